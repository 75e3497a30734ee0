/*
 * Checks CursorWrapper against an in-memory SQLite database under Robolectric. A moveToNextOrFirst
 * loop must visit both rows in order, and lookups by name must match regardless of case. The text
 * 'S' and 'N' must read as true and false, and SQL NULL as null. An empty result must return false
 * on the first call, and closing the wrappers must leave the database open.
 */
package app.db.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The row reader every DAO loops with: each row once, columns by name, the app's booleans and nulls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CursorWrapperTest {

    @Test
    public void readsEachRowOnceByColumnName() {
        // A null path gives an in-memory database that lives only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE IONS_VENDEDOR (codvendedor INTEGER, nome TEXT, ativo TEXT, email TEXT)");
        db.execSQL("INSERT INTO IONS_VENDEDOR VALUES (1, 'Ana', 'S', 'ana@x'), (2, 'Bruno', 'N', NULL)");

        CursorWrapper c = new CursorWrapper(db.rawQuery("SELECT * FROM IONS_VENDEDOR ORDER BY codvendedor", null));
        List<String> names = new ArrayList<>();
        List<Boolean> active = new ArrayList<>();
        List<String> emails = new ArrayList<>();
        while (c.moveToNextOrFirst()) {
            // The names differ from the declared columns only in case, so this checks
            // case-insensitive lookup.
            names.add(c.getIntByName("CODVENDEDOR") + ":" + c.getStringByName("Nome"));
            active.add(c.getBoolean(c.getColumnIndex("ativo")));
            emails.add(c.getNullableStringByName("email"));
        }
        assertEquals("[1:Ana, 2:Bruno]", names.toString());
        assertEquals("[true, false]", active.toString());
        assertEquals("ana@x", emails.get(0));
        assertNull(emails.get(1));
        c.close();

        // WHERE 0 is always false in SQLite, giving a cursor with columns but no rows.
        CursorWrapper empty = new CursorWrapper(db.rawQuery("SELECT * FROM IONS_VENDEDOR WHERE 0", null));
        assertFalse(empty.moveToNextOrFirst());
        empty.close();
        // Closing a cursor must not close the database that produced it.
        assertTrue(db.isOpen());
    }
}
