/*
 * A green button styled in code. Each constructor calls initUI, which sets the green selector
 * background on API 16 and up and white centred text. It also removes any text transformation, so
 * labels show as written and not, for example, in capitals.
 */
package co.fenvonix.ui.button;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import co.fenvonix.ui.R;

public class ButtonIconRadiusGreen extends AppCompatButton {

    public ButtonIconRadiusGreen(Context context) {
        super(context);
        initUI();

    }

    public ButtonIconRadiusGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();

    }

    public ButtonIconRadiusGreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();

    }

    protected void initUI() {
        ContextCompat.getDrawable(getContext(), R.drawable.selector_button_green);

        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_button_green));
        }
        // A null transformation method shows the text exactly as set, with no capitalisation
        // applied.
        setTransformationMethod(null);



        setTextColor(ContextCompat.getColor(getContext(), R.color.base_white));
        setGravity(Gravity.CENTER);

    }
}
