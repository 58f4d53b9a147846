// Stand-in for Google Play services tasks (sign-in/push services are not had here): called when a Task completes
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
