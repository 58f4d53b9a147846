// Renamed PictureSelector CompressFileEngine: a = compress the picked files, each result to the callback
package ka;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public interface b_2 {
    void a(Context context, ArrayList<Uri> source, na.l_2 call);
}
