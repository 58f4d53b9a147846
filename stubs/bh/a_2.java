// Renamed greenDAO Database: hands on to org.greenrobot.greendao.database.Database
package bh;

public interface a_2 extends org.greenrobot.greendao.database.Database {
}
