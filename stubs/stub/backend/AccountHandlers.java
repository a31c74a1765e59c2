// Part of the backend stand-in (see Backend): the app's start-up and account endpoints (VersionApi,
// UserApi.getProfile, LoginApi, PushApi).
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountHandlers {

    static void register(Router router) {
        // ?versionCode -> null while that version is supported, else 426 asking for an update
        router.add("GET", "versions/check", false, call -> {
            int versionCode;
            try {
                versionCode = Integer.parseInt(call.query.get("versionCode"));
            } catch (NumberFormatException e) {
                throw new Router.ApiError(400, "versionCode is required");
            }
            if (versionCode < call.store.minVersionCode) {
                throw new Router.ApiError(426, "This version of the app is no longer supported, please update it");
            }
            return null;
        });

        // ?mobile or ?email -> {authType, isNew}: PASSWORD for an account with a password, else a code
        router.add("GET", "users/validate", false, call -> {
            String mobile = Store.phone(call.query.get("mobile"));
            String email = call.query.get("email");
            if (mobile == null && (email == null || email.isEmpty())) {
                throw new Router.ApiError(400, "mobile or email is required");
            }
            Store.User user = mobile != null ? call.store.userByPhone(mobile) : call.store.userByEmail(email);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("authType", user != null && user.hasPassword() ? "PASSWORD" : mobile != null ? "OTP_SMS" : "OTP_EMAIL");
            answer.put("isNew", user == null);
            return answer;
        });

        // ?fields=status,fullName,... -> the signed-in user's profile with those fields
        router.add("GET", "users/profile", true, call -> call.user.profile(call.query.get("fields")));

        // {password} -> [] : a new password without the old one (the session comes from a phone check)
        router.add("PUT", "users/password/reset", true, call -> {
            call.store.setPassword(call.user, call.require("password"));
            return new ArrayList<>();
        });

        // {oldPassword, newPassword} -> []
        router.add("PUT", "users/password", true, call -> {
            if (!call.store.checkPassword(call.user, call.str("oldPassword"))) {
                throw new Router.ApiError(400, "The old password is wrong");
            }
            call.store.setPassword(call.user, call.require("newPassword"));
            return new ArrayList<>();
        });

        // {deviceCode, deviceType} -> the registered device code: push messages go to the signed-in user
        router.add("POST", "devices", true, call -> {
            String deviceCode = call.require("deviceCode");
            call.store.devices.put(deviceCode, call.user.customerId);
            return deviceCode;
        });

        // Removes the device of the X-fenvoNix-Device header -> the removed device code
        router.add("DELETE", "devices", true, call -> {
            String deviceCode = call.header("X-fenvoNix-Device");
            if (deviceCode == null || !call.user.customerId.equals(call.store.devices.get(deviceCode))) {
                throw new Router.ApiError(404, "This device is not registered");
            }
            call.store.devices.remove(deviceCode);
            return deviceCode;
        });
    }
}
