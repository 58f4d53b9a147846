// Stand-in for a popup-window helper library (not served), under its renamed name: a full-window PopupWindow around a view,
// built with either naming of its builder (setView/setContentView, size/setSize, dim settings); callers dismiss it
package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class PopupBuilder {
    private final PopupWindow window;

    private PopupBuilder(PopupWindow window) {
        this.window = window;
    }

    public void dismiss() {
        window.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = -1;
        private int height = -1;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return size(width, height);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder enableBackgroundDark(boolean dark) {
            return this;
        }

        public Builder setBgDarkAlpha(float alpha) {
            return this;
        }

        public Builder setDimAmount(float amount) {
            return this;
        }

        public PopupBuilder create() {
            PopupWindow window = new PopupWindow(view != null ? view : new View(context), width, height, true);
            window.setOutsideTouchable(cancelable);
            return new PopupBuilder(window);
        }

        public PopupBuilder build() {
            return create();
        }
    }
}
