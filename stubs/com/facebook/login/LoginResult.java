// Stand-in for Facebook's LoginResult; the app reads the signed-in user from AccessToken and Profile.
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
