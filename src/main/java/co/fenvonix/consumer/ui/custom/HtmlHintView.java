/*
 * Shows a hidden-by-default panel with HTML in a web view and OK and Cancel buttons. show loads
 * the markup and makes the panel visible, and either button hides it again before notifying the
 * listener. It reuses the photo-preview callback shape, so OK hands back a file argument even
 * though no file is involved.
 */
package co.fenvonix.consumer.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.button.Button;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;

public class HtmlHintView extends RelativeLayout {

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.web_view)
    AdvancedWebView webView;

    private PhotoPreviewCallback selectListener;

    public HtmlHintView(Context context) {
        super(context);
        initView();
    }

    public HtmlHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HtmlHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_html_hint, this);
        ButterKnife.bind(this,view);

        btnOk.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fenvonixColorTurquoise));
        btnCancel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fenvonixColorDark));

        // Starts gone; only show makes it visible.
        setVisibility(GONE);
    }

    @OnClick(R.id.btn_ok)
    void onOkClick(){
        setVisibility(GONE);

        if(selectListener != null){
            // Passes null because this panel has no file to return, so listeners must accept null
            // here.
            selectListener.onOk(null);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(){
        setVisibility(GONE);

        if(selectListener != null){
            selectListener.onCancel();
        }
    }

    public void setSelectListener(PhotoPreviewCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Returns this so calls can be chained. With no context it loads nothing and leaves visibility
     * unchanged.
     */
    public HtmlHintView show(String html){

        if(getContext() == null) return this;

        setVisibility(VISIBLE);

        webView.loadHtml(html);

        return this;
    }

    public interface PhotoPreviewCallback {
        void onOk(File f);

        void onCancel();
    }
}
