/*
 * A card that inflates its own layout into itself and keeps references to its text and image
 * children. setData fills four texts and shows the arrow image only when the last text is empty.
 * showRedDotNotification toggles the top image, which starts hidden. Every constructor calls init,
 * so the child references exist before any setter is used.
 */
package co.fenvonix.consumer.ui.others;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;

public class HomeTopView extends CardView {


    private TextView tvScore;
    private TextView tvDescription;
    private TextView tvBottom;
    private TextView tvNothing;
    private ImageView iv;
    private ImageView ivTop;

    public HomeTopView(@NonNull Context context) {
        super(context);
        init(context);

    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.item_new_home_top, this);
        iv = (ImageView) view.findViewById(R.id.iv_ocbc_arrow);
        ivTop = (ImageView) view.findViewById(R.id.ivTop);
        tvScore = (TextView) view.findViewById(R.id.tvScore);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvBottom = (TextView) view.findViewById(R.id.tvBottom);
        tvNothing = (TextView) view.findViewById(R.id.tvNothing);
        // INVISIBLE keeps the image's layout space, so showing it later does not shift the card's
        // contents.
        ivTop.setVisibility(INVISIBLE);

    }

    public void setData(String score, String description, String bottom, String nothing){
        tvScore.setText(score);
        tvDescription.setText(description);
        tvBottom.setText(bottom);
        tvNothing.setText(nothing);

        // nothing must not be null, because equals is called on it. For example, passing "" shows
        // the arrow, while any other text hides it.
        if (!nothing.equals("")){
            iv.setVisibility(INVISIBLE);
        }
        else {
            iv.setVisibility(VISIBLE);
        }

    }

    public void showRedDotNotification(boolean isShow){
        ivTop.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
