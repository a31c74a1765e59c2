package co.fenvonix.consumer.programs.others;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;

/**
 * One tappable row of a program or disbursement method list: an icon, a title and a description.
 */
public class MitraItemView extends LinearLayout {

    public MitraItemView(Context context, @DrawableRes int icon, String title, String description) {
        super(context);
        View view = inflate(context, R.layout.layout_mitra_item, this);
        ((ImageView) view.findViewById(R.id.mitra_item_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.mitra_item_title)).setText(title);
        ((TextView) view.findViewById(R.id.mitra_item_description)).setText(description);
    }
}
