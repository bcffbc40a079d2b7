/*
 * Wraps the greenDAO DAOs for the app's local SQLite tables in static methods that each take an
 * Android Context. Each private getter opens the shared DaoSession through DaoSessionManeger when
 * needed and caches one DAO in a static field. Every public method first calls its matching getter
 * only for that side effect and then uses the field directly, so the getter call must come before
 * any use of the field. Simple reads and writes use greenDAO query builders and insert, save,
 * update and delete calls. The transaction reports instead run raw SQL against
 * TRANSACTION_NEW_RECORD and MEMBER_CONSUME_DETAIL_INFO and map cursor rows into beans by column
 * position. Several queries filter on the user id stored under BaseContans.USER_ID, which they
 * read through TextUtil.
 */
package com.zalteren.supermarry.supermarry.utils.greendao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ir.leadpay.dao.DaoSession;
import com.ir.leadpay.dao.DiscountInfoDao;
import com.ir.leadpay.dao.FormDetailInfoDao;
import com.ir.leadpay.dao.FormTypeInfoDao;
import com.ir.leadpay.dao.LoginRecordDao;
import com.ir.leadpay.dao.MemberConsumeDetailInfoDao;
import com.ir.leadpay.dao.MemberInfoDao;
import com.ir.leadpay.dao.PayOrderInfoDao;
import com.ir.leadpay.dao.TradeOrderDao;
import com.ir.leadpay.dao.TradePreferentialDao;
import com.ir.leadpay.dao.TransactionNewRecordDao;
import com.ir.leadpay.dao.UserInfoDao;
import com.ir.leadpay.dao.VipCardInfoDao;
import com.ir.leadpay.dao.VipCardNoInfoDao;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.forms.bean.TransactionListBean;
import com.zalteren.supermarry.supermarry.home.bean.ConsumeDetailBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sqlite操作工具类
 */
public class DBUtil {
    /**
     * Shared by every getter. The first getter call creates it from whatever Context is passed at
     * that moment, and later calls reuse it, so later Contexts have no effect on the cached
     * session or DAOs.
     */
    private static DaoSession mDaoSession;
    /**
     * Each DAO field starts null and is filled only by its getter. Public methods read these
     * fields directly, so each field is null until its getter has run once in the process.
     */
    private static LoginRecordDao mLoginRecordDao;
    private static UserInfoDao mUserInfoDao;
    private static VipCardInfoDao mVipCardInfoDao;
    private static VipCardNoInfoDao mVipCardNoInfoDao;
    private static DiscountInfoDao mDiscountInfoDao;
    private static FormTypeInfoDao mFormTypeInfoDao;
    private static FormDetailInfoDao mFormDetailInfoDao;
    private static TradeOrderDao mTradeOrder;
    private static TransactionNewRecordDao mTransactionNewRecordDao;
    private static MemberConsumeDetailInfoDao mMemberConsumeDetailInfoDao;
    private static PayOrderInfoDao mPayOrderInfoDao;
    private static TradePreferentialDao mTradePreferentialDao;
    private static MemberInfoDao memberInfoDao;

