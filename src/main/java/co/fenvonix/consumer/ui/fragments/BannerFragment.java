/*
 * Shows one promotional banner: a title, a body text and an image loaded with Glide. setContent
 * may be called before or after the view exists. The values are always stored in fields, and
 * onViewCreated applies them once ButterKnife has bound the views. The image is loaded only when
 * both the image view and a banner are present. Tapping the image posts the current banner on the
 * default EventBus, where other screens can react to the selection.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.Banner;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

public class BannerFragment extends Fragment {
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.text_content)
    TextView content;
    @BindView(R.id.image_onboarding)
    ImageView imageOnboarding;
    /**
     * Kept so that text passed to setContent before the view was created can still be shown by
     * onViewCreated.
     */
    private String titleText;
    private String contentText;
    private Banner banner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        // Fills title, content and imageOnboarding through BannerFragment_ViewBinding and attaches
        // the click handler for the image.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(titleText);
        content.setText(contentText);
        // Covers the case where setContent ran before the views existed, when updateContent
        // skipped the image load.
        updateContent();
    }

    public void setContent(String title, String content, Banner banner) {
        this.titleText = title;
        this.contentText = content;
        this.banner = banner;
        // The views are null until onCreateView has bound them, so early calls only store the
        // values.
        if (this.title != null && this.content != null) {
            this.title.setText(title);
            this.content.setText(content);
        }
        // Safe to call early, because updateContent checks the image view itself and returns
        // without loading when it is null.
        updateContent();
    }

    void updateContent() {
        if (imageOnboarding != null && banner != null) {
            // The placeholder shows the contest_ads drawable until the bitmap arrives, and
            // DiskCacheStrategy.ALL caches both the source and the decoded image on disk.
            RequestOptions options = new RequestOptions().centerCrop().dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.contest_ads);
            GlideApp.with(this)
                    .asBitmap()
                    .load(banner.getImage())
                    .apply(options)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(imageOnboarding);
        }
    }

    @OnClick(R.id.image_onboarding)
    void onBannerSelected() {
        // Subscribers receive the same Banner object that was last given to setContent.
        EventBus.getDefault().post(banner);
    }
}
