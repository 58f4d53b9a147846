/*
 * Keeps at most one spinner open through the shared instance. Each show dismisses the held dialog
 * first, then builds, shows and stores a new one, and dismissLoading clears the reference. Every
 * show and dismiss variant routes into these two methods.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * The one loading dialog (a spinner) the screens show while a request runs. Showing it again
 * replaces the one still open; dismissing it when none is open does nothing.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();

    private Dialog dialog;

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    /** Shows the spinner over the activity. */
    public void showLoading(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        // Dismisses before the activity check, so a show call closes the previous spinner even
        // when no new one appears.
        dismissLoading();
        // A null or finishing activity gets no dialog, and the field stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog d = new Dialog(activity);
        d.setContentView(new ProgressBar(activity));
        if (d.getWindow() != null) {
            // The transparent window background leaves only the spinner visible.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelOnTouchOutside);
        d.show();
        dialog = d;
    }

    /** Shows the spinner over the fragment's activity. */
    public void showLoading(Fragment fragment, boolean cancelable, boolean cancelOnTouchOutside) {
        // A detached fragment gives a null activity, so the call only closes the spinner already
        // open.
        showLoading(fragment.getActivity(), cancelable, cancelOnTouchOutside);
    }

    public void show(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        showLoading(activity, cancelable, cancelOnTouchOutside);
    }

    public void show(Fragment fragment, boolean cancelable, boolean cancelOnTouchOutside) {
        showLoading(fragment, cancelable, cancelOnTouchOutside);
    }

    public void showActivityLoading(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        showLoading(activity, cancelable, cancelOnTouchOutside);
    }

    public void showFragmentLoading(Fragment fragment, boolean cancelable, boolean cancelOnTouchOutside) {
        showLoading(fragment, cancelable, cancelOnTouchOutside);
    }

    public void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropped even when the dialog was already closed, so a second dismiss does nothing.
            dialog = null;
        }
    }

    public void dismiss() {
        dismissLoading();
    }
}
