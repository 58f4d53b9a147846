// Renamed Luban OnCompressListener: onStart, b = onSuccess(index, file), a = onError(index, error)
package ii;

import java.io.File;

public interface i_2 {
    void onStart();

    void b(int index, File compressFile);

    void a(int index, Throwable error);
}
