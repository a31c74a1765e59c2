/*
 * Shows one status panel in place of a screen's content. For loading it shows a spinner; for
 * success, error, warning, retry and plain text it shows an icon with an optional title and
 * message. Callers either call a show method, which sets state and redraws at once, or set type,
 * title and message and then call updateViewStatus. State persists between calls, so any value not
 * passed keeps its last setting. A click listener is stored rather than attached, and it takes
 * effect only for retry and text alerts.
 */
package co.fenvonix.consumer.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;

public class AlertView extends RelativeLayout {

    /**
     * Null until set. While it is null, updateViewStatus changes only the click listener, title
     * and message.
     */
    AlertType type;

    @BindView(R.id.warning_container)
    View warningContainer;

    @BindView(R.id.progress_container)
    View progressContainer;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.reason)
    TextView tvReason;

    @BindView(R.id.image)
    ImageView tvImage;

    private String messageString;

    private String titleString;

    public AlertView(Context context) {
        super(context);

        initView();
    }

    public AlertView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_alert_view, this);
        ButterKnife.bind(this,view);

        // The alert starts gone and stays so until a show method runs.
        hideAll();
    }

    View.OnClickListener clickListener;

    /**
     * Overridden so the listener reaches the view only through updateViewStatus; setting it alone
     * changes nothing on screen.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }

    public void updateViewStatus(){

        // Only retry and text alerts are clickable. Every other type, and a null type, removes any
        // listener from the view.
        if(type == AlertType.RETRY || type == AlertType.TEXT){
            super.setOnClickListener(clickListener);
        }else{
            super.setOnClickListener(null);
        }

        if(type != null){

            if(tvImage != null) {
                switch (type) {
                    case SUCCESS:
                        tvImage.setImageResource(R.drawable.loan_success_colored);
                        break;
                    case ERROR:
                    case RETRY:
                        tvImage.setImageResource(R.drawable.loan_failed_colored);
                        break;
                    case WARNING:
                        tvImage.setImageResource(R.drawable.loan_inprogress_colored);
                        break;
                }
            }

            switch (type){
                case SUCCESS:
                case ERROR:
                case WARNING:
                case RETRY:
                    warningContainer.setVisibility(VISIBLE);
                    progressContainer.setVisibility(GONE);
                    tvImage.setVisibility(VISIBLE);
                    break;
                case TEXT:
                    progressContainer.setVisibility(GONE);
                    warningContainer.setVisibility(VISIBLE);
                    // The icon is shown again when a later alert uses one of the types above.
                    tvImage.setVisibility(GONE);
                    break;
                case LOADING:
                    warningContainer.setVisibility(GONE);
                    progressContainer.setVisibility(VISIBLE);
                    break;
            }
        }

        // TextUtils.isEmpty also covers null, so a null or empty title hides the title view rather
        // than showing a blank line.
        if(!TextUtils.isEmpty(titleString)){
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(titleString);
        }else{
            tvTitle.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(messageString)) {
            tvReason.setVisibility(VISIBLE);
            tvReason.setText(messageString);
        }else{
            tvReason.setVisibility(GONE);
        }
    }

    /**
     * Always switches the type to loading. Passing true shows the spinner with the current title
     * and message; passing false hides the whole alert but leaves the type as LOADING.
     */
    public void show(boolean isVisible){
        setVisibility(VISIBLE);
        type = AlertType.LOADING;

        if(isVisible){

            updateViewStatus();
            progressContainer.setVisibility(VISIBLE);
        }else{
            hideAll();
        }
    }

    /**
     * Keeps the title from earlier calls, so an old title still shows above the new message. The
     * three-argument form with a null title clears it.
     */
    public void show(AlertType type, String message){
        setVisibility(VISIBLE);

        this.type = type;
        this.messageString = message;

        updateViewStatus();
    }

    public void show(AlertType type, String title, String message){
        setVisibility(VISIBLE);

        this.type = type;
        this.titleString = title;
        this.messageString = message;

        updateViewStatus();
    }

    private void hideAll() {
        warningContainer.setVisibility(GONE);
        progressContainer.setVisibility(GONE);
        setVisibility(GONE);

    }

    public enum AlertType {
        SUCCESS,
        ERROR,
        WARNING,
        LOADING,
        RETRY,
        TEXT
    }

    /**
     * The setters only store values; nothing changes on screen until updateViewStatus or a show
     * method runs.
     */
    public void setType(AlertType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.titleString = title ;
    }

    public void setMessage(String message) {
        this.messageString = message ;
    }
}
