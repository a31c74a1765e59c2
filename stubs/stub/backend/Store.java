// Part of the backend stand-in (see Backend): everything it holds. Users (phones kept as the app sends
// them: country code and number, digits only), salted SHA-256 password hashes, session tokens, one-time
// codes and push devices, plus the settings of seed.json. Callers hold the store's lock (Router).
package stub.backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /**
     * A customer. status "CREATED" until onboarding is done. password is only read from the seed
     * file and replaced by salt and passwordHash on loading.
     */
    static final class User {
        String customerId;
        String mobile;
        String email;
        String fullName;
        String avatarUrl;
        String status;
        String facebookId;
        String password;
        String salt;
        String passwordHash;
        /** Signed in by a temporary password: sign-in answers 201 until a new one is set. */
        boolean mustSetPassword;

        boolean hasPassword() {
            return passwordHash != null;
        }

        /**
         * The profile as the app's User model names it; fields lists the wanted ones
         * (comma-separated), null or empty for all.
         */
        Map<String, Object> profile(String fields) {
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("status", status);
            all.put("fullName", fullName);
            all.put("avatarUrl", avatarUrl);
            all.put("customerId", customerId);
            all.put("email", email);
            all.put("mobile", mobile);
            if (fields == null || fields.trim().isEmpty()) return all;
            Map<String, Object> wanted = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                if (all.containsKey(field.trim())) wanted.put(field.trim(), all.get(field.trim()));
            }
            return wanted;
        }
    }

    /**
     * A sent one-time code. purpose is null for a sign-in code, else what it confirms
     * (e.g. "CONFIRMATION" of a phone answer).
     */
    static final class Otp {
        String target;
        String purpose;
        String code;
        long expiresAt;
        boolean used;
    }

    /** The seed file's shape. */
    private static final class Seed {
        int minVersionCode;
        long otpValidityMs;
        List<User> users = new ArrayList<>();
    }

    final int minVersionCode;
    final long otpValidityMs;
    final List<User> users;
    /** session token -> customerId */
    final Map<String, String> sessions = new HashMap<>();
    /** request token -> code */
    final Map<String, Otp> otps = new HashMap<>();
    /** device code -> customerId of its owner */
    final Map<String, String> devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(Seed seed) {
        minVersionCode = seed.minVersionCode;
        otpValidityMs = seed.otpValidityMs;
        users = new ArrayList<>();
        addSeeded(seed.users);
    }

    /**
     * Adds copies of the users of a data file, whose passwords are given in plain text; a phone
     * already held keeps its user.
     */
    void addSeeded(List<User> seeded) {
        for (User seed : seeded) {
            String mobile = phone(seed.mobile);
            if (userByPhone(mobile) != null) continue;
            User user = new User();
            user.customerId = seed.customerId;
            user.mobile = mobile;
            user.email = seed.email;
            user.fullName = seed.fullName;
            user.avatarUrl = seed.avatarUrl;
            user.status = seed.status;
            user.facebookId = seed.facebookId;
            if (seed.password != null) setPassword(user, seed.password);
            user.mustSetPassword = seed.mustSetPassword && user.hasPassword();
            users.add(user);
        }
    }

    static Store load(InputStream seed) {
        return new Store(new Gson().fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), Seed.class));
    }

    /**
     * A phone as digits only ("+62 812-..." -> "62812..."), null when it has none.
     */
    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : digits;
    }

    User userByPhone(String phone) {
        for (User user : users) {
            if (phone != null && phone.equals(user.mobile)) return user;
        }
        return null;
    }

    User userByEmail(String email) {
        for (User user : users) {
            if (email != null && email.equalsIgnoreCase(user.email)) return user;
        }
        return null;
    }

    User userByFacebookId(String facebookId) {
        for (User user : users) {
            if (facebookId != null && facebookId.equals(user.facebookId)) return user;
        }
        return null;
    }

    User userOfSession(String token) {
        String customerId = token == null ? null : sessions.get(token);
        for (User user : users) {
            if (user.customerId.equals(customerId)) return user;
        }
        return null;
    }

    /**
     * A new customer who still has to do onboarding, with the next free customer id.
     */
    User createUser() {
        int last = 0;
        for (User user : users) {
            last = Math.max(last, Integer.parseInt(user.customerId.replaceAll("[^0-9]", "")));
        }
        User user = new User();
        user.customerId = String.format("MB_%010d", last + 1);
        user.status = "CREATED";
        users.add(user);
        return user;
    }

    void setPassword(User user, String password) {
        user.salt = randomHex(16);
        user.passwordHash = hash(user.salt, password);
        user.mustSetPassword = false;
    }

    boolean checkPassword(User user, String password) {
        return user.hasPassword() && password != null && user.passwordHash.equals(hash(user.salt, password));
    }

    String openSession(User user) {
        String token = randomHex(24);
        sessions.put(token, user.customerId);
        return token;
    }

    /**
     * Makes a 6-digit code for target and delivers it to the log, as an SMS gateway would.
     * Returns the request token that names it.
     */
    String sendOtp(String target, String purpose) {
        Otp otp = new Otp();
        otp.target = target;
        otp.purpose = purpose;
        otp.code = String.format("%06d", random.nextInt(1000000));
        otp.expiresAt = System.currentTimeMillis() + otpValidityMs;
        String token = randomHex(16);
        otps.put(token, otp);
        System.out.println("OTP for " + target + ": " + otp.code);
        return token;
    }

    /**
     * Checks code against the request token's code of that purpose and uses it up.
     */
    Otp useOtp(String token, String code, String purpose) {
        Otp otp = token == null ? null : otps.get(token);
        if (otp == null || (purpose == null ? otp.purpose != null : !purpose.equals(otp.purpose))) {
            throw new Router.ApiError(400, "Unknown verification request, ask for a new code");
        }
        if (otp.used) throw new Router.ApiError(400, "This code has already been used, ask for a new one");
        if (System.currentTimeMillis() > otp.expiresAt) throw new Router.ApiError(400, "The code has expired, ask for a new one");
        if (!otp.code.equals(code)) throw new Router.ApiError(400, "Wrong verification code");
        otp.used = true;
        return otp;
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
