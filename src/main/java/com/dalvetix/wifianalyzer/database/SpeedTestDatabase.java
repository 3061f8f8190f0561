/*
 * Stores speed test results in one SQLite table, tbl_speedtest, inside the file speedtest.db at
 * schema version 1. insertSpeedTest writes one row of ten text values. loadSpeedTests reads pages
 * of up to 30 rows, newest first, into SpeedTestRecord objects, and deleteById removes one row by
 * its id. SELECT * rows are read by column position, so the column order in onCreate must match
 * the cursor indexes 0 to 10 used in loadSpeedTests.
 */
package com.dalvetix.wifianalyzer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvetix.wifianalyzer.model.SpeedTestRecord;

import java.util.ArrayList;

public class SpeedTestDatabase extends SQLiteOpenHelper {

    private static final String logTag = SpeedTestDatabase.class.getSimpleName();

    public SpeedTestDatabase(Context context) {
        // The null cursor factory selects the default cursors. SQLiteOpenHelper calls onCreate
        // when the file is first opened and calls onUpgrade when the version passed here is higher
        // than the stored one.
        super(context, "speedtest.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every value column is text, so upload, download and ping are kept as the strings given
        // and sort or compare as text. The column order here fixes the indexes read back: id 0,
        // TYPE 1, DATE 2 and so on up to INTERNALIP 10.
        String CREATE_SPEEDTEST_TABLE = "CREATE TABLE tbl_speedtest"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, TYPE VARCHAR(10), DATE VARCHAR(100), TIME VARCHAR(100), UPLOAD VARCHAR(100), DOWNLOAD VARCHAR(100)," +
                " PING VARCHAR(100),SERVERLOCATION VARCHAR(100),CLIENTLOCATION VARCHAR(100),EXTERNALIP VARCHAR(100),INTERNALIP VARCHAR(100));";

        Log.i("CREATE TABLE", CREATE_SPEEDTEST_TABLE);

        // Runs once, when the first getWritableDatabase call creates the file.
        db.execSQL(CREATE_SPEEDTEST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the number of rows removed: 1 when that id exists and 0 otherwise. The id is joined
     * into the where clause, so id 7 gives "id=7".
     */
    public long deleteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("tbl_speedtest", "id" + "=" + id, null);
    }


    /***
     * Inserts one speed test result.
     */
    public void insertSpeedTest(String type, String date, String time, String upload,
                                final String download, final String ping, final String serverLocation,
                                final String clientLocation, final String externalIp, final String internalIp) {
        // An exception while opening the database or inserting reaches the caller, so a failed
        // save is not taken for a saved one.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Keys must match the column names in onCreate exactly. id is left out, so
            // AUTOINCREMENT assigns it.
            values.put("TYPE", type);

            values.put("DATE", date);

            values.put("TIME", time);

            values.put("UPLOAD", upload);

            values.put("DOWNLOAD", download);

            values.put("PING", ping);

            values.put("SERVERLOCATION", serverLocation);

            values.put("CLIENTLOCATION", clientLocation);

            values.put("EXTERNALIP", externalIp);

            values.put("INTERNALIP", internalIp);

            // insertOrThrow throws on a failed insert, where insert would return -1. The new row
            // id is not returned to the caller.
            db.insertOrThrow("tbl_speedtest", null, values);


        } catch (Exception e) {
            // android.database.SQLException is a RuntimeException, so callers are not forced to
            // catch it. The original exception stays attached as the cause.
            throw new SQLException("speed test not saved", e);
        }
    }


    /**
     * Each call returns at most 30 rows, newest first, starting after offset rows.
     */
    public ArrayList<SpeedTestRecord> loadSpeedTests(int offset) {


        // The list stays empty when the table is empty or the offset is past the last row.
        ArrayList<SpeedTestRecord> speedTestRecords = new ArrayList<SpeedTestRecord>();

        // Example: offset 30 gives "LIMIT 30,30", rows 31 to 60 by descending id.
        String selectQuery = "SELECT  * FROM tbl_speedtest ORDER BY ID DESC LIMIT "
                + offset + ",30 ";

        // Opening the database here also creates the table through onCreate if this is the first
        // access.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);



        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false for zero rows, so the loop body runs only when at least
            // one row exists.
            do {

                // Writes each row's eleven columns to the log.
                Log.i("DB DETAILS", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " "
                        + cursor.getString(3) + " " + cursor.getString(4) + " " + cursor.getString(5) + " " + cursor.getString(6) + " " + cursor.getString(7)
                        + " " + cursor.getString(8) + " " + cursor.getString(9) + " " + cursor.getString(10));


                SpeedTestRecord speedTestRecord = new SpeedTestRecord();
                // id is an INTEGER column, and getString returns it as text, for example "12".
                speedTestRecord.setId(cursor.getString(0));
                speedTestRecord.setType(cursor.getString(1));
                speedTestRecord.setDate(cursor.getString(2));
                speedTestRecord.setTime(cursor.getString(3));
                speedTestRecord.setUpload(cursor.getString(4));
                speedTestRecord.setDownload(cursor.getString(5));
                speedTestRecord.setPing(cursor.getString(6));
                speedTestRecord.setServerLocation(cursor.getString(7));
                speedTestRecord.setClientLocation(cursor.getString(8));
                speedTestRecord.setExternalIp(cursor.getString(9));
                speedTestRecord.setInternalIp(cursor.getString(10));

                // Add to result list
                speedTestRecords.add(speedTestRecord);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // return result list
        return speedTestRecords;
    }


}
