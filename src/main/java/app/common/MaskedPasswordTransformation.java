/*
 * Masks text in a view by showing every character as '*' while keeping the real length, so cursor
 * and selection positions still match the real text.
 */
package app.common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 输入内容以*显示
 */
public class MaskedPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    public class MaskedSequence implements CharSequence {
        public CharSequence text;

        public MaskedSequence(CharSequence source) {
            this.text = source;
        }

        @Override
        public int length() {
            return this.text.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Unlike charAt, this returns the real, unmasked characters of the source range.
            return this.text.subSequence(start, end);
        }
    }
}
