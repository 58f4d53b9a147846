// Stand-in for Google Play services tasks: called when a Task fails
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
