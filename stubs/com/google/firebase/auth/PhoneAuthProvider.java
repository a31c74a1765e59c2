// Stand-in for Firebase Auth's PhoneAuthProvider. verifyPhoneNumber makes a 6-digit code for the number
// and logs it (as the SMS a tester would read); the code is checked when its credential signs in and is
// used up by a successful sign-in.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private final SecureRandom random = new SecureRandom();
    /** verification id -> {phone number, code} */
    private final Map<String, String[]> sent = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9]{6,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect.")));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        sent.put(verificationId, new String[]{phoneNumber, code});
        String message = "Verification code for " + phoneNumber + ": " + code;
        Log.i(TAG, message);
        System.out.println(TAG + ": " + message);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /**
     * The phone number the credential's code was sent to, or null when the code does not match.
     */
    String verify(PhoneAuthCredential credential) {
        String[] entry = sent.get(credential.verificationId);
        if (entry == null || !entry[1].equals(credential.smsCode)) return null;
        sent.remove(credential.verificationId);
        return entry[0];
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
