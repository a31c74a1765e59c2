// Stand-in for Firebase's FirebaseTooManyRequestsException (the stand-in sets no quota, so it is never thrown).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
