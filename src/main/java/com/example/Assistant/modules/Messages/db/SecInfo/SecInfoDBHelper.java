/*
 * Opens the local SQLite database file zhgd.db at schema version 2. When that file is first
 * created, it runs the security-info table statement held in CommDB.
 */
package com.example.Assistant.modules.Messages.db.SecInfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.Assistant.modules.Messages.db.CommDB;

/**
 * 安全信息数据库帮助类
 */
public class SecInfoDBHelper extends SQLiteOpenHelper {


    public SecInfoDBHelper(Context context) {
        super(context, "zhgd.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CommDB.secInfoSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
