// Stand-in for Twitter Kit's Twitter entry point.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {
    private Twitter() {
    }

    /**
     * The stand-in has no consumer keys or servers to set up.
     */
    public static void initialize(Context context) {
    }
}
