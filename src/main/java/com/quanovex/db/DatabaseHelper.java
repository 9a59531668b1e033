/*
 * Opens the SQLite file luck.db at version 1 and on first creation builds table jcw for records
 * and jcwd for pictures, where jcwd.jcwid holds a jcw oid.
 */
package com.quanovex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	
	private static final String DB_NAME = "luck.db";
	private static final int version = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when luck.db does not exist yet, so schema edits here don't reach installed
		// databases.
		String sql="create table jcw(oid integer PRIMARY KEY AUTOINCREMENT,pic varchar(400) null,voice varchar(400) null,address varchar(400) null,createdtime datetime null);";
		db.execSQL(sql);
		sql="create table jcwd(oid integer PRIMARY KEY AUTOINCREMENT,jcwid integer null,pic varchar(400) null);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
