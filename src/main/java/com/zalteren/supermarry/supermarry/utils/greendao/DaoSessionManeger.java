/*
 * Hands out one greenDAO DaoSession for "leadpay.db" using a nested holder class. The holder is
 * initialized the first time it is touched, opening the database with the Context that
 * getDaoSession stored just before. Contexts passed on later calls are stored but do not change
 * the session.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.content.Context;

import com.ir.leadpay.dao.DaoMaster;
import com.ir.leadpay.dao.DaoSession;

import java.io.ObjectStreamException;

/**
 * 提供单例的 DaoSession
 */
public class DaoSessionManeger {


    /**
     * 打开数据库所用的Context
     */
    private static Context mContext;

    /**
     * 数据库文件名
     */

    private static String DB_NAME = "leadpay.db";


    //单例中的单例类，getInstance可以是其他名字
    private static class getInstance {
        /**
         * Runs once, during the JVM's thread-safe initialization of the holder class. mContext
         * must already be set when it runs.
         */
        private static final DaoMaster.DevOpenHelper devOpenHelper =
                new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        private static final DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        private static final DaoSession daoSession = daoMaster.newSession();
    }

    //将构造函数手动私有化并抛异常，阻止通过constructor.setAccessible(true)反射再实例化一个对象
    private DaoSessionManeger() {
        // Reading the field here forces the holder to initialize, so a constructor call made
        // through reflection throws.
        if (DaoSessionManeger.getInstance.daoSession != null) {
            throw new RuntimeException();
        }
    }

    //反序列化时返回单例的 DaoSession
    private Object readResolve() throws ObjectStreamException {
        return DaoSessionManeger.getInstance.daoSession;
    }

    public static DaoSession getDaoSession(Context context) {
        // Assigned before the holder is touched, which is why the first caller's context is the
        // one used to open the database.
        mContext = context;
        return DaoSessionManeger.getInstance.daoSession;
    }

}
