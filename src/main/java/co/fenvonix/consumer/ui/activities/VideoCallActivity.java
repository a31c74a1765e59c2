package co.fenvonix.consumer.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity;

/**
 * Opened when support requests a video call (the REQUEST_CHAT_VIDEO notification), with the
 * call's channel in VIDEO_CALL_CHANEL and its key in VIDEO_CALL_KEY. The app carries no video
 * call engine, so the screen shows the call's channel and ends the call when asked.
 */
public class VideoCallActivity extends BaseActivity {

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
        setToolbarTitle(getString(R.string.video_call_title));
        TextView channel = findViewById(R.id.tv_video_call_channel);
        channel.setText(getString(R.string.video_call_channel, getIntent().getStringExtra("VIDEO_CALL_CHANEL")));
        findViewById(R.id.btn_video_call_end).setOnClickListener(v -> finish());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_call;
    }
}
