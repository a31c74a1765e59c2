/*
 * Shows one onboarding page made of an icon, a title and a message. newInstance picks the page by
 * index and stores its drawable id and strings through setContent. onViewCreated then copies those
 * fields into the views that ButterKnife bound in onCreateView. The three fields are written to
 * the saved-state bundle and read back in onCreate, so a recreated fragment shows the same page
 * even though the system rebuilds it without going through newInstance.
 */
package co.fenvonix.consumer.ui.fragments;

import android.content.Context;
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

import co.fenvonix.consumer.R;

public class LoginIntroFragment extends Fragment {

    /**
     * The image id comes from the co.fenvonix.ui resources, while title and content use this
     * module's R.
     */
    @BindView(co.fenvonix.ui.R.id.image) ImageView image;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.content) TextView content;

    private int iconId;
    private String titleText;
    private String contentText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; when the bundle is
            // null the fields keep whatever setContent stored.
            iconId = savedInstanceState.getInt("iconId");
            titleText = savedInstanceState.getString("titleText");
            contentText = savedInstanceState.getString("contentText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("iconId", iconId);
        outState.putString("titleText", titleText);
        outState.putString("contentText", contentText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are read only here, so setContent has to run before the view is created;
        // calling it later does not change what is on screen.
        image.setImageResource(iconId);
        title.setText(titleText);
        content.setText(contentText);
    }

    public void setContent(int iconId, String titleText, String contentText) {
        this.iconId = iconId;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public static LoginIntroFragment newInstance(Context context, int index) {
        LoginIntroFragment fragment = new LoginIntroFragment();
        // Only indexes 0 to 3 are handled; any other index skips setContent, leaving iconId at 0
        // and both texts null. For example, index 2 gives the engagement drawable with the engage
        // title and message.
        switch (index) {
            case 0:
                fragment.setContent(R.drawable.onboarding_security_colored, context.getString(R.string.onboarding_security_title), context.getString(R.string.onboarding_security_message));
                break;
            case 1:
                fragment.setContent(R.drawable.onboarding_scorecard_colored, context.getString(R.string.onboarding_scorecard_title), context.getString(R.string.onboarding_scorecard_message));
                break;
            case 2:
                fragment.setContent(R.drawable.engagement_new, context.getString(R.string.onboarding_engage_title), context.getString(R.string.onboarding_engage_message));
                break;
            case 3:
                fragment.setContent(R.drawable.onboarding_network_colored, context.getString(R.string.onboarding_network_title), context.getString(R.string.onboarding_network_message));
                break;
        }
        return fragment;
    }
}
