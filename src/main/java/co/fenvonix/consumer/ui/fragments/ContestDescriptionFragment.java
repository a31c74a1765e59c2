/*
 * Shows a contest's description text. setContent can run before the view is created. The text is
 * then stored and applied by onViewCreated, or pushed straight to the view when it is already
 * bound.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;

public class ContestDescriptionFragment extends ContestFragment {
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Last value passed to setContent, read by onViewCreated when the view is built.
     */
    private String content;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contest_description, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike updateDescription, this sets the stored value even when it is null or empty.
        tvDescription.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
        updateDescription();
    }

    private void updateDescription() {
        // Null or empty content is ignored, and the previous text stays shown. Before the view
        // exists the content is only kept, for onViewCreated.
        if(!TextUtils.isEmpty(content) && tvDescription != null) {
            tvDescription.setText(content);
        }
    }
}
