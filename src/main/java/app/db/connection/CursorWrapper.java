/*
 * Wraps an Android Cursor, forwarding most Cursor calls and adding lookups by column name,
 * nullable getters and date parsing. Column names are matched lower-cased and trimmed through a
 * cache built on first use, and the ByName helpers resolve a name to an index through
 * getColumnIndexOrThrow before reading. Each wrapper registers a random handle with
 * ConnectionCounter when created and releases it in close, so every wrapper must be closed for the
 * counter's total to come back down. Dates are parsed with a SimpleDateFormat that defaults to
 * DateFormats.dateFormat and can be replaced.
 */
package app.db.connection;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.text.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class CursorWrapper implements Cursor {

    private Cursor cursor;
    /**
     * Maps lower-cased, trimmed column names to indexes; stays null until the first name lookup.
     */
    private HashMap<String, Integer> columnIndexCache;
    /**
     * Set by the first moveToNextOrFirst call and not cleared afterwards.
     */
    private boolean firstMoved;
    private SimpleDateFormat dateFormat;
    /**
     * Random UUID that identifies this wrapper in ConnectionCounter between the constructor and
     * close.
     */
    private String handleId;

    public CursorWrapper(Cursor cursor) {
        this.firstMoved = false;
        this.dateFormat = DateFormats.dateFormat;
        this.cursor = cursor;
        this.handleId = UUID.randomUUID().toString();
        ConnectionCounter.getInstance().acquire(this.handleId);
    }

    /**
     * Builds the cache once, checking for null again under the lock so two threads cannot both
     * fill it. With duplicate names such as 'ID' and ' id ', both map to 'id' and the later index
     * wins because put overwrites.
     */
    private void buildColumnIndex() {
        synchronized (this) {
            if (columnIndexCache == null) {
                columnIndexCache = new HashMap<String, Integer>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    columnIndexCache.put(cursor.getColumnName(i).toLowerCase().trim(), i);
                }
            }
        }
    }

    public double getDoubleByName(String columnName) {
        int columnIndex = getColumnIndexOrThrow(columnName);
        return cursor.getDouble(columnIndex);
    }

    /**
     * Checks isNull first because getDouble has no way to report a NULL cell.
     */
    public Double getNullableDouble(int index) {
        if (cursor.isNull(index)) {
            return null;
        } else {
            return cursor.getDouble(index);
        }
    }

    public Double getNullableDoubleByName(String columnName) {
        final int index = this.getColumnIndexOrThrow(columnName);
        return getNullableDouble(index);
    }

    public int getIntByName(String columnName) {
        int columnIndex = getColumnIndexOrThrow(columnName);
        return cursor.getInt(columnIndex);
    }

    public long getLongByName(String columnName) {
        final int columnIndex = getColumnIndexOrThrow(columnName);
        return cursor.getLong(columnIndex);
    }

    public short getShortByName(String columnName) {
        final int columnIndex = getColumnIndexOrThrow(columnName);
        return cursor.getShort(columnIndex);
    }

    /**
     * Goes through this.getString, so a NULL cell comes back as an empty string; use
     * getNullableStringByName to keep null.
     */
    public String getStringByName(String columnName) {
        final int columnIndex = getColumnIndexOrThrow(columnName);
        return getString(columnIndex);
    }

    /**
     * Reads the delegate directly, bypassing this class's getString, which would turn NULL into an
     * empty string.
     */
    public String getNullableString(int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return null;
        } else {
            return cursor.getString(columnIndex);
        }
    }

    public String getNullableStringByName(String columnName) {
        final int index = getColumnIndexOrThrow(columnName);
        return getNullableString(index);
    }

    /**
     * Lets a loop such as while (c.moveToNextOrFirst()) visit every row without a separate
     * moveToFirst: the first call moves to row 0, later calls advance. The flag ignores other move
     * calls, so moving the cursor beforehand does not change which branch runs.
     */
    public boolean moveToNextOrFirst() {
        if (!firstMoved) {
            firstMoved = true;
            return moveToFirst();
        } else {
            return moveToNext();
        }
    }

    /**
     * Rejects null explicitly; DatabaseSession passes its own formatter in through this setter
     * right after wrapping.
     */
    public void setDateFormat(SimpleDateFormat dateFormat) {
        if (dateFormat == null) {
            throw new NullPointerException("Date formatter cannot be null");
        }
        this.dateFormat = dateFormat;
    }

    // "Y" and "S" are read as true, anything else as false
    public Boolean getBoolean(final int columnIndex) {
        final String s = cursor.getString(columnIndex);
        // The result is never null despite the Boolean type, since a NULL cell gives false.
        if (s == null) {
            return false;
        }
        return s.equals("Y") || s.equals("S");
    }

    @Override
    public void close() {
        // The delegate is closed and then set to null, so no other method may be called
        // afterwards; the counter release comes last and throws if this handle was already
        // released.
        this.cursor.close();
        this.cursor = null;
        ConnectionCounter.getInstance().release(this.handleId);
    }

    @Override
    public void copyStringToBuffer(final int columnIndex, final CharArrayBuffer charArrayBuffer) {
        this.cursor.copyStringToBuffer(columnIndex, charArrayBuffer);
    }

    @Override
    @Deprecated
    public void deactivate() {
        this.cursor.deactivate();
    }

    @Override
    public byte[] getBlob(final int columnIndex) {
        return this.cursor.getBlob(columnIndex);
    }

    @Override
    public int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override
    public int getColumnIndex(final String columnName) {
        // Builds the cache on first use; the lookup key is normalized the same way as the stored
        // names, so 'Name ' finds column 'NAME'. Returns -1 for an unknown name, as the Cursor
        // contract does.
        if (this.columnIndexCache == null) {
            this.buildColumnIndex();
        }
        final Integer cachedIndex = this.columnIndexCache.get(columnName.toLowerCase().trim());
        if (cachedIndex == null) {
            return -1;
        }
        return cachedIndex;
    }

    @Override
    public int getColumnIndexOrThrow(final String columnName) throws IllegalArgumentException {
        final int column = this.getColumnIndex(columnName);
        if (column == -1) {
            // The message shows the name trimmed and lower-cased, which is the key that was looked
            // up.
            throw new IllegalArgumentException("Column " + columnName.trim().toLowerCase()
                    + " wasn\u00b4t found on the columns collection");
        }
        return column;
    }

    @Override
    public String getColumnName(final int columnIndex) {
        // Returns the normalized form used as cache keys, unlike getColumnNames, which passes the
        // delegate's names through unchanged.
        return this.cursor.getColumnName(columnIndex).toLowerCase().trim();
    }

    @Override
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override
    public int getCount() {
        return this.cursor.getCount();
    }

    @Override
    public double getDouble(final int columnIndex) {
        return this.cursor.getDouble(columnIndex);
    }

    @Override
    public Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override
    public float getFloat(final int columnIndex) {
        return this.cursor.getFloat(columnIndex);
    }

    @Override
    public int getInt(final int columnIndex) {
        return this.cursor.getInt(columnIndex);
    }

    @Override
    public long getLong(final int columnIndex) {
        return this.cursor.getLong(columnIndex);
    }

    @Override
    public int getPosition() {
        return this.cursor.getPosition();
    }

    @Override
    public short getShort(final int columnIndex) {
        return this.cursor.getShort(columnIndex);
    }

    @Override
    public String getString(final int columnIndex) {
        // A NULL cell becomes an empty string here; getNullableString is the way to tell NULL from
        // empty.
        final String value = this.cursor.getString(columnIndex);
        if (value == null) {
            return "";
        }
        return value;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public int getType(final int columnIndex) {
        return this.cursor.getType(columnIndex);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    public Boolean getBooleanByName(final String columnName) {
        final int index = this.getColumnIndexOrThrow(columnName);
        return this.getBoolean(index);
    }

    @Override
    public boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override
    public boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override
    public boolean isFirst() {
        return this.cursor.isFirst();
    }

    @Override
    public boolean isLast() {
        return this.cursor.isLast();
    }

    @Override
    public boolean isNull(final int columnIndex) {
        return this.cursor.isNull(columnIndex);
    }

    public Date getDate(final int columnIndex) {
        try {
            // Any failure, including a NULL cell or text that does not match the format, is
            // rethrown as a RuntimeException with no message or cause.
            return this.getDateFormat().parse(this.cursor.getString(columnIndex));
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    public Date getDateByName(final String columnName) {
        return this.getDate(this.getColumnIndexOrThrow(columnName));
    }

    @Override
    public boolean move(final int offset) {
        return this.cursor.move(offset);
    }

    @Override
    public boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    @Override
    public boolean moveToLast() {
        return this.cursor.moveToLast();
    }

    @Override
    public boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    @Override
    public boolean moveToPosition(final int position) {
        return this.cursor.moveToPosition(position);
    }

    @Override
    public boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }

    @Override
    public void registerContentObserver(final ContentObserver contentObserver) {
        this.cursor.registerContentObserver(contentObserver);
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver datasetObserver) {
        this.cursor.registerDataSetObserver(datasetObserver);
    }

    @Override
    public boolean requery() {
        return this.cursor.requery();
    }

    @Override
    public Bundle respond(final Bundle extras) {
        return this.cursor.respond(extras);
    }

    public SimpleDateFormat getDateFormat() {
        // Falls back to DateFormats.dateFormat when the field is null; that instance may be shared
        // by other wrappers and sessions.
        if (dateFormat == null) {
            dateFormat = DateFormats.dateFormat;
        }
        return dateFormat;
    }

    @Override
    public void setExtras(final Bundle extras) {
    }

    @Override
    public void setNotificationUri(final ContentResolver contentResolver, final Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }

    public Date getDateOrNull(int index) {
        try {
            // A NULL cell returns null before parsing; text that fails to parse prints its stack
            // trace and is rethrown as a RuntimeException with no cause.
            if (this.cursor.isNull(index)) {
                return null;
            }
            final String s = this.cursor.getString(index);
            return this.getDateFormat().parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    @Override
    public Uri getNotificationUri() {
        return null;
    }

    @Override
    public void unregisterContentObserver(final ContentObserver contentObserver) {
        this.cursor.unregisterContentObserver(contentObserver);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver datasetObserver) {
        this.cursor.unregisterDataSetObserver(datasetObserver);
    }

    public Date getDateOrNullByName(final String columnName) {
        final int columnIndex = this.getColumnIndexOrThrow(columnName);
        return this.getDateOrNull(columnIndex);
    }
}
