package com.zalteren.supermarry.supermarry.utils.db;

public class DBConstant {
	
	 // db name
	 public static final String DB_NAME = "cn.ir.superpay.db";  
	
	    // table name  
	 public static final String TABLE_CRASHEXCEPTION = "CrashException";

	    // db version  
	 public static final int DB_VERSION = 7;  
}
