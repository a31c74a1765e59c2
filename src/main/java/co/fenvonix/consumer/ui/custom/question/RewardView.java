/*
 * Displays one reward row, an image with a name and a value, from data passed to the four-argument
 * constructor. That constructor inflates the row layout into itself and fills it once through
 * setData. The one-argument constructor inflates nothing.
 */
package co.fenvonix.consumer.ui.custom.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;

public class RewardView extends LinearLayout {
    private int resourceId;
    private String name;
    private String value;

    private View mView;
    private ImageView imageView;
    private TextView textName;
    private TextView textValue;

    public RewardView(Context context) {
        super(context);
    }

    public RewardView(Context context, int resourceId,
                      String name, String value) {
        super(context);

        this.resourceId = resourceId;
        this.name = name;
        this.value = value;

        initView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.item_top_network, this);

        imageView = mView.findViewById(R.id.image_network);
        textName = mView.findViewById(R.id.text_name);
        textValue = mView.findViewById(R.id.text_value);

        setData();
    }

    /**
     * Needs the views found in initView; resourceId is used as an image resource id.
     */
    private void setData() {
        imageView.setImageResource(resourceId);
        textValue.setText(value);
        textName.setText(name);
    }
}
