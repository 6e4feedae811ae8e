/*
 * Persists lifecycle entries in the LifeCycle SQLite table and reads back the newest one. Each
 * public method opens the database lazily through openDatabase, so callers need no setup beyond
 * the constructor. insertEntry writes the type, a timestamp as text and the data as JSON.
 * queryLatest rebuilds one LifeCycleEntry from the row whose timestamp text sorts highest.
 */
package com.galvolin.engine.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

import org.json.JSONException;

public class LifeCycleStore {

    LifeCycleDbHelper dbHelper;
    SQLiteDatabase database;

    public LifeCycleStore(Context context) {
        this.dbHelper = new LifeCycleDbHelper(context);
    }

    /**
     * Opens the writable database once and reuses it; later calls see a non-null field and do
     * nothing.
     */
    public void openDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public boolean insertEntry(LifeCycleEntry entry) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("type", entry.getType());
        // The timestamp is stored as Timestamp text, which starts with the year, so the descending
        // text sort in queryLatest lists newer entries first.
        Timestamp ts = new Timestamp(entry.getTimestamp());
        values.put("timestamp", "" + ts);
        try {
            values.put("data", entry.getDataJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        database.insert("LifeCycle", null, values);
        return true;
    }

    public void close() {
        database.close();
    }

    public boolean clearEntries() {
        openDatabase();
        database.execSQL("DELETE FROM LifeCycle");
        return true;
    }


    public LifeCycleEntry queryLatest() {
        openDatabase();

        String[] projection = {
                "type",
                "timestamp",
                "data"
        };

        String sortOrder =
                "timestamp" + " DESC";
        // Every row is fetched in descending timestamp order, but only the first one is read.
        Cursor cursor = database.query(
                "LifeCycle",
                projection,
                null,
                null,
                null,
                null,
                sortOrder
        );

        // Stays null when the table is empty.
        LifeCycleEntry entry = null;

        if (cursor.moveToFirst()) {
            entry = new LifeCycleEntry();
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            entry.setTimestamp(timestamp);
            entry.setType(type);
            entry.setData(data);
        }
        cursor.close();

        return entry;
    }

}
