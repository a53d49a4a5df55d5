/*
 * Reads and writes rows of table_conversation in chat.db. Each method opens a new
 * ChatDatabaseHelper on the shared static Context and runs one insert, query, update or delete.
 * Every method except getMessages then closes the database before returning; getMessages returns
 * its open cursor instead. getInstance hands out one lazily created instance, but the constructor
 * is public, and any call to it replaces the shared Context.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageStore {

    private static final String TAG = "MessageStore";

    /**
     * Shared by all instances, so the most recent constructor call decides which Context later
     * database calls use.
     */
    private static Context context;
    private static MessageStore instance;

    public MessageStore(Context context) {
        MessageStore.context = context;
    }

    /**
     * Creates the instance only on the first call; on later calls the Context argument is ignored.
     */
    public static MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore(context);
        }
        return instance;
    }

    private SQLiteDatabase getDatabase(boolean isReadable) {

        if (isReadable) {
            return new ChatDatabaseHelper(context).getReadableDatabase();
        }
        return new ChatDatabaseHelper(context).getWritableDatabase();

    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. media_status and timestamp
     * take their column defaults.
     */
    public long insertMessage(int messageType, String message, int isFrom, int isReadStatus) {

        SQLiteDatabase db = getDatabase(false);
        ContentValues cv = new ContentValues();
        cv.put("message_type", messageType);
        cv.put("message", message);
        cv.put("is_from", isFrom);
        cv.put("read_status", isReadStatus);
        long id = db.insert("table_conversation", null, cv);
        db.close();
        return id;
    }

    public Cursor getMessages() {
        // The database stays open here because the returned cursor still reads from it; the caller
        // owns the cursor and closes it.
        SQLiteDatabase db = getDatabase(false);
        // Converts the stored UTC timestamp to device local time and keeps the column name
        // timestamp for cursor readers. No ORDER BY is given.
        String query = "select  _id, message_type, message, is_from, read_status, media_status, datetime(timestamp, 'localtime')  as timestamp from table_conversation";
        return db.rawQuery(query, null);
    }

    /**
     * Sets the read_status of the row whose _id is the first argument; returns 1 if it existed.
     */
    public long updateReadStatus(int messageId, int status) {

        SQLiteDatabase db = getDatabase(false);
        ContentValues cv = new ContentValues();
        cv.put("read_status", status);
        long rows = db.update("table_conversation", cv, "_id=?", new String[]{String.valueOf(messageId)});
        db.close();
        return rows;
    }

    /**
     * Works like updateReadStatus but sets media_status, and takes a long id such as the value
     * insertMessage returns.
     */
    public long updateMediaStatus(long messageId, int status) {

        SQLiteDatabase db = getDatabase(false);
        ContentValues cv = new ContentValues();
        cv.put("media_status", status);
        long rows = db.update("table_conversation", cv, "_id=?", new String[]{String.valueOf(messageId)});
        db.close();
        return rows;

    }

    /**
     * Removes every conversation row and returns the count that SQLiteDatabase.delete reports.
     */
    public long deleteAll() {
        SQLiteDatabase db = getDatabase(false);
        long rows = db.delete("table_conversation", null, null);
        db.close();
        return rows;
    }

}