    /**
     * Every getter here follows the same two steps: create the session if it is still missing,
     * then fetch and cache the DAO. The returned value is also left in the static field, which is
     * what the public methods actually read.
     */
    private static LoginRecordDao getLoginRecordDao(Context context) {
        // The session check is repeated in each getter because any of them may be the first one
        // called.
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mLoginRecordDao == null) {
            mLoginRecordDao = mDaoSession.getLoginRecordDao();
        }
        return mLoginRecordDao;
    }

    private static MemberInfoDao getMemberInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (memberInfoDao == null) {
            memberInfoDao = mDaoSession.getMemberInfoDao();
        }
        return memberInfoDao;
    }

    private static TradeOrderDao getTradeOrderDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mTradeOrder == null) {
            mTradeOrder = mDaoSession.getTradeOrderDao();
        }
        return mTradeOrder;
    }

    private static TransactionNewRecordDao getTransactionNewRecordDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mTransactionNewRecordDao == null) {
            mTransactionNewRecordDao = mDaoSession.getTransactionNewRecordDao();
        }
        return mTransactionNewRecordDao;
    }
    private static MemberConsumeDetailInfoDao getMemberConsumeDetailInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mMemberConsumeDetailInfoDao == null) {
            mMemberConsumeDetailInfoDao = mDaoSession.getMemberConsumeDetailInfoDao();
        }
        return mMemberConsumeDetailInfoDao;
    }

    private static TradePreferentialDao getTradePreferentialDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mTradePreferentialDao == null) {
            mTradePreferentialDao = mDaoSession.getTradePreferentialDao();
        }
        return mTradePreferentialDao;
    }

    private static UserInfoDao getUserInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mUserInfoDao == null) {
            mUserInfoDao = mDaoSession.getUserInfoDao();
        }

        return mUserInfoDao;
    }

    private static VipCardInfoDao getVipCardInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mVipCardInfoDao == null) {
            mVipCardInfoDao = mDaoSession.getVipCardInfoDao();
        }
        return mVipCardInfoDao;
    }

    private static VipCardNoInfoDao getVipCardNoInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mVipCardNoInfoDao == null) {
            mVipCardNoInfoDao = mDaoSession.getVipCardNoInfoDao();
        }
        return mVipCardNoInfoDao;
    }

    private static DiscountInfoDao getDiscountInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mDiscountInfoDao == null) {
            mDiscountInfoDao = mDaoSession.getDiscountInfoDao();
        }
        return mDiscountInfoDao;
    }

    private static FormTypeInfoDao getFormTypeInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mFormTypeInfoDao == null) {
            mFormTypeInfoDao = mDaoSession.getFormTypeInfoDao();
        }
        return mFormTypeInfoDao;
    }

    private static FormDetailInfoDao getFormDetailInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mFormDetailInfoDao == null) {
            mFormDetailInfoDao = mDaoSession.getFormDetailInfoDao();
        }
        return mFormDetailInfoDao;
    }


    private static PayOrderInfoDao getPayOrderInfoDao(Context context) {
        if (mDaoSession == null) {
            mDaoSession = DaoSessionManeger.getDaoSession(context);
        }
        if (mPayOrderInfoDao == null) {
            mPayOrderInfoDao = mDaoSession.getPayOrderInfoDao();
        }
        return mPayOrderInfoDao;
    }

    /**
     * 操作user表
     */
    public static void addUser(Context context, UserInfo userInfo) {
        // The getter runs only to fill mUserInfoDao, and its return value is dropped. A null
        // userInfo is ignored without error.
        getUserInfoDao(context);
        if (userInfo != null) {
            // An empty stored USER_ID skips the search for an existing row and inserts the record
            // directly.
            String uidLocal = TextUtil.getString(context, BaseContans.USER_ID);
            //第一次登录
            if (TextUtil.isEmptry(uidLocal)) {
                mUserInfoDao.insert(userInfo);
            } else {
                // Otherwise every stored user is loaded and scanned in order for a row with the
                // same user_id, and the first match ends the scan.
                List<UserInfo> list = getUsers(context);
                boolean have = false;
                //更新用户信息  如果是新用户  则添加一条记录
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser_id() == userInfo.getUser_id()) {
                        // update() finds the row by its key, so the existing row's key_id is
                        // copied onto the incoming object first. Without this, the update would
                        // not address the stored row.
                        userInfo.setKey_id(list.get(i).getKey_id());
                        mUserInfoDao.update(userInfo);
                        have = true;
                        break;
                    }
                }
                // When no row matches, a new row is inserted, so the table can hold several users
                // side by side.
                if (have == false) {
                    mUserInfoDao.insert(userInfo);
                }
            }
        }
    }

    /**
     * 获取所有用户
     */
    public static List<UserInfo> getUsers(Context context) {
        getUserInfoDao(context);
        TextUtil.getString(context, BaseContans.USER_ID);
        // Returns every user row, whatever the stored USER_ID is.
        List<UserInfo> userList = mUserInfoDao.loadAll();
        return userList;
    }

    /**
     * 获取单个用户
     */
    public static List<UserInfo> getUser(Context context) {
        getUserInfoDao(context);
        String uid = TextUtil.getString(context, BaseContans.USER_ID);

        // Returns all rows whose user_id equals the stored USER_ID, or an empty list when none
        // match.
        List<UserInfo> userList = mUserInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(uid))
                .build()
                .list();
        return userList;

    }

    /**
     * 获取单个用户
     */
    public static UserInfo getUserByUserId(Context context, String userId) {
        getUserInfoDao(context);
        List<UserInfo> userList = mUserInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId))
                .build()
                .list();
        // If several rows share the id, the first one in query order is returned; null when there
        // is none.
        if (userList.size() > 0) {
            return userList.get(0);
        }
        return null;

    }

    /**
     * 更新用户
     */
    public static void updateUser(Context context, UserInfo userInfo) {
        getUserInfoDao(context);
        if (userInfo != null) {
            // update() relies on the key already set on userInfo. Unlike addUser, no key is looked
            // up here.
            mUserInfoDao.update(userInfo);
        }
    }

    /**
     * 更新用户
     */
    public static void updateUserfromInternet(Context context, UserInfo userInfo) {
        getUserInfoDao(context);
            // Looks up the stored row by user_id so its key_id can be moved onto the received
            // object before updating. When no row matches, nothing is written and no insert
            // happens.
            List<UserInfo> userInfoList = mUserInfoDao.queryBuilder()
                    .where(UserInfoDao.Properties.User_id.eq(userInfo.getUser_id()))
                    .list();
            if (userInfoList.size() > 0) {
                UserInfo dbuserInfo = userInfoList.get(0);
                if (userInfo != null) {
                    userInfo.setKey_id(dbuserInfo.getKey_id());
                    mUserInfoDao.update(userInfo);
                }
            }
    }


    /**
     * 操作VipCard表
     */
    public static void insertVipCard(Context context, VipCardInfo vipCardInfo) {
        getVipCardInfoDao(context);
        if (vipCardInfo != null) {
            // save() inserts when the entity has no key and updates it otherwise, so one call
            // covers both new and already stored cards.
            mVipCardInfoDao.save(vipCardInfo);
        }

    }

    public static void updateVipCard(Context context, VipCardInfo vipCardInfo) {
        getVipCardInfoDao(context);
        // update() needs the card's key to be set already.
        mVipCardInfoDao.update(vipCardInfo);
    }

    public static List<VipCardInfo> queryVipCardInfo(Context context, String user_id) {
        getVipCardInfoDao(context);
        // Returns every card row for the given user_id and also prints the list to standard
        // output.
        List<VipCardInfo> list = mVipCardInfoDao.queryBuilder().where(VipCardInfoDao.Properties.User_id.eq(user_id)).build().list();
        System.out.println("DButil" + list.toString());
        return list;
    }


    public static VipCardInfo queryVipCardInfoByCardNo(Context context, String store) {
        getVipCardInfoDao(context);
        // Combines the stored USER_ID with the store argument. unique() returns null when no row
        // matches and throws when more than one does.
        VipCardInfo vipCardInfo = mVipCardInfoDao.queryBuilder().
                where(VipCardInfoDao.Properties.User_id.eq(TextUtil.getString(context, BaseContans.USER_ID)))
                .where(VipCardInfoDao.Properties.Store.eq(store)).build().unique();

        return vipCardInfo;
    }


    /**
     * 操作VipCardNo表
     */

    public static void insertVipCardNo(Context context, VipCardNoInfo vipCardNoInfo) {
        getVipCardNoInfoDao(context);
        if (vipCardNoInfo != null) {
            // Same save() rule as insertVipCard: insert without a key, update with one.
            mVipCardNoInfoDao.save(vipCardNoInfo);
        }
    }

    public static void updateVipCardNo(Context context, VipCardNoInfo vipCardNoInfo) {
        getVipCardNoInfoDao(context);
        mVipCardNoInfoDao.update(vipCardNoInfo);
    }


    public static List<VipCardNoInfo> queryVipCardNoInfo(Context context, String user_id) {
        getVipCardNoInfoDao(context);

        // All card-number rows for the given user_id; empty list when none.
        List<VipCardNoInfo> cardNoInfoList = mVipCardNoInfoDao.queryBuilder().where(VipCardNoInfoDao.Properties.User_id.eq(user_id)).build().list();
        return cardNoInfoList;
    }

    /**
     * 会员卡优惠券
     */
    public static void addDiscountInfo(Context context, DiscountInfo discountInfo) {
        getDiscountInfoDao(context);
        if (discountInfo != null) {
            // insert() always adds a new row rather than replacing one, unlike the save() used for
            // the card tables.
            mDiscountInfoDao.insert(discountInfo);
        }
    }

    public static List<DiscountInfo> queryDiscountInfo(Context context) {
        getDiscountInfoDao(context);
        // Limited to coupons of the stored USER_ID.
        List<DiscountInfo> list = mDiscountInfoDao.queryBuilder().where(DiscountInfoDao.Properties.User_id.eq(TextUtil.getString(context, BaseContans.USER_ID))).build().list();
        TextUtil.getString(context, BaseContans.USER_ID);
        return list;
    }

    public static List<DiscountInfo> queryStoreDiscountInfo(Context context, String storeId,String status) {
        getDiscountInfoDao(context);
        // Filters by status and store only, so coupons of every stored user can be returned.
        List<DiscountInfo> list = mDiscountInfoDao.queryBuilder().where(DiscountInfoDao.Properties.Status.eq(status)).where(DiscountInfoDao.Properties.Store.eq(storeId)).build().list();
        return list;
    }

    public static void updataDiscountInfo(Context context, String sn) {
        getDiscountInfoDao(context);
        // Loads the current user's coupons. sn must be non-null, because sn.equals is called on it
        // for each coupon.
        List<DiscountInfo> discountInfoList = mDiscountInfoDao.queryBuilder().where(DiscountInfoDao.Properties.User_id.eq(TextUtil.getString(context, BaseContans.USER_ID))).build().list();
        if (discountInfoList != null && discountInfoList.size() > 0) {
            for (DiscountInfo info : discountInfoList) {
                // Only coupons whose coupon_sn equals sn get status "1". Every loaded coupon is
                // still written back one update at a time, outside a transaction. With three
                // coupons and one match, that means three updates, of which one changes data.
                if (sn.equals(info.getCoupon_sn())) {
                    info.setStatus("1");
                }
                if (mDiscountInfoDao != null) {
                    mDiscountInfoDao.update(info);
                }
            }
        }

    }

    /**
     * 删除所有优惠券
     */
    public static void deleterDiscount(Context context) {
        getDiscountInfoDao(context);
        if (mDiscountInfoDao != null) {
            // deleteAll() clears the coupons of all users, not only those of the stored USER_ID.
            mDiscountInfoDao.deleteAll();
        }
    }


    public static void insertFormType(Context context, FormTypeInfo formTypeInfo) {
        getFormTypeInfoDao(context);
        if (formTypeInfo != null) {
            // save() inserts or updates depending on whether formTypeInfo already has a key.
            mFormTypeInfoDao.save(formTypeInfo);
        }
    }

    public static void deleteFormType(Context context) {
        getFormTypeInfoDao(context);
        // Removes every form-type row with no filter.
        mFormTypeInfoDao.deleteAll();
    }


    public static void updateFormType(Context context, FormTypeInfo formTypeInfo) {
        getFormTypeInfoDao(context);
        mFormTypeInfoDao.update(formTypeInfo);
    }

    public static FormTypeInfo queryFormTypeByDate(Context context, String year, String month) {
        getFormTypeInfoDao(context);
        // Year and month must both be equal. unique() gives null when no row matches and throws
        // when two rows share the same year and month.
        FormTypeInfo formTypeInfo = mFormTypeInfoDao.queryBuilder()
                .where(FormTypeInfoDao.Properties.Year.eq(year))
                .where(FormTypeInfoDao.Properties.Month.eq(month)).build().unique();
        return formTypeInfo;
    }


    public static void insertFormDetail(Context context, FormDetailInfo formDetailInfo) {
        getFormDetailInfoDao(context);
        if (formDetailInfo != null) {
            // insert() adds a row without checking for an existing one with the same year and
            // month.
            mFormDetailInfoDao.insert(formDetailInfo);
        }
    }

    public static void deleteFormDetail(Context context) {
        getFormDetailInfoDao(context);
        // Removes every form-detail row with no filter.
        mFormDetailInfoDao.deleteAll();
    }


    public static void updateFormDetail(Context context, FormDetailInfo formDetailInfo) {
        getFormDetailInfoDao(context);
        mFormDetailInfoDao.update(formDetailInfo);
    }

    public static List<FormDetailInfo> queryFormDetailByDate(Context context, String year, String month) {
        getFormDetailInfoDao(context);
        // All detail rows for the given year and month, with no user filter; empty list when none.
        List<FormDetailInfo> formDetailInfoList = mFormDetailInfoDao.queryBuilder().where(FormDetailInfoDao.Properties.Year.eq(year)).where(FormDetailInfoDao.Properties.Month.eq(month)).build().list();
        return formDetailInfoList;
    }


    public static void insertPayOrder(Context context, PayOrderInfo payOrderInfo) {
        getPayOrderInfoDao(context);
        if (payOrderInfo != null) {
            // insert() adds a new row each call, with no duplicate check on the order.
            mPayOrderInfoDao.insert(payOrderInfo);
        }
    }
    public static void UpdateAllPayOrderIsClick(Context context){
        getPayOrderInfoDao(context);
        // Loads every pay order with no user filter and sets isClick on each. All of them are then
        // written back through updateInTx in a single transaction, so either all flags are stored
        // or none.
        List<PayOrderInfo> payOrderInfoList = queryPayOrder(context);
        for (PayOrderInfo info : payOrderInfoList) {
            info.setIsClick(true);
        }
        mPayOrderInfoDao.updateInTx(payOrderInfoList);
    }

    public static void updatePayOrder(Context context, PayOrderInfo info) {
        getPayOrderInfoDao(context);
        // update() needs the order's key to be set already.
        mPayOrderInfoDao.update(info);
    }

    public static List<PayOrderInfo> queryPayOrder(Context context, String user_id) {
        getPayOrderInfoDao(context);
        // The given id is matched against the Memberid column.
        List<PayOrderInfo> list = mPayOrderInfoDao.queryBuilder().where(PayOrderInfoDao.Properties.Memberid.eq(user_id)).build().list();
        return list;
    }

    public static List<PayOrderInfo> queryPayOrder(Context context) {
        getPayOrderInfoDao(context);
        // All pay orders in the database's default order.
        List<PayOrderInfo> list = mPayOrderInfoDao.queryBuilder().build().list();
        return list;
    }

    public static List<PayOrderInfo> queryPayOrderDesc(Context context) {
        getPayOrderInfoDao(context);
        // All pay orders, newest Pay_time first.
        List<PayOrderInfo> list = mPayOrderInfoDao.queryBuilder().orderDesc(PayOrderInfoDao.Properties.Pay_time).build().list();
        return list;
    }

    public static List<PayOrderInfo> queryPayOrderByOrderSn(Context context, String orderSn) {
        getPayOrderInfoDao(context);
        // Substring match: orderSn is wrapped in % wildcards, so "123" matches both "123" and
        // "A1234". Any % or _ inside orderSn also acts as a wildcard. Results are newest Pay_time
        // first.
        List<PayOrderInfo> list = mPayOrderInfoDao.queryBuilder()
                        .orderDesc(PayOrderInfoDao.Properties.Pay_time)
                        .where(PayOrderInfoDao.Properties.Ordersn.like("%" + orderSn + "%"))
                        .build().list();
        return list;
    }

    /**
     * 插入交易记录
     *
     * @param context
     * @param recordList
     */
    public static void insertAndUpdateTrasaction(Context context, List<TransactionNewRecord> recordList) {
        getTransactionNewRecordDao(context);
        // Null or empty lists are skipped. insertOrReplaceInTx replaces rows whose primary key
        // already exists and inserts the rest in one transaction, so loading the same records
        // again does not create duplicates.
        if (recordList != null && recordList.size() > 0) {
            mTransactionNewRecordDao.insertOrReplaceInTx(recordList);
        }
    }


    /**
     * 查询所有成功的交易记录
     */
    public static List<TransactionNewRecord> querySucceeTransaction(Context context) {
        getTransactionNewRecordDao(context);
        // Only rows with pay_status "1", with no date or user limit.
        List<TransactionNewRecord> list = mTransactionNewRecordDao.queryBuilder()
                .where(TransactionNewRecordDao.Properties.Pay_status.eq("1")).list();
        return list;

    }


    /**
     * 清空交易流水
     */
    public static void clearTransactionRecord(Context context) {
        getTransactionNewRecordDao(context);
        // Deletes every transaction row.
        mTransactionNewRecordDao.deleteAll();
    }


    /**
     * 根据某个时间点查交易记录
     */
    public static List<TransactionListBean> queryTransDetailListByOneDate(Context context, String date, int page, String pay_type) {
        // Returns pages of 10 rows for one pay_date, newest pay_time first. page is 1-based: page
        // 1 reads offset 0 and page 3 reads offset 20. The offset is joined into the SQL text,
        // while the date and the codes are bound as parameters.
        List<TransactionListBean> listBeen = new ArrayList<>();
        // Runs only to prime the shared session. The raw queries below get the database through
        // DaoSessionManeger directly.
        getTransactionNewRecordDao(context);
        Cursor cursor = null;
        // pay_type picks one of seven fixed queries. "0" takes uploaded rows whose card_trade_type
        // is not "1". "109" takes six listed pay_type codes, and "110" takes every pay_type
        // outside eleven listed codes. "11" and "12" each take a pair of codes; "12" also requires
        // upload_status=1 and uses distinct. "14" and "100001" take pay_type "14" with
        // card_trade_type "1" or "2". Any other value leaves cursor null and returns an empty
        // list.
        if ("0".equals(pay_type)) {
            // Rows whose card_trade_type is NULL are also excluded, because in SQL NULL != '1'
            // does not evaluate to true.
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where upload_status=1 and pay_date=? and card_trade_type !=? order by pay_time desc limit 10 offset " + ((page - 1) * 10), new String[]{date, "1"});

        } else if ("109".equals(pay_type)) {
            // 卡券
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where pay_date=?" +
                    " and pay_type in (?,?,?,?,?,?) " +
                    "order by pay_time desc " +
                    "limit 10 offset " + ((page - 1) * 10), new String[]{date,
                    "21", "22",//会员卡商家优惠券和买单
                    "31", "32", // 兑换券
                    "41", "42"});//优惠券
        } else if ("110".equals(pay_type)) {
            //第三方支付
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                    .rawQuery("select * from TRANSACTION_NEW_RECORD " +
                            "where pay_date=? " +
                            "and pay_type not in (?,?,?,?,?,?,?,?,?,?,?) " +  //排除以上已分类的支付类型
                            "order by pay_time desc " +
                            "limit 10 offset " + ((page - 1) * 10), new String[]{date,
                            "11", "12", // 微信扫码，支付宝扫条码
                            "21", "22",//会员卡商家优惠券和买单
                            "31", "32", // 兑换券
                            "41", "42",//优惠券
                            "1", "2","14"});

        } else if ("11".equals(pay_type)) {
            //微信
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where pay_date=?" +
                            " and pay_type in (?,?) " +
                            "order by pay_time desc " +
                            "limit 10 offset " + ((page - 1) * 10),
                    new String[]{date,"11", "1"});
        } else if ("12".equals(pay_type)) {
            //支付宝
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select distinct * from TRANSACTION_NEW_RECORD where upload_status=1 and pay_date=?" +
                            " and pay_type in (?,?) " +
                            "order by pay_time desc " +
                            "limit 10 offset " + ((page - 1) * 10),
                    new String[]{date,"12", "2"});
        } else if ("14".equals(pay_type)) {
            //会员卡
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where pay_date=?" +
                            " and pay_type=? and card_trade_type=? " +
                            "order by pay_time desc " +
                            "limit 10 offset " + ((page - 1) * 10),
                    new String[]{date,"14", "1"});
        } else if ("100001".equals(pay_type)) {
            //会员卡，card_trade_type=2
            cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where pay_date=?" +
                            " and pay_type=? and card_trade_type=? " +
                            "order by pay_time desc " +
                            "limit 10 offset " + ((page - 1) * 10),
                    new String[]{date,"14","2"});
        }


        // getColumnIndex(getColumnName(n)) resolves back to position n, so each field is read by
        // its position in the select * result: 0, 29, 22, 36, 1, 21, 39 and 30. Adding, removing
        // or reordering table columns shifts these mappings without any error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TransactionListBean bean = new TransactionListBean();
                bean.setOrder_sn(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
                bean.setTotal_money(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(29))));
                bean.setPay_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(22))));
                bean.setTransaction_date(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(36))));
                bean.setTransaction_time(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
                bean.setPay_status(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(21))));
                bean.setCard_trade_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(39))));
                bean.setPoundage(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(30))));
                listBeen.add(bean);
            }
            cursor.close();
        }
        return listBeen;
    }


    /**
     * 根据时间段查交易流水
     *
     * @param context
     * @param date
     * @param page
     * @return
     */
    public static List<TransactionListBean> queryTransDetailListByTwoDate(Context context, String[] date, int page, String pay_type) {
        // The list stays empty when date is null or has fewer than two entries; no query runs in
        // that case.
        List<TransactionListBean> listBeen = new ArrayList<>();
        getTransactionNewRecordDao(context);
        if (date != null && date.length >= 2) {
            // DateUtils.betweenDateAndStamp turns the date pair into two strings. These serve as
            // inclusive lower and upper bounds on ADD_DATETIME.
            String[] ss = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
            Cursor cursor = null;
            // Uses the same seven pay_type shapes as the one-day query, with four differences.
            // Ordering is pay_date and then pay_time, both descending. Neither "0" nor "12"
            // requires upload_status. "12" drops distinct. "110" excludes twelve codes, adding
            // "97" to the eleven used for one day.
            if ("0".equals(pay_type)) {
                // 所有支付方式
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and card_trade_type !=? order by pay_date desc, pay_time desc limit 10 offset " + ((page - 1) * 10),
                                new String[]{ss[0], ss[1], "1"});
            } else if ("109".equals(pay_type)) {
                // 卡券
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? " +
                                "and pay_type in (?,?,?,?,?,?) " +
                                "order by pay_date desc, pay_time desc " +
                                "limit 10 offset " + ((page - 1) * 10),
                        new String[]{ss[0], ss[1],
                                "21", "22",//会员卡商家优惠券和买单
                                "31", "32", // 兑换券
                                "41", "42"});//优惠券

            } else if ("110".equals(pay_type)) {

                //第三方
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD " +
                                "where ADD_DATETIME>=? " +
                                "and ADD_DATETIME<=? " +
                                "and pay_type not in (?,?,?,?,?,?,?,?,?,?,?,?) " +  //排除以上已分类的支付类型
                                "order by pay_date desc, pay_time desc " +
                                "limit 10 offset " + ((page - 1) * 10), new String[]{ss[0], ss[1],
                                "11", "12", // 微信扫码，支付宝扫条码
                                "21", "22",//会员卡商家优惠券和买单
                                "31", "32", // 兑换券
                                "41", "42",//优惠券
                                "1", "2","97","14"});
            } else if ("11".equals(pay_type)) {

                //微信
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_type in (?,?) order by pay_date desc, pay_time desc limit 10 offset " + ((page - 1) * 10),
                                new String[]{ss[0], ss[1],"11","1"});

            } else if ("12".equals(pay_type)) {
                //支付宝
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_type in (?,?) order by pay_date desc, pay_time desc limit 10 offset " + ((page - 1) * 10),
                                new String[]{ss[0], ss[1],"12","2"});

            } else if ("14".equals(pay_type)) {
                //会员卡
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_type=? and card_trade_type=? order by pay_date desc, pay_time desc limit 10 offset " + ((page - 1) * 10),
                                new String[]{ss[0], ss[1],"14","1"});

            } else if ("100001".equals(pay_type)) {
                //会员卡，card_trade_type=2
                cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                        .rawQuery("select * from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_type=? and card_trade_type=? order by pay_date desc, pay_time desc limit 10 offset " + ((page - 1) * 10),
                                new String[]{ss[0], ss[1],"14","2"});

            }
            // Same positional column mapping as queryTransDetailListByOneDate, including poundage
            // from column 30.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TransactionListBean bean = new TransactionListBean();
                    bean.setOrder_sn(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
                    bean.setTotal_money(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(29))));
                    bean.setPay_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(22))));
                    bean.setTransaction_date(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(36))));
                    bean.setTransaction_time(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
                    bean.setPay_status(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(21))));
                    bean.setCard_trade_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(39))));
                    bean.setPoundage(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(30))));
                    listBeen.add(bean);
                }
                cursor.close();
            }
        }
        return listBeen;
    }


    /**
     * 根据某个时间查询交易统计
     */
    public static LinkedHashMap<String, Float> queryTotalMoneByOneDate(Context context, String date) {
        LinkedHashMap<String, Float> map = new LinkedHashMap<>();
        getTransactionNewRecordDao(context);
        // Two levels of grouping. The inner query sums total_money per pay_type and pay_status,
        // and the outer query adds those subtotals back per pay_type. For example, pay_type "11"
        // with status "1" rows summing 30 and status "2" rows summing 5 gives the map entry "11"
        // -> 35. No pay_status filter applies here, unlike queryTotalMoneByTwoDate.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery(
                "select pay_type," +
                        "sum(a) from (select pay_type,sum(total_money) " +
                        "as a from TRANSACTION_NEW_RECORD " +
                        "where pay_date=? and card_trade_type !=? " +
                        "group by pay_type,pay_status) group by pay_type",
                new String[]{date,"1"});

        // The LinkedHashMap keeps the cursor's row order. Each total is read with getFloat and
        // stored as a Float.
        while (cursor.moveToNext()) {
            String payType = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            Float totalMoney = cursor.getFloat(cursor.getColumnIndex(cursor.getColumnName(1)));
            map.put(payType, totalMoney);
        }
        cursor.close();
        return map;
    }

    /*
     * 根据某个时间查询退款金额
     * */
    public static String queryRefundMoneyByData(Context context,String date){
        getTransactionNewRecordDao(context);
        // Sums pay_status "2" rows for one pay_date, with no card_trade_type filter. SUM over no
        // matching rows still returns one row holding NULL, so the method then returns null rather
        // than a number.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery(
                "select sum(total_money) from TRANSACTION_NEW_RECORD where " +
                        "pay_date=? and pay_status=? ",
                new String[]{date,"2"});
        String totalMoney = "";
        while (cursor.moveToNext()) {
            totalMoney = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return totalMoney;
    }

    /*
     * 根据时间段查询退款笔数
     * */
    public static String queryRefundCountByData(Context context,String[] date){
        getTransactionNewRecordDao(context);
        String count = "";
        if (date != null && date.length >= 2) {
            // Counts pay_status "2" rows in the inclusive ADD_DATETIME range, excluding
            // card_trade_type "1". count(*) always yields exactly one row, so a valid date pair
            // returns a numeric string such as "0". A null or short array returns the initial
            // empty string instead.
            String[] ss = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
            Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery(
                    "select count(*) from TRANSACTION_NEW_RECORD " +
                            "where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_status=? and card_trade_type!=?",
                    new String[]{ss[0], ss[1],"2","1"});
            while (cursor.moveToNext()) {
                count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            }
            cursor.close();
        }
        return count;
    }
    /*
     * 根据某个时间查询充值记录
     * */
    public static List<TransactionListBean> queryVipCardRechargeByData(Context context, String date) {
        List<TransactionListBean> listBeen = new ArrayList<>();
        getTransactionNewRecordDao(context);
        // Unlike the other one-day queries, date arrives as a timestamp string. It is formatted to
        // yyyy-MM-dd here before being matched against pay_date.
        String datestr = DateUtils.getTimeByTimestamp(date, "yyyy-MM-dd");
        // The filters are written as literals rather than bound parameters: pay_status 1,
        // card_trade_type 1 and pay_type 14. These are exactly the card_trade_type "1" rows that
        // the other report queries exclude.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery(
                "select * from TRANSACTION_NEW_RECORD " +
                        "where pay_date=?" +
                        " and pay_status=1 and card_trade_type =1 and pay_type=14",
                new String[]{datestr});
        // Same positional mapping as queryTransDetailListByOneDate, except that poundage (column
        // 30) is not read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TransactionListBean bean = new TransactionListBean();
                bean.setOrder_sn(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
                bean.setTotal_money(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(29))));
                bean.setPay_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(22))));
                bean.setTransaction_date(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(36))));
                bean.setTransaction_time(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
                bean.setPay_status(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(21))));
                bean.setCard_trade_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(39))));
                listBeen.add(bean);
            }
            cursor.close();
        }
        return listBeen;
    }
    /**
     * 查询当天总交易额
     * @param context
     * @return
     */
    public static String querySumMoneyByToday(Context context){
        getTransactionNewRecordDao(context);
        String totalMoney = "";
        // Today's date comes from the current millisecond clock formatted as yyyy-MM-dd. It
        // therefore matches only rows whose pay_date is stored in that same form.
        String today = DateUtils.getTimeByTimestamp(System.currentTimeMillis()+"", "yyyy-MM-dd" );
        // Takes pay_status "1" rows and excludes card_trade_type "1". A day with no such rows
        // makes SUM return NULL, so the method returns null.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                .rawQuery("select sum(total_money) from TRANSACTION_NEW_RECORD where pay_date=? and pay_status=? and card_trade_type !=?",
                new String[]{today,"1","1"});
        while (cursor.moveToNext()){
            totalMoney = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return totalMoney;

    }

    /**
     * 查询当天交易笔数
     * @param context
     * @return
     */
    public static String queryTransCountByToday(Context context){
        String count = "";
        getTransactionNewRecordDao(context);
        String today = DateUtils.getTimeByTimestamp(System.currentTimeMillis()+"", "yyyy-MM-dd" );
        // Same filter as querySumMoneyByToday but counts rows instead. count(*) returns "0" rather
        // than null on an empty day.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                .rawQuery("select count(*) from TRANSACTION_NEW_RECORD where pay_date=? and pay_status=? and card_trade_type !=?",
                        new String[]{today,"1","1"});
        while (cursor.moveToNext()){
            count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return count;
    }

    /**
     * 查询当天退款笔数
     * @param context
     * @return
     */
    public static String queryTransRefundCountByToday(Context context){
        String count = "";
        getTransactionNewRecordDao(context);
        String today = DateUtils.getTimeByTimestamp(System.currentTimeMillis()+"", "yyyy-MM-dd" );
        // Counts pay_status "2" or "3" for today with no card_trade_type filter. This differs from
        // queryRefundCountByData, which counts only "2" and excludes card_trade_type "1".
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                .rawQuery("select count(*) from TRANSACTION_NEW_RECORD where pay_date=? and pay_status in (?,?) ",
                        new String[]{today,"2","3"});
        while (cursor.moveToNext()){
            count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return count;
    }

    /**
     * 根据时间段查交易统计
     */
    public static LinkedHashMap<String, Float> queryTotalMoneByTwoDate(Context context, String[] date) {
        LinkedHashMap<String, Float> map = new LinkedHashMap<>();
        getTransactionNewRecordDao(context);
        if (date != null && date.length >= 2) {
            // Groups once by pay_type, limited to pay_status "1" and card_trade_type other than
            // "1". Refund statuses are therefore left out, unlike queryTotalMoneByOneDate. A null
            // or short date array returns an empty map.
            String[] ss = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
            Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().
                    rawQuery("select pay_type,sum(total_money) from TRANSACTION_NEW_RECORD " +
                            "where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_status=? and card_trade_type !=? " +
                            "group by pay_type", new String[]{ss[0], ss[1],"1","1"});

            while (cursor.moveToNext()) {
                String payType = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
                Float totalMoney = cursor.getFloat(cursor.getColumnIndex(cursor.getColumnName(1)));
                map.put(payType, totalMoney);
            }
            cursor.close();
        }
        return map;
    }

    /**
     * 根据某个时间点查交易笔数
     */
    public static String queryTransCountByOneDate(Context context, String date) {
        String count = "";
        getTransactionNewRecordDao(context);
        // Same filter as queryTransCountByToday, applied to a pay_date supplied by the caller.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase().rawQuery(
                "select count(*) from TRANSACTION_NEW_RECORD where pay_date=? and pay_status=? and card_trade_type !=?",
                new String[]{date,"1","1"});
        while (cursor.moveToNext()) {
            count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return count;
    }


    /**
     * 根据时间段查交易笔数
     */
    public static String queryTransCountByTwoDate(Context context, String[] date) {
        String count = "";
        getTransactionNewRecordDao(context);
        if (date != null && date.length >= 2) {
            // Range version of queryTransCountByOneDate, filtering on inclusive ADD_DATETIME
            // bounds from DateUtils. A null or short array returns the initial empty string.
            String[] ss = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
            Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                    .rawQuery("select count(*) from TRANSACTION_NEW_RECORD where ADD_DATETIME>=? and ADD_DATETIME<=? and pay_status=? and card_trade_type !=?",
                    new String[]{ss[0], ss[1],"1","1"});
            while (cursor.moveToNext()) {
                count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 插人会员信息
     *
     * @param context
     * @param recordList
     */
    public static void insertAndUpdateMemberInfo(Context context, List<MemberInfo> recordList) {
        getMemberInfoDao(context);
        if (recordList != null && recordList.size() > 0) {
            // Members whose key already exists are replaced and the rest are inserted, all in one
            // transaction. Null or empty lists are ignored.
            memberInfoDao.insertOrReplaceInTx(recordList);
        }
    }

    /**
     * 插入用户消费详情
     *
     * @param context
     * @param recordList
     */
    public static void insertAndUpdateConsumeDetail(Context context, List<MemberConsumeDetailInfo> recordList) {
        getMemberConsumeDetailInfoDao(context);
        if (recordList != null && recordList.size() > 0) {
            // Same replace-or-insert rule in one transaction. Null or empty lists are ignored.
            mMemberConsumeDetailInfoDao.insertOrReplaceInTx(recordList);
        }
    }


    /**
     * 清空会员消费详情
     *
     * @param context
     */
    public static void clearConsumeDetail(Context context) {
        getMemberConsumeDetailInfoDao(context);
        // Deletes the consumption rows of every member, not just one.
        mMemberConsumeDetailInfoDao.deleteAll();
    }


    /**
     * 根据会员查询消费记录
     *
     * @param context
     * @param userId
     * @param page
     * @return
     */
    public static List<ConsumeDetailBean> queryConsumeDetailByUserId(Context context, String userId, int page) {
        List<ConsumeDetailBean> resultList = new ArrayList<>();
        getMemberConsumeDetailInfoDao(context);
        // Holds the first bean of the date group currently being built; null until the first row
        // is read.
        ConsumeDetailBean tempBean = null;
        // Reads 10 rows per 1-based page for userId, newest pay_time first. Fields are read by
        // position in the select * result: 0, 6, 15, 10 and 9.
        Cursor cursor = DaoSessionManeger.getDaoSession(context).getDatabase()
                .rawQuery("select * from MEMBER_CONSUME_DETAIL_INFO where USER_ID=? order by pay_time desc limit 10 offset " + ((page - 1) * 10),
                        new String[]{userId});
        while (cursor.moveToNext()) {
            ConsumeDetailBean bean = new ConsumeDetailBean();
            bean.setOrder_sn(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
            bean.setTotal_money(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(6))));
            bean.setPay_type(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(15))));
            bean.setTransaction_date(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(10))));
            bean.setTransaction_time(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(9))));
            // 每个新日期的第一条记录添加两次
            if (tempBean != null) {
                if (tempBean.getTransaction_date().equals(bean.getTransaction_date())) {
                    resultList.add(bean);
                } else {
                    tempBean = bean;
                    resultList.add(bean);
                    resultList.add(bean);
                }
            } else {
                tempBean = bean;
                resultList.add(bean);
                resultList.add(bean);
            }
        }
        cursor.close();

        return resultList;
    }


    //保存登录记录
    public static void insertLoginRecord(LoginRecord record, Context context) {
        getLoginRecordDao(context);
        if (record != null) {
            // insertOrReplace overwrites a record with the same key instead of failing. The log
            // line is written after the call returns.
            mLoginRecordDao.insertOrReplace(record);
            Log.v("LoginRecord", "添加成功");

        }
    }

    //查询最近5条登录记录
    public static List<LoginRecord> queryAllLoginRecord(Context context) {
        List<LoginRecord> result = null;
        getLoginRecordDao(context);
        // Sorts by LoginTime, newest first. offset(0) starts at the first row, and limit(5) caps
        // the result, so fewer than five stored records simply returns all of them.
        result = mLoginRecordDao.queryBuilder()
                .orderDesc(LoginRecordDao.Properties.LoginTime)
                .limit(5)
                .offset(0)
                .build()
                .list();
        return result;
    }
}
