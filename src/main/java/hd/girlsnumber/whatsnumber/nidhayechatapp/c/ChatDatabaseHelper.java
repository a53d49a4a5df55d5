/*
 * Creates and opens the SQLite file chat.db at schema version 1, which holds a single conversation
 * table. MessageStore builds a new helper on each call and reads and writes that table through it.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chat.db";
    private static final int DATABASE_VERSION = 1;

    public ChatDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ChatDatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema has an autoincrementing _id, integer message_type, is_from and read_status,
        // and text message. media_status defaults to 0 and timestamp to SQLite's current UTC time,
        // so an insert may leave out both.
        String CREATE_TABLE = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("table_conversation").append("(")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                .append("message_type").append(" INTEGER,")
                .append("message").append(" TEXT,")
                .append("is_from").append(" INTEGER,")
                .append("read_status").append(" INTEGER,")
                .append("media_status").append(" INTEGER DEFAULT 0,")
                .append("timestamp").append(" DATETIME DEFAULT CURRENT_TIMESTAMP")
                .append(")")
                .toString();
        // IF NOT EXISTS lets this statement run without failing when the table is already present.
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
