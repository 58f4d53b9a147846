package com.valvovik.android.data.model;

/**
 * An account event the repositories publish to their listeners; it carries no data of its own.
 */
public class DefaultEvent {
}
