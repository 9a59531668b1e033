/*
 * Wraps one SQLiteDatabase opened at construction from DatabaseHelper and runs insert, update,
 * delete, paging and count queries on the jcw and jcwd tables. Primary-key methods match on the
 * oid column, and Query and Excute take raw SQL for callers such as the history adapter.
 */
package com.quanovex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class JcwDBHelper {
	
	public final static String jcwName = "jcw";
	public final static String jcwdName = "jcwd";

	private SQLiteDatabase db;
	private DatabaseHelper database;
	private Context context;

	public JcwDBHelper(Context cnx) {
		this.context = cnx;
		database = new DatabaseHelper(context);
		db = database.getReadableDatabase();
	}
	
	public long Insert(String tableName,ContentValues cv){
		return db.insert(tableName, null, cv);
	}
	
	public int UpdateByPK(String tableName,ContentValues cv,String pk){
		String whereClause="oid=?";
		String[] whereArgs={pk};
		// Returns the number of rows changed; 0 means no row had that oid.
		return db.update(tableName, cv, whereClause, whereArgs);
	}
	
	public int DeleteByPK(String tableName,String pk){
		String whereClause="oid=?";
		String[] whereArgs={pk};
		return db.delete(tableName, whereClause, whereArgs);
	}
	
	public Cursor SelectPage(int pageIndex,int pageSize){
		String sql="select * from "+ JcwDBHelper.jcwName +" order by oid desc limit ?,?";
		// limit offset,count
		Cursor c=Query(sql, new String[]{String.valueOf((pageIndex-1)*pageSize),String.valueOf(pageSize)});
		return c;
	}
	
	public int getPageCount(int pageSize){
		int count=0;
		String sql="select count(*) from "+JcwDBHelper.jcwName+" order by oid desc";
		Cursor cursor=db.rawQuery(sql, null);
		cursor.moveToFirst();
		count=cursor.getInt(0);
		cursor.close();
		// Ceiling division: 25 rows at pageSize 10 gives 2 full pages plus 1, so 3; pageSize must
		// be non-zero.
		return count%pageSize==0?count/pageSize:(count/pageSize+1);
	}
	
	public int getAllCount(){
		int count=0;
		String sql="select count(*) from "+JcwDBHelper.jcwName+" order by oid asc";
		Cursor cursor=db.rawQuery(sql, null);
		cursor.moveToFirst();
		count=cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	public Cursor getCanDelete(int saveCount){
		String sql="select * from "+ JcwDBHelper.jcwName +" order by oid asc limit ?,?";
		// a negative limit would return every row in SQLite
		Cursor c=Query(sql, new String[]{"0",String.valueOf(Math.max(0, getAllCount()-saveCount))});
		return c;
	}
	
	public Cursor SelectByPK(String tableName,String pk){
		String sql="select * from "+ tableName+" where oid=?";
		return Query(sql, new String[] { pk });
	}
	
	public Cursor Query(String sql, String arr[]) {		
		Cursor cursor = db.rawQuery(sql, arr);
		return cursor;
	}
	
	public void Excute(String sql){
		db.execSQL(sql);
	}
}
