/*
 * Runs the Db wrapper and DbUpgradeHelper against Robolectric's SQLite, after setUp hands the
 * application to AlaConfig. Tests cover entity save, read, list and delete through reflection; a
 * batch insert that must fail as one unit; the rewrite of a select into a count query; and
 * stepwise upgrade scripts that roll back together.
 */
package com.jalnedor.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbTest {

    @SuppressWarnings("serial")
    public static class NoteEntity extends IdEntity {
        /**
         * The test expects this field and viewCount to be read back from the title and view_count
         * columns of t_note.
         */
        public String title;
        public int viewCount;
    }

    @SuppressWarnings("serial")
    public static class TaggedEntity extends IdEntity {
        /**
         * No table for this entity is created in any test here, so inserting one makes a batch
         * fail.
         */
        public List<String> tags;
    }

    @Before
    public void setUp() {
        AlaConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void entityCrud() {
        Db db = new Db("notes", "CREATE TABLE t_note(_id INTEGER PRIMARY KEY, title TEXT, view_count INTEGER)", 1);
        NoteEntity note = new NoteEntity();
        note.title = "a";
        note.viewCount = 2;
        // The first save inserts and gives the entity an id. The second save, with that id set,
        // updates the row, so the later reads see viewCount 5 and one row rather than two.
        db.save(note);
        assertNotNull(note.getId());
        note.viewCount = 5;
        db.save(note);
        NoteEntity read = db.findById(NoteEntity.class, note.getId());
        assertEquals("a", read.title);
        assertEquals(5, read.viewCount);
        List<NoteEntity> list = db.listWhereEquals(NoteEntity.class, "title", "a");
        assertEquals(1, list.size());
        // deleteById returns the number of rows removed, here 1.
        assertEquals(1, db.deleteById(NoteEntity.class, note.getId()));
        assertNull(db.findById(NoteEntity.class, note.getId()));
    }

    @Test
    public void insertAllFailsAsAWhole() {
        Db db = new Db("notes_batch", "CREATE TABLE t_note(_id INTEGER PRIMARY KEY, title TEXT, view_count INTEGER)", 1);
        NoteEntity note = new NoteEntity();
        note.title = "a";
        try {
            db.insertAll(Arrays.asList(note, new TaggedEntity()));
            fail();
        } catch (RuntimeException expected) {
        }
        assertTrue(db.listWhereEquals(NoteEntity.class, "title", "a").isEmpty());
    }

    @Test
    public void countQueryNeedsASelect() {
        Sql count = Sql.of("SELECT * FROM t_note WHERE a = ?", "1").toCountQuery();
        // The select list becomes count(*), keywords are lowercased and the where clause and its
        // args are kept. The double space after count(*) is part of the expected text.
        assertEquals("select count(*)  from t_note where a = ?", count.getSql());
        assertEquals("1", count.getArgs()[0]);
        try {
            // A statement with no select to rewrite throws IllegalStateException.
            Sql.of("delete t_note").toCountQuery();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void upgradeRunsEachLaterScriptAndRollsBackOnFailure() throws Exception {
        final Map<Integer, String> scripts = new HashMap<>();
        // Versions 2 and 4 have scripts and 3 has none. A script may hold several statements split
        // by semicolons.
        scripts.put(2, "CREATE TABLE t_a(x TEXT);INSERT INTO t_a(x) VALUES ('v2')");
        scripts.put(4, "INSERT INTO t_a(x) VALUES ('v4')");
        DbUpgradeHelper helper = new DbUpgradeHelper("test_upgrade_") {
            @Override
            protected String readScriptForVersion(int version) {
                return scripts.get(version);
            }
        };
        // An in-memory database, since the path is null.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Going from 1 to 4 runs the scripts of 2 and 4 and skips 3, which leaves two rows in t_a.
        helper.upgradeVersions(db, 1, 4);
        Cursor c = db.rawQuery("select count(*) from t_a", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();

        scripts.put(5, "INSERT INTO t_a(x) VALUES ('v5')");
        // Version 6 writes to a table that does not exist, so the 4-to-6 run throws.
        scripts.put(6, "INSERT INTO missing(x) VALUES ('v6')");
        try {
            helper.upgradeVersions(db, 4, 6);
            fail();
        } catch (Exception expected) {
        }
        c = db.rawQuery("select count(*) from t_a", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
        assertTrue(db.isOpen());
    }
}
