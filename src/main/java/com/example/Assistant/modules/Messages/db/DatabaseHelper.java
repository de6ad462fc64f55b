/*
 * Creates and upgrades the local database using the name, version and SQL from CommDB. The
 * framework calls onCreate on a fresh install and onUpgrade when CommDB.DB_VERSION rises.
 */
package com.example.Assistant.modules.Messages.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, CommDB.DB_NAME, null, CommDB.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CommDB.oaNotitySql); // 通知信息表创建
		db.execSQL(CommDB.secInfoSql); // 安全隐患信息表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On upgrade only the notify table statement runs. Because of IF NOT EXISTS, an existing
		// table keeps its columns and data, and the security table is left alone.
		db.execSQL(CommDB.oaNotitySql); // 通知信息表创建，用于数据库更新
	}
}
