package imageloader;

import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide settings made at start.
 */
public class GlideConfig {
    public static Integer tagKey;

    /**
     * Glide keeps its request on each target view under this tag id, which leaves the view's own
     * tag free for the app. Glide takes the id once per process, so a repeat call is skipped.
     */
    public static void setTagKey(int tagId) {
        if (tagKey == null) {
            ViewTarget.setTagId(tagId);
            tagKey = tagId;
        }
    }
}
