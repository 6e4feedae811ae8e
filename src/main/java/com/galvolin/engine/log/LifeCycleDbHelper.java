/*
 * Opens galvolin_lifecycle.db at schema version 1 and creates the LifeCycle table with three text
 * columns the first time. onUpgrade leaves everything as it is.
 */
package com.galvolin.engine.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the "LifeCycle" table that LifeCycleStore writes.
 */
public class LifeCycleDbHelper extends SQLiteOpenHelper {

    public LifeCycleDbHelper(Context context) {
        super(context, "galvolin_lifecycle.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE LifeCycle (type TEXT, timestamp TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
