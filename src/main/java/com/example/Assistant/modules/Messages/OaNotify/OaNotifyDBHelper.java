/*
 * Opens the SQLite database zhgd.db at version 1 and creates the zhgd_oa_notify table, whose
 * primary key is the text column id and whose other columns are all text.
 */
package com.example.Assistant.modules.Messages.OaNotify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OaNotifyDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME="zhgd.db";
    public static final String TABLE_NAME="zhgd_oa_notify";
    private static final int DB_VERSION=1;

    /**
     * The "if not exists" clause makes the statement harmless when the table is already present.
     */
    private String sql="CREATE TABLE if not exists zhgd_oa_notify (id text primary key," +
            "user_id text," +
            "read_flag text," +
            "read_date text," +
            "type text," +
            "title text," +
            "content text," +
            "files text," +
            "status text," +
            "create_by text," +
            "create_date text," +
            "update_by text," +
            "update_date text," +
            "remarks text," +
            "del_flag text," +
            "asc_office text," +
            "sender_name text," +
            "recipient_name text" +
            ")";

    public OaNotifyDBHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its rows and recreates it empty; this runs only when
        // DB_VERSION is above the stored version.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
