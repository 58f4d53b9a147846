package com.valvovik.android.data.model;

/**
 * The user's identity check; status 0 means it is done.
 */
public class KYCInfo {

    private int status;

    public int getStatus() {
        return status;
    }
}
