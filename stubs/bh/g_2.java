// Renamed greenDAO StandardDatabase: hands on to org.greenrobot.greendao.database.StandardDatabase
package bh;

import android.database.sqlite.SQLiteDatabase;

public class g_2 extends org.greenrobot.greendao.database.StandardDatabase implements a_2 {
    public g_2(SQLiteDatabase db) {
        super(db);
    }
}
