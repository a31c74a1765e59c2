/*
 * Edit text that groups typed numbers with commas and reports their value. A watcher added by
 * every constructor strips dollar signs and commas in onTextChanged, reparses the number and
 * writes the formatted text back; afterTextChanged then parses the text into price and passes it
 * to the optional OnCurrencyChanged listener.
 */
package co.fenvonix.ui.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class PriceEditText extends AppCompatEditText {

    /**
     * Last value parsed in afterTextChanged; stays 0 until the first edit.
     */
    private double price;

    public PriceEditText(Context context) {
        super(context);
        initial();
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public PriceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial() {
        addTextChangedListener(new TextWatcher() {
            private double parsed;
            // Text this watcher last wrote; when the field already equals it, onTextChanged does
            // nothing, which stops it reformatting its own output.
            private String current = "";
            NumberFormat formatter = NumberFormat.getIntegerInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().equals(current)) {
                    // The watcher is removed while setText runs so the write does not re-enter
                    // these callbacks, and it is added back at the end.
                    PriceEditText.this.removeTextChangedListener(this);

                    // Example with the usual grouping of three: the field shows 1,234 and 5 is
                    // typed, giving 1,2345; stripping gives 12345, which is reformatted as 12,345.
                    String cleanString = s.toString().replaceAll("[$,]", "");

                    if (cleanString.length() > 0) {
                        double parsed = 0.00;
                        try {
                            parsed = Double.parseDouble(cleanString);
                        } catch (Exception e) {
                            parsed = 0.00;
                        } finally {
                            // The finally block formats even when parsing failed, so unparsable
                            // text becomes 0; the fixed ',' and '.' symbols leave afterTextChanged
                            // only commas to strip.
                            DecimalFormat decimalFormat = new DecimalFormat();
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                            symbols.setGroupingSeparator(',');
                            symbols.setDecimalSeparator('.');
                            decimalFormat.setDecimalFormatSymbols(symbols);
                            current = decimalFormat.format(parsed);
                        }
                    } else {
                        // Empty input stays empty rather than becoming 0.
                        current = cleanString;
                    }

                    setText(current);
                    // The new text can differ in length from the typed text, so the cursor is put
                    // at the end.
                    setSelection(current.length());

                    PriceEditText.this.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only commas are removed here. An empty field reports 0. If parsing fails
                    // otherwise, price keeps its previous value and the listener is still called
                    // with that value.
                    String toMold = s.toString().replaceAll(",", "");

                    price = toMold.isEmpty() ? 0 : Double.parseDouble(toMold);
                    if (onCurrencyChanged != null)
                        onCurrencyChanged.onCurrencyChanged(price);
                } catch (Exception e) {
                    if (onCurrencyChanged != null)
                        onCurrencyChanged.onCurrencyChanged(price);
                }
            }
        });
    }

    public double getPrice() {
        return price;
    }

    public void setOnCurrencyChanged(OnCurrencyChanged onCurrencyChanged) {
        this.onCurrencyChanged = onCurrencyChanged;
    }

    OnCurrencyChanged onCurrencyChanged;

    public interface OnCurrencyChanged {
        void onCurrencyChanged(double value);
    }

}
