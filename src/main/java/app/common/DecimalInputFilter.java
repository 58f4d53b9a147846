/*
 * Limits an EditText to a positive decimal with at most five integer digits, two fractional digits
 * and a settable maximum. Android calls filter on each edit, and filter turns commas into points
 * in both the typed and the existing text. It rejects an edit by returning an empty string or the
 * replaced range unchanged, and otherwise returns the typed text. The constructor fixes the
 * allowed characters once, from the default locale.
 */
package app.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.StringUtils;
public class DecimalInputFilter implements InputFilter {
    public Pattern pattern;

    public static final int DECIMAL_DIGITS = 2; //小数的位数
    public static final int MAX_INTEGER_DIGITS = 5; //整数的位数
    public static final String DECIMAL_POINT = "."; //小数分隔点
    public static final String ZERO = "0";
    
    public float maxValue = 2.1474836E09F;

    public DecimalInputFilter() {
        // 部分语言环境下小数分隔符为逗号
        double b = 0.1;
        // Formatting 0.1 shows whether the default locale writes a comma as the decimal separator;
        // the pattern allows commas only in that case.
        boolean decima = String.format("%.2f", b).contains(",");
        String regex = "([0-9]|\\." + (decima ? "|," : "") + ")*";
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        sourceText = StringUtils.isEmpty(sourceText) ? sourceText : sourceText.replace(",", ".");

        String destText = dest.toString();
        destText = StringUtils.isEmpty(destText) ? destText : destText.replace(",", ".");

        if (TextUtils.isEmpty(sourceText)) return "";

        Matcher matcher = pattern.matcher(source);

        if (destText.contains(DECIMAL_POINT)) {
            // 已经输入小数点的情况下，只能输入数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(sourceText)) { //只能输入一个小数点
                    return "";
                }

                // 验证小数位精度是否正确
                int index = destText.indexOf(DECIMAL_POINT);
                // Counts characters from the point to the edit end: for "12.3" with the cursor at
                // 4 this is 2, so "4" is accepted, while for "12.34" it is 3 and the edit is
                // dropped.
                int length = dend - index;
                if (length > DECIMAL_DIGITS) {  //如果超过两位则不显示
                    return dest.subSequence(dstart, dend);
                } else if (index >= MAX_INTEGER_DIGITS && dstart < index) {// 整数位已满时不能在小数点前插入
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (destText.length() >= MAX_INTEGER_DIGITS && !DECIMAL_POINT.equals(sourceText)) { // 没有输入小数点的情况下，限制整数的位数
                return "";
            }
            if (matcher.matches()) {
                if (DECIMAL_POINT.equals(sourceText) && TextUtils.isEmpty(destText)) {//不能以小数点开头
                    return "";
                } else if (!DECIMAL_POINT.equals(sourceText) && ZERO.equals(destText)) {//首不能为0（除了0.xx）
                    return "";
                }
            } else {
                return "";
            }
        }

        // 判断是否超过了最大值
        if (Double.parseDouble(destText + sourceText) > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
