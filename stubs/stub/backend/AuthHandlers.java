// Part of the backend stand-in (see Backend): the sign-in endpoints of the auth sdk's AuthApi. A sign-in
// answers a session Token {"token"}; 200 signed in, 201 signed in but the account must set a password.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class AuthHandlers {

    static void register(Router router) {
        // {phone, password} -> Token
        router.add("POST", "auth/login", false, call -> {
            Store.User user = call.store.userByPhone(Store.phone(call.str("phone")));
            if (user == null || !call.store.checkPassword(user, call.str("password"))) {
                throw new Router.ApiError(400, "Wrong phone number or password");
            }
            return signIn(call, user);
        });

        // {target, purpose} -> OTP {token, expiresIn}; a target is a phone or an e-mail.
        router.add("POST", "auth/otp", false, call -> {
            String target = call.require("target").trim();
            target = target.contains("@") ? target.toLowerCase() : Store.phone(target);
            if (target == null) throw new Router.ApiError(400, "target must be a phone number or an e-mail");
            Map<String, Object> otp = new LinkedHashMap<>();
            otp.put("token", call.store.sendOtp(target, call.str("purpose")));
            otp.put("expiresIn", call.store.otpValidityMs);
            return otp;
        });

        // {token, otp} of a sign-in code -> Token of the code's phone (a new account if none) or e-mail.
        router.add("POST", "auth/otp/verify", false, call -> {
            Store.Otp otp = call.store.useOtp(call.str("token"), call.str("otp"), null);
            if (otp.target.contains("@")) {
                Store.User user = call.store.userByEmail(otp.target);
                if (user == null) throw new Router.ApiError(404, "No account has the e-mail " + otp.target);
                return signIn(call, user);
            }
            return signIn(call, userWithPhone(call.store, otp.target));
        });

        // {idToken} of a verified phone (a JWT whose payload holds phone_number) -> Token
        router.add("POST", "auth/phone", false, call -> {
            JsonObject claims = jwtPayload(call.require("idToken"));
            JsonElement exp = claims.get("exp");
            if (exp != null && exp.getAsLong() * 1000 < System.currentTimeMillis()) {
                throw new Router.ApiError(400, "The phone verification has expired, verify the phone again");
            }
            JsonElement phone = claims.get("phone_number");
            String mobile = phone == null || phone.isJsonNull() ? null : Store.phone(phone.getAsString());
            if (mobile == null) throw new Router.ApiError(400, "The phone verification holds no phone number");
            return signIn(call, userWithPhone(call.store, mobile));
        });

        // {facebookId} -> Token of the account with that Facebook identity (a new account if none)
        router.add("POST", "auth/facebook", false, call -> {
            String facebookId = call.require("facebookId");
            Store.User user = call.store.userByFacebookId(facebookId);
            if (user == null) {
                user = call.store.createUser();
                user.facebookId = facebookId;
            }
            return signIn(call, user);
        });

        // Ends the session of the Authorization header.
        router.add("POST", "auth/logout", true, call -> {
            call.store.sessions.remove(call.token);
            return null;
        });
    }

    /**
     * Opens a session for user: 201 while the account has no password of its own, else 200.
     */
    private static Map<String, Object> signIn(Router.Call call, Store.User user) {
        call.status = !user.hasPassword() || user.mustSetPassword ? 201 : 200;
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", call.store.openSession(user));
        return token;
    }

    private static Store.User userWithPhone(Store store, String mobile) {
        Store.User user = store.userByPhone(mobile);
        if (user == null) {
            user = store.createUser();
            user.mobile = mobile;
        }
        return user;
    }

    /**
     * The claims of a JWT: the base64url JSON between its first and second dot.
     */
    static JsonObject jwtPayload(String jwt) {
        String[] parts = jwt.split("\\.");
        try {
            if (parts.length < 2) throw new IllegalArgumentException("no payload");
            return new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
            throw new Router.ApiError(400, "The phone verification token is not readable");
        }
    }
}
