/*
 * Stores MessageBean rows through the generated MessageBeanDao and reads them back on
 * Robolectric's SQLite. Before each test, openSession opens "appdata-db" and takes its DAO. The
 * tests insert rows, detach the DAO's cached entities, then load or query again, so the asserted
 * values come from the database and not from the objects just written.
 */
package com.valvovik.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/**
 * Messages kept through the DaoSession the app opens (App: DevOpenHelper on "appdata-db"), on
 * Robolectric's SQLite (with a plain Application, so nothing else of the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageStorageTest {

    private MessageBeanDao dao;

    @Before
    public void openSession() {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "appdata-db").getWritableDb()).newSession();
        dao = session.getMessageBeanDao();
    }

    /**
     * Sets every field but banner_url, so a load can check each column and that an unset one comes
     * back null.
     */
    private static MessageBean message(String id, String user, int unread) {
        MessageBean bean = new MessageBean();
        bean.setId(id);
        bean.setTitle("Title " + id);
        bean.setContent("Body " + id);
        bean.setAdd_time("1700000000");
        bean.setUn_read(unread);
        bean.setGreendao_user_id(user);
        bean.setGreendao_create_time(new Date(1700000000123L));
        return bean;
    }

    @Test
    public void aStoredMessageComesBackWithEveryField() {
        MessageBean stored = message("m1", "u1", 1);
        // insert returns the new row key and also writes it into the bean's default id, which the
        // next assertion checks.
        long key = dao.insert(stored);
        assertEquals(Long.valueOf(key), stored.getDefaultId());

        // Clearing the identity scope makes load read the row from SQLite instead of handing back
        // the same cached object.
        dao.detachAll();
        MessageBean loaded = dao.load(key);
        assertEquals("m1", loaded.getId());
        assertEquals("Title m1", loaded.getTitle());
        assertEquals("Body m1", loaded.getContent());
        // The publish time survives as its seconds, so it reads as the same date.
        assertEquals(stored.getAdd_time(), loaded.getAdd_time());
        assertEquals(1, loaded.getUn_read());
        assertEquals("u1", loaded.getGreendao_user_id());
        // The full value, milliseconds included, must survive, not only whole seconds.
        assertEquals(new Date(1700000000123L), loaded.getGreendao_create_time());
        assertNull(loaded.getBanner_url());
    }

    @Test
    public void messagesAreFoundPerUserAndMarkedRead() {
        dao.insert(message("m1", "u1", 1));
        dao.insert(message("m2", "u1", 1));
        dao.insert(message("m3", "u2", 1));

        List<MessageBean> mine = dao.queryBuilder().where(MessageBeanDao.Properties.Greendao_user_id.eq("u1")).list();
        assertEquals(2, mine.size());

        MessageBean first = mine.get(0);
        first.setUn_read(0);
        dao.update(first);
        dao.detachAll();
        // Of the two unread u1 rows one was just updated to 0, leaving one match.
        assertEquals(1, dao.queryBuilder().where(MessageBeanDao.Properties.Greendao_user_id.eq("u1"),
                MessageBeanDao.Properties.Un_read.eq(1)).count());

        // Deleting by key leaves two of the three rows, and the other u1 row must still load.
        dao.deleteByKey(first.getDefaultId());
        assertEquals(2, dao.count());
        assertNotNull(dao.load(mine.get(1).getDefaultId()));
    }
}
