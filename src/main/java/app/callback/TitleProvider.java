package app.callback;

import e.v_2;

/**
 * Titles are given both as resource ids and as a plain string.
 */
public interface TitleProvider {
    @v_2
    int getTitleResId();

    @v_2
    int getSubtitleResId();

    String getTitle();
}
