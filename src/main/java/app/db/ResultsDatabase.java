package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Database used for keeping track of answers/questions
 * Single answer is called result here and stored as one entry
 * Results can only be added, queried all together and deleted.
 */
public class ResultsDatabase extends SQLiteOpenHelper {

    // Setup
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "uitslagen.db";
    private static final String TABLE_NAME = "UITSLAGEN";

    // Columns
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_GOOD_ANSWER = "A_GOOD_ANSWERS";
    public static final String COLUMN_WRONG_ANSWER = "A_WRONG_ANSWER";
    public static final String COLUMN_TIME_STAMP = "A_TIME_STAMP";
    public static final String COLUMN_NO_ANSWER = "A_NO_ANSWER";

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ResultsDatabase instance = null;

    /**
     * Constructor
     *
     * @param context Context
     */
    private ResultsDatabase(Context context) {
        // Use API default cursor
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Get instance of this Singleton class
     *
     * @param context Context
     * @return Instance of ResultsDatabase
     */
    public static ResultsDatabase getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same helper whatever
        // context they pass.
        if (instance == null)
            instance = new ResultsDatabase(context);

        return instance;
    }

    /**
     * Get all entries in a Cursor (because of Cursor adapter)
     *
     * @return The Cursor for the requested query
     */
    public Cursor queryResults() {
        // Newest results come first, which is the order the results list shows. The caller owns
        // the returned cursor and has to close it.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_TIME_STAMP + " DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Add an entry (time stamped)
     *
     * @param values Values to be added
     */
    public void insertResult(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // Keys in values must be the COLUMN_* names. _ID is filled by AUTOINCREMENT and should not
        // be given.
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Delete one result
     *
     * @param time Time stamp field
     */
    public void deleteResult(long time) {
        // Deletion goes by time stamp rather than _ID, so all rows sharing that value are removed.
        String whereClause = COLUMN_TIME_STAMP + "=?";
        String whereArgs[] = {String.valueOf(time)};
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Called when the database is created
     * Create one table
     * Indicate which field should be key
     *
     * @param db database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The time stamp is an INTEGER column holding milliseconds, as the adapter reads it back
        // with getLong and passes it to new Date.
        String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + COLUMN_GOOD_ANSWER + " INTEGER"
                + ", " + COLUMN_WRONG_ANSWER + " INTEGER"
                + ", " + COLUMN_TIME_STAMP + " INTEGER"
                + ", " + COLUMN_NO_ANSWER + " INTEGER"
                + ");";
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Called when the database needs upgrading
     *
     * @param db         database
     * @param oldVersion Old version
     * @param newVersion New version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Destroy the db
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Regenerate table
        onCreate(db);
    }

}
