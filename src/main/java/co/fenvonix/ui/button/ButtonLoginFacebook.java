/*
 * A button styled in code for a Facebook login. Each constructor calls initUI, which sets the
 * Facebook selector background on API 16 and up and white centred text. It also clears the text
 * transformation so labels show as written.
 */
package co.fenvonix.ui.button;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import co.fenvonix.ui.R;

public class ButtonLoginFacebook extends AppCompatButton {

    public ButtonLoginFacebook(Context context) {
        super(context);
        initUI();

    }

    public ButtonLoginFacebook(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();

    }

    public ButtonLoginFacebook(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();

    }

    protected void initUI() {

        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_button_facebook));
        }
        // Clearing the transformation method keeps the label's case as set.
        setTransformationMethod(null);




        setTextColor(ContextCompat.getColor(getContext(), R.color.base_white));
        setGravity(Gravity.CENTER);

    }


}
