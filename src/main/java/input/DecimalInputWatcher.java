package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most integerDigits digits before the point and decimalDigits after
 * it; extra digits are cut off as they are typed. A leading point becomes "0.".
 */
public class DecimalInputWatcher implements TextWatcher {
    public final EditText editText;
    public final int integerDigits;
    public final int decimalDigits;

    public DecimalInputWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot < 0) {
            if (text.length() > integerDigits) {
                s.delete(integerDigits, text.length());
            }
        } else if (dot == 0) {
            s.insert(0, "0");
        } else if (dot > integerDigits) {
            s.delete(integerDigits, dot);
        } else if (text.length() - dot - 1 > decimalDigits) {
            s.delete(dot + decimalDigits + 1, text.length());
        }
    }
}
