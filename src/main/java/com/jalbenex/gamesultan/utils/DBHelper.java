/*
 * Keeps news items in news_table of phones.db, each with a unique news_id, spot and body text, and
 * an isRead flag that defaults to 0. Each method opens the database itself through
 * getWritableDatabase or getReadableDatabase, and onCreate makes the table on first open. query
 * and queryAllid return open cursors that the caller must close; unreadquery closes its own.
 */
package com.jalbenex.gamesultan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "phones.db";
	private static final String TABLE_NAME = "news_table";
	private static final int VERSION = 1;

	private SQLiteDatabase db;

	/**
	 * UNIQUE on news_id makes a second row with the same news_id fail: insert returns -1, while
	 * insertbysql throws.
	 */
	private static final String CREATE_TBL = "create table IF NOT EXISTS " +
			TABLE_NAME + "(_id integer primary key autoincrement, news_id interger UNIQUE ,NewsSpot text,NewsBody text,isRead BOOLEAN not null default 0)";

	DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DBHelper(Context context) {
		this(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		System.out.println("Create Database");
		db.execSQL(CREATE_TBL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("update Database");
	}

	/* 插入数据库 */
	public void insert(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
	}

	/* sql语句的方式插入数据库 */
	public void insertbysql(int newsid, String  newsspot,
			String newsbody) {
		// Values are bound, not spliced into the SQL; _id and isRead take their defaults.
		String sql = "insert into " + "news_table" + " ("+"news_id,NewsSpot,NewsBody"+")" + "values" + "(?,?,?)";
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(sql, new Object[] { newsid, newsspot, newsbody });

	}

	/* 查询newsid */
	public Cursor queryAllid() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select news_id from news_table" ;
		Cursor c = db.rawQuery(sql,null) ; 
		return c;
	}
	
	/* 查询 */
	public Cursor query() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query("news_table", null, null, null, null, null, null,
				null);
		return c;
	}
	//查询未读信息
	public int unreadquery() {
		// The column's numeric affinity turns '0' into 0 for the comparison, so rows still at the
		// default count as unread.
		String sql = "select * from news_table where isRead='0'";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/* 删除 */
	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		// Matches news_id, not the _id key.
		db.delete(TABLE_NAME, "news_id=?", new String[] { String.valueOf(id) });
	}

	/* 更新 */
	public void update(ContentValues values, String whereClause,
			String whereArgs[]) {
		// The caller's clause and args pass through unchanged; a null clause updates every row.
		SQLiteDatabase db = getWritableDatabase();
		db.update(TABLE_NAME, values, whereClause, whereArgs);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

}
