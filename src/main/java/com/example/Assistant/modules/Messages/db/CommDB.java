/*
 * Holds the local SQLite name, version and CREATE TABLE statements, and wraps a DatabaseHelper.
 * open() obtains a writable database and close() closes the helper. DatabaseHelper runs the SQL
 * strings defined here.
 */
package com.example.Assistant.modules.Messages.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CommDB {

	private DatabaseHelper DBHelper;
	/**
	 * Assigned only by open(); close() goes through the helper rather than this field.
	 */
	private SQLiteDatabase db;
	private Context context;

	public final static String DB_NAME = "zhgd.db"; // 数据库名称

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on devices that already have an
	 * older database.
	 */
	public static final int DB_VERSION = 2; // 数据库版本

	public static final String ZHGD_OA_NOTIFY = "zhgd_oa_notify"; // 通知信息表
	/**
	 * Every column is text and id is the primary key. IF NOT EXISTS makes re-running the statement
	 * harmless when the table is already there.
	 */
	public static String oaNotitySql = "CREATE TABLE if not exists "
			+ ZHGD_OA_NOTIFY
			+ " (id text primary key,user_id text,read_flag text,read_date text,type text,"
			+

			"title text,content text,files text,status text,create_by text,create_date text,"
			+ "update_by text,update_date text,remarks text,del_flag text,asc_office text,sender_name text,recipient_name text"
			+ ")"; // 通知信息

	public static final String ZHGD_SEC_INFO = "zhgd_sec_info"; // 安全隐患信息表
	/**
	 * Created the same way, with every column as text and id as the primary key.
	 */
	public static String secInfoSql = "CREATE TABLE if not exists "
			+ ZHGD_SEC_INFO + " (id text primary key,"
			+ "name text,tree_id text,user_id text,user_name text,office_id text,create_by text,create_date text,"
			+ "update_by text,update_date text,remarks text,del_flag text,check_con text,"
			+ "check_result text,check_file text,check_send text,result text,rectifies_index text,"
			+ "check_office text,address text,location text,read_flag text,"
			+ "sec_info_id text,record_user_id text,img_compress text)"; // 安全隐患信息

	public CommDB(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(this.context);
	}

	/**
	 * 
	 * 方法：open 功能：数据库打开
	 * 
	 * @return 当前实例
	 */
	public CommDB open() {
		// The first call creates the database, or upgrades it if needed, through DatabaseHelper.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 
	 * 方法：close 功能：数据库关闭
	 */
	public void close() {
		// Closing the helper also closes any database it opened.
		DBHelper.close();
	}
}
