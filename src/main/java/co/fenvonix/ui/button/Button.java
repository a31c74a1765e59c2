/*
 * A button styled in code. Each constructor calls initUI, which sets a green selector background
 * on API 16 and up, white centred text, and the same padding on all four sides. Subclasses can
 * override initUI to change this styling.
 */
package co.fenvonix.ui.button;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import co.fenvonix.ui.R;
import co.fenvonix.ui.utils.Converter;

public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
        initUI();

    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();

    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();

    }

    protected void initUI() {
        ContextCompat.getDrawable(getContext(), R.drawable.selector_button_green);

        // Below API 16 the button keeps the background from its style.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_button_green));
        }



        setTextColor(ContextCompat.getColor(getContext(), R.color.base_white));
        setGravity(Gravity.CENTER);
        // Converter.toPx turns 14.0 into a pixel value, which is used for all four sides.
        final int padding = Converter.toPx(getContext(), 14.0);
        setPadding(padding, padding, padding, padding);

    }

}
