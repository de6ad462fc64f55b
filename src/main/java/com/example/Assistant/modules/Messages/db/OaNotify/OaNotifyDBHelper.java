/*
 * Opens the SQLite file at schema version 2, running the table statement from CommDB only when the
 * file is first created.
 */
package com.example.Assistant.modules.Messages.db.OaNotify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.Assistant.modules.Messages.db.CommDB;

/**
 * OA通知数据库
 */
public class OaNotifyDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zhgd.db";
    private static final int VERSION = 2;

    public OaNotifyDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CommDB.oaNotitySql);
    }

    /**
     * Does nothing, so an older file is only marked version 2 and keeps its existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
