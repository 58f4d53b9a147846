// Renamed PictureSelector (its callers use renamed members): a = create; i = openCamera, j = openGallery; the result
// (h = obtainSelectorList) lists the picked files. The picker is the system's: ACTION_GET_CONTENT / ACTION_IMAGE_CAPTURE.
package ga;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class q_2 {
    /** The sandbox-file callback the app hands in: (context, key, url, listener). */
    public interface SandboxFileEngine {
        void onStartSandboxFileTransform(android.content.Context context, String key, String url, na.l_2 listener);
    }

    private final Activity activity;

    private q_2(Activity activity) {
        this.activity = activity;
    }

    public static q_2 a(Activity activity) {
        return new q_2(activity);
    }

    /** openCamera */
    public Model i(int mimeType) {
        return new Model(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** openGallery */
    public Model j(int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        return new Model(activity, intent);
    }

    /** obtainSelectorList: the picked files of a result intent. */
    public static ArrayList<LocalMedia> h(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                list.add(media(data.getClipData().getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            list.add(media(data.getData()));
        }
        return list;
    }

    private static LocalMedia media(Uri uri) {
        return new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    /** The picker settings (selection mode, engines, counts) and the start (c/e = forResult). */
    public static final class Model {
        private final Activity activity;
        private final Intent intent;

        Model(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        public Model A(int selectionMode) {
            return this;
        }

        public Model s0(int selectionMode) {
            return this;
        }

        public Model R(SandboxFileEngine engine) {
            return this;
        }

        public Model U0(SandboxFileEngine engine) {
            return this;
        }

        public Model m(boolean displayCamera) {
            return this;
        }

        public Model p0(ka.f_2 imageEngine) {
            return this;
        }

        public Model v0(int maxSelectNum) {
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            return this;
        }

        public void c(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        public void e(int requestCode) {
            c(requestCode);
        }
    }
}
