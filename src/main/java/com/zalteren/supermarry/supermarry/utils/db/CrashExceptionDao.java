/*
 * Stores and reads crash records in the CrashException table through the shared DbOpenHelper
 * instance. Writes turn a CrashException into column values with ClassRefUtil.setContentValues;
 * reads do the reverse, copying each row into a map keyed by the class's declared field names and
 * applying it with ClassRefUtil.setFieldValue. Column names therefore have to match the field
 * names. Each method checks db.isOpen() and, when it is closed, does nothing and returns 0 or an
 * empty list.
 */
package com.zalteren.supermarry.supermarry.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalteren.supermarry.supermarry.model.CrashException;
import com.zalteren.supermarry.supermarry.utils.other.ClassRefUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashExceptionDao {
	private  DbOpenHelper dbHelper;
	
	public CrashExceptionDao(Context context){
		dbHelper = DbOpenHelper.getInstance(context);
	}
	
	 // 根据日期删除某条消息
	 public int deleteCrashException(String excepitontime) {  
		   SQLiteDatabase db = dbHelper.getWritableDatabase();
		   int deleteNumbe=0;
	        if (db.isOpen()) {  
	        	// Deletes only rows whose excepitontime equals the argument exactly; returns how
	        	// many went, 0 if none matched or the database was not open.
	        	deleteNumbe=db.delete(DBConstant.TABLE_CRASHEXCEPTION, "excepitontime = ?", new String[] { excepitontime }); 	     
	        }  
	        return deleteNumbe;
	    } 
	 // 删除所有消息
	 public void deleteAllCrashException() {  
		   SQLiteDatabase db = dbHelper.getWritableDatabase();
	        if (db.isOpen()) {  
	        	  db.execSQL("delete from "+DBConstant.TABLE_CRASHEXCEPTION+ " ;");
	        	  // Resets the AUTOINCREMENT counter kept in sqlite_sequence so new rows are
	        	  // numbered from 1 again; if the table has no entry there, nothing changes.
	        	  db.execSQL("update sqlite_sequence SET seq = 0 where name = ?;", new Object[] { DBConstant.TABLE_CRASHEXCEPTION });  	     
	        }  
	    } 
	
	public void saveContact(CrashException crashexception) {
		   SQLiteDatabase db = dbHelper.getWritableDatabase();
		   ContentValues values = new ContentValues();
			ClassRefUtil.setContentValues(values, crashexception);
	        if (db.isOpen()) {  
	        	// replace inserts the row, or deletes and reinserts it if a row with the same
	        	// primary key or unique value already exists.
	        	db.replace(DBConstant.TABLE_CRASHEXCEPTION, null, values);
	        	
	        }  

	}

	/**
	 * 获得异常崩溃日志信息
	 */
	public  List<CrashException> getAllCrashException() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CrashException> list = new ArrayList<CrashException>();
        if (db.isOpen()) {  
        	 Cursor cursor = db.rawQuery("select * from CrashException",null);
    		 CrashException crashexception;
    		 // Every declared field, static ones included, must have a column of the same name,
    		 // because each one is looked up in the cursor by name.
    		 Field[] fields=CrashException.class.getDeclaredFields();
    		 Map<String, String> map;
        	 while(cursor.moveToNext()){
        		 map=new HashMap<String, String>();
        		 for(Field field:fields){
        			 // Every value is read as text regardless of column type, so setFieldValue
        			 // receives strings.
        			 map.put(field.getName(), cursor.getString(cursor.getColumnIndex(field.getName())));
        		 }
        		  crashexception=new CrashException();
        		  ClassRefUtil.setFieldValue(crashexception, map);
	        	 if(crashexception != null){
	        		 list.add(crashexception);
	        	 }
        	 }
	        if (cursor != null) {  
		            cursor.close();  
		    } 
        }  
        return list;
	}
	/**
	 * 获得最后的一条异常崩溃记录
	 */
	public  List<CrashException> getLastCrashException() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<CrashException> list = new ArrayList<CrashException>();
        if (db.isOpen()) {  
        	 // Sorting descending with limit 0,1 keeps the row whose excepitontime sorts last; the
        	 // list holds at most one record and is empty for an empty table.
        	 Cursor cursor = db.rawQuery("select * from CrashException ORDER BY excepitontime desc limit  0,1",null);
    		 CrashException crashexception;
    		 Field[] fields=CrashException.class.getDeclaredFields();
    		 Map<String, String> map;
        	 while(cursor.moveToNext()){
        		 map=new HashMap<String, String>();
        		 for(Field field:fields){
        			 map.put(field.getName(), cursor.getString(cursor.getColumnIndex(field.getName())));
        		 }
        		  crashexception=new CrashException();
        		  ClassRefUtil.setFieldValue(crashexception, map);
	        	 if(crashexception != null){
	        		 list.add(crashexception);
	        	 }
        	 }
	        if (cursor != null) {  
		            cursor.close();  
		    } 
        }  
        return list;
	}
}
