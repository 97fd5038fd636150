/*
 * Opens the SQLite file that holds t_exception, where each crash row has a time, a message, a
 * stack trace and an error count that starts at 0.
 */
package com.jalnedor.core.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local table of crashes waiting to be reported.
 */
class ExceptionDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ala_exception.db";
    private static final int DB_VERSION = 1;

    ExceptionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_exception(_id integer primary key autoincrement, time text, message text,"
                + " stacktrace text, errorcount integer default 0)");
    }

    /**
     * Empty because only version 1 exists; if DB_VERSION is raised without code here, existing
     * tables keep their old layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
