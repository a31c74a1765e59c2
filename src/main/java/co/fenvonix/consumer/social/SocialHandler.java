/*
 * Contract for a social sign-in provider covering login and logout, a credential, forwarded
 * activity results, and a progress callback.
 */
package co.fenvonix.consumer.social;

import android.content.Intent;

import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;

public interface SocialHandler {

    void login();

    void logout();

    boolean isLoggedIn();

    String getCredential();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setSocialProgressCallback(SocialAnswerView.SocialProgressCallback callback);
}
