/*
 * Saves, reads and updates HomePageModel rows in the homepage table through a DatabaseHelper that
 * each manager creates. addSQL and updateData accept any Object but only write when it is a
 * HomePageModel; for other types the database is opened and closed with nothing written. Each
 * method opens the database, does its work and closes it in finally. Exceptions are swallowed, so
 * callers get no error signal: a failed write is silent and a failed read returns only the rows
 * gathered before the failure.
 */
package com.zalteren.supermarry.supermarry.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalteren.supermarry.supermarry.model.HomePageModel;

import java.util.ArrayList;
import java.util.List;

public class DBManager
{
    private DatabaseHelper databaseHelper;
    private Context context;

    public DBManager(Context c){
    	context=c;
    	// Each DBManager gets its own helper, so two managers do not share an open database
    	// handle.
    	databaseHelper=new DatabaseHelper(context);

    }
    /**
     * 添加数据
     * @param addObject 添加的类
     */
    public void addSQL(Object addObject)
    {
    	SQLiteDatabase db = null;
		try {

			db = databaseHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Eleven columns are written, including customer, which updateData later uses as the
			// row key.
			if(addObject instanceof HomePageModel){
				values.put("customer",((HomePageModel) addObject).getCustomer());
				values.put("current_month",((HomePageModel) addObject).getCurrent_month());
				values.put("card_num",((HomePageModel) addObject).getCard_num());
				values.put("month_cost",((HomePageModel) addObject).getMonth_cost());
				values.put("month_cost_num",((HomePageModel) addObject).getMonth_cost_num());
				values.put("money",((HomePageModel) addObject).getMoney());
				values.put("freeze_money",((HomePageModel) addObject).getFreeze_money());
				values.put("general_integral",((HomePageModel) addObject).getGeneral_integral());
				values.put("quota",((HomePageModel) addObject).getQuota());
				values.put("quota_surplus",((HomePageModel) addObject).getQuota_surplus());
				values.put("experience",((HomePageModel) addObject).getExperience());
				// Adds a new row on every call; changing an existing customer's row goes through
				// updateData instead.
				db.insert("homepage", null, values);
			}

		} catch (Exception e) {
			// errors are ignored
        } finally {
			// Closing here means every call opens the database afresh.
			if (db != null) {
				db.close();
			}
		}
    }
    /**
     * 查询首页信息
     */
    public List<HomePageModel> selectSQLHome()
    {
    	 List<HomePageModel> list = new ArrayList<HomePageModel>();  
    	 SQLiteDatabase db = null;  
         Cursor cursor = null;  
         try
         {
        	 db = databaseHelper.getReadableDatabase();
             // All-null arguments select every column and every row, unfiltered and in the table's
             // default order.
             cursor = db.query("homepage", null, null, null, null, null, null);
             while (cursor.moveToNext())  
             { 
            	 HomePageModel homePageModel = new HomePageModel();  
            	 // Columns are found by name, so their order in the table does not matter; every
            	 // value is read as text.
            	 homePageModel.setCustomer(cursor.getString(cursor.getColumnIndex("customer")));  
            	 homePageModel.setCurrent_month(cursor.getString(cursor.getColumnIndex("current_month")));  
            	 homePageModel.setCard_num(cursor.getString(cursor.getColumnIndex("card_num")));
            	 homePageModel.setMonth_cost(cursor.getString(cursor.getColumnIndex("month_cost")));
				 homePageModel.setMonth_cost_num(cursor.getString(cursor.getColumnIndex("month_cost_num")));
				 homePageModel.setMoney(cursor.getString(cursor.getColumnIndex("money")));
				 homePageModel.setFreeze_money(cursor.getString(cursor.getColumnIndex("freeze_money")));
				 homePageModel.setGeneral_integral(cursor.getString(cursor.getColumnIndex("general_integral")));
				 homePageModel.setQuota(cursor.getString(cursor.getColumnIndex("quota")));
				 homePageModel.setQuota_surplus(cursor.getString(cursor.getColumnIndex("quota_surplus")));
				 homePageModel.setExperience(cursor.getString(cursor.getColumnIndex("experience")));
            	 list.add(homePageModel);
             }  
         }
         catch (Exception e)
         {
             // return whatever was read so far
         }
         finally
         {
             if (cursor != null) {
                 cursor.close();
             }
             if (db != null) {
                 db.close();
             }
         }
		// Empty when the table has no rows or the read failed before the first row.
		return list;
    }
    /**
     * 更新数据
     */
    public void updateData(Object upobject)
    {
		SQLiteDatabase db = null;
		try {
			db = databaseHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// customer is left out of the values because it identifies the row to change, so it is
			// never altered here.
			if(upobject instanceof HomePageModel){
				values.put("current_month", ((HomePageModel) upobject).getCurrent_month());
				values.put("card_num", ((HomePageModel) upobject).getCard_num());
				values.put("month_cost", ((HomePageModel) upobject).getMonth_cost());
				values.put("month_cost_num", ((HomePageModel) upobject).getMonth_cost_num());
				values.put("money", ((HomePageModel) upobject).getMoney());
				values.put("freeze_money", ((HomePageModel) upobject).getFreeze_money());
				values.put("general_integral", ((HomePageModel) upobject).getGeneral_integral());
				values.put("quota", ((HomePageModel) upobject).getQuota());
				values.put("quota_surplus", ((HomePageModel) upobject).getQuota_surplus());
				values.put("experience", ((HomePageModel) upobject).getExperience());

				// String.valueOf turns a null customer into the text "null", so the where clause
				// then matches a customer stored literally as "null" instead of throwing; every
				// matching row gets the new values.
				db.update("homepage", values, "customer=?", new String[]{String.valueOf(((HomePageModel) upobject).getCustomer())});
			}
		} catch (Exception e) {
			// errors are ignored
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
