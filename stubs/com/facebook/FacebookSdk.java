// Stand-in for Facebook's FacebookSdk.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * The stand-in has no app id or servers to set up.
     */
    public static void sdkInitialize(Context applicationContext) {
    }

    /**
     * Request code of the login screen's activity result.
     */
    public static int getCallbackRequestCodeOffset() {
        return 0xface;
    }
}
