package com.valvovik.android.data.model;

/**
 * One withdrawal time window from mine/withdraw-time; nothing reads its fields yet.
 */
public class WithdrawTimeModel {
}
