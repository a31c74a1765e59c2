/*
 * Shows an image file with OK and Cancel buttons and returns the file to a listener on OK. preview
 * stores the file, makes the panel visible and loads the image with Glide. Both buttons hide the
 * panel before calling the listener. The file field is shared between preview and onOkClick, so OK
 * reports whichever file was last previewed successfully.
 */
package co.fenvonix.consumer.ui.custom;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.ui.button.Button;

import java.io.File;

public class PhotoPreview extends RelativeLayout {


    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_ok)
    Button btnOk;

    private PhotoPreviewCallback selectListener;
    private File file;

    public PhotoPreview(Context context) {
        super(context);
        initView();
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_photo_review, this);
        ButterKnife.bind(this,view);

        btnOk.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fenvonixColorTurquoise));
        btnCancel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fenvonixColorDark));

        // The panel starts gone and appears only when preview runs.
        setVisibility(GONE);
    }

    @OnClick(R.id.btn_ok)
    void onOkClick(){
        setVisibility(GONE);

        if(selectListener != null){
            // Passes the file from the last preview that got past the checks below.
            selectListener.onOk(file);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(){
        setVisibility(GONE);

        if(selectListener != null){
            selectListener.onCancel();
        }
    }

    public PhotoPreview preview(File file){

        // Without a context or a bound image view nothing happens, and this is still returned for
        // chaining.
        if (getContext() != null && imageView != null) {

            // Glide refuses to start a load for a destroyed activity, so the preview is skipped in
            // that case. isDestroyed exists only from API 17, hence the version check. When
            // skipped, the panel's visibility and the stored file stay as they were.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && getContext() instanceof BaseActivity
                    && ((BaseActivity) getContext()).isDestroyed()) return this;

            setVisibility(VISIBLE);
            this.file = file;

            GlideApp.with(getContext())
                    .load(file)
                    .into(imageView);

        }

        return this;
    }


    public void setSelectListener(PhotoPreviewCallback selectListener) {
        this.selectListener = selectListener;
    }


    public interface PhotoPreviewCallback {
        void onOk(File f);

        void onCancel();
    }
}
