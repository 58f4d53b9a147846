// Renamed greenDAO DatabaseOpenHelper: hands on to org.greenrobot.greendao.database.DatabaseOpenHelper (its callbacks take bh.a_2)
package bh;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class b_2 extends DatabaseOpenHelper {
    public b_2(Context context, String name, int version) {
        super(context, name, version);
    }

    public b_2(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public a_2 getWritableDb() {
        return new g_2(getWritableDatabase());
    }

    @Override
    public a_2 getReadableDb() {
        return new g_2(getReadableDatabase());
    }

    @Override
    public final void onCreate(Database db) {
        onCreate(db instanceof a_2 ? (a_2) db : new g_2((SQLiteDatabase) db.getRawDatabase()));
    }

    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        onUpgrade(db instanceof a_2 ? (a_2) db : new g_2((SQLiteDatabase) db.getRawDatabase()), oldVersion, newVersion);
    }

    public void onCreate(a_2 db) {
    }

    public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
    }
}
