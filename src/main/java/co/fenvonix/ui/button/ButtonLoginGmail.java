/*
 * A button styled in code for a Gmail login. Each constructor calls initUI, which sets a rounded
 * Gmail selector background on API 16 and up and white centred text. The text transformation is
 * left at the default from the style.
 */
package co.fenvonix.ui.button;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import co.fenvonix.ui.R;

public class ButtonLoginGmail extends AppCompatButton {

    public ButtonLoginGmail(Context context) {
        super(context);
        initUI();

    }

    public ButtonLoginGmail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();

    }

    public ButtonLoginGmail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();

    }

    protected void initUI() {
        ContextCompat.getDrawable(getContext(), R.drawable.selector_button_gmail);

        if (Build.VERSION.SDK_INT >= 16) {
            // The background is the rounded login selector, not the plain gmail selector.
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_button_gmail_login_radius));
        }



        setTextColor(ContextCompat.getColor(getContext(), R.color.base_white));
        setGravity(Gravity.CENTER);

    }


}
