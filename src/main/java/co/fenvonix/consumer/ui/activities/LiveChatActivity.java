package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity;

import com.livechatinc.inappchat.ChatWindowView;

/**
 * Live chat with support in a full-screen chat window, opened from the support menu and by a
 * chat request (SupportActivity with EXTRA_FORCE_CHAT or EXTRA_LIVE_CHAT).
 */
public class LiveChatActivity extends BaseActivity {

    private ChatWindowView chatWindow;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        setToolbarTitle(getString(R.string.fenvonix_kta_action_live_chat));
        chatWindow = findViewById(R.id.chat_window);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_live_chat;
    }

    /**
     * The chat window takes the results of the file pickers it starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatWindow.onActivityResult(requestCode, resultCode, data);
    }
}
