// Stand-in for LiveChat's ChatWindowActivity: a screen holding a ChatWindowView.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;

public class ChatWindowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ChatWindowView(this));
    }
}
