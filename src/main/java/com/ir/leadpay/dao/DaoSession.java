/*
 * Builds one unit of work over a single database. The constructor takes a shared map of per-DAO
 * configurations and gives this session private copies, each with an identity scope of the
 * requested type. It then builds one DAO per copy and registers each DAO under its entity class
 * with the greenDAO base session. Callers reach tables either through the typed getters or through
 * the base session's entity-class lookup. The constructor's three phases must run in this order:
 * each DAO needs its configuration, and registration needs the DAO.
 */
package com.ir.leadpay.dao;

import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.FormDetailInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.FormTypeInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.LoginRecord;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberConsumeDetailInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.PayOrderInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.TradeOrder;
import com.zalteren.supermarry.supermarry.utils.greendao.TradePreferential;
import com.zalteren.supermarry.supermarry.utils.greendao.TransactionNewRecord;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardNoInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private configuration copies, and each holds the identity scope for its
     * table. Entity caching is therefore per session, and clear reaches the scopes through these
     * fields.
     */
    private final DaoConfig discountInfoDaoConfig;
    private final DaoConfig formDetailInfoDaoConfig;
    private final DaoConfig formTypeInfoDaoConfig;
    private final DaoConfig loginRecordDaoConfig;
    private final DaoConfig memberConsumeDetailInfoDaoConfig;
    private final DaoConfig memberInfoDaoConfig;
    private final DaoConfig payOrderInfoDaoConfig;
    private final DaoConfig tradeOrderDaoConfig;
    private final DaoConfig tradePreferentialDaoConfig;
    private final DaoConfig transactionNewRecordDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig vipCardInfoDaoConfig;
    private final DaoConfig vipCardNoInfoDaoConfig;

    /**
     * One DAO per table is created once in the constructor and bound to this session. The getters
     * below hand out these same instances.
     */
    private final DiscountInfoDao discountInfoDao;
    private final FormDetailInfoDao formDetailInfoDao;
    private final FormTypeInfoDao formTypeInfoDao;
    private final LoginRecordDao loginRecordDao;
    private final MemberConsumeDetailInfoDao memberConsumeDetailInfoDao;
    private final MemberInfoDao memberInfoDao;
    private final PayOrderInfoDao payOrderInfoDao;
    private final TradeOrderDao tradeOrderDao;
    private final TradePreferentialDao tradePreferentialDao;
    private final TransactionNewRecordDao transactionNewRecordDao;
    private final UserInfoDao userInfoDao;
    private final VipCardInfoDao vipCardInfoDao;
    private final VipCardNoInfoDao vipCardNoInfoDao;

    /**
     * The map must contain an entry for every one of the thirteen DAO classes read below. A
     * missing key makes get return null, so the chained clone call throws and construction aborts.
     * The type decides what kind of identity scope each configuration gets.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle that the registered DAOs use for their
        // statements.
        super(db);

        // Cloning gives this session its own configuration, so the identity scope set up on the
        // next line is not shared with other sessions built from the same map. The same
        // clone-then-init pair repeats for every table below.
        discountInfoDaoConfig = daoConfigMap.get(DiscountInfoDao.class).clone();
        discountInfoDaoConfig.initIdentityScope(type);

        formDetailInfoDaoConfig = daoConfigMap.get(FormDetailInfoDao.class).clone();
        formDetailInfoDaoConfig.initIdentityScope(type);

        formTypeInfoDaoConfig = daoConfigMap.get(FormTypeInfoDao.class).clone();
        formTypeInfoDaoConfig.initIdentityScope(type);

        loginRecordDaoConfig = daoConfigMap.get(LoginRecordDao.class).clone();
        loginRecordDaoConfig.initIdentityScope(type);

        memberConsumeDetailInfoDaoConfig = daoConfigMap.get(MemberConsumeDetailInfoDao.class).clone();
        memberConsumeDetailInfoDaoConfig.initIdentityScope(type);

        memberInfoDaoConfig = daoConfigMap.get(MemberInfoDao.class).clone();
        memberInfoDaoConfig.initIdentityScope(type);

        payOrderInfoDaoConfig = daoConfigMap.get(PayOrderInfoDao.class).clone();
        payOrderInfoDaoConfig.initIdentityScope(type);

        tradeOrderDaoConfig = daoConfigMap.get(TradeOrderDao.class).clone();
        tradeOrderDaoConfig.initIdentityScope(type);

        tradePreferentialDaoConfig = daoConfigMap.get(TradePreferentialDao.class).clone();
        tradePreferentialDaoConfig.initIdentityScope(type);

        transactionNewRecordDaoConfig = daoConfigMap.get(TransactionNewRecordDao.class).clone();
        transactionNewRecordDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        vipCardInfoDaoConfig = daoConfigMap.get(VipCardInfoDao.class).clone();
        vipCardInfoDaoConfig.initIdentityScope(type);

        vipCardNoInfoDaoConfig = daoConfigMap.get(VipCardNoInfoDao.class).clone();
        vipCardNoInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configurations are ready, because each DAO takes its
        // configuration, and with it the identity scope, at creation. Passing this lets each DAO
        // refer back to the session.
        discountInfoDao = new DiscountInfoDao(discountInfoDaoConfig, this);
        formDetailInfoDao = new FormDetailInfoDao(formDetailInfoDaoConfig, this);
        formTypeInfoDao = new FormTypeInfoDao(formTypeInfoDaoConfig, this);
        loginRecordDao = new LoginRecordDao(loginRecordDaoConfig, this);
        memberConsumeDetailInfoDao = new MemberConsumeDetailInfoDao(memberConsumeDetailInfoDaoConfig, this);
        memberInfoDao = new MemberInfoDao(memberInfoDaoConfig, this);
        payOrderInfoDao = new PayOrderInfoDao(payOrderInfoDaoConfig, this);
        tradeOrderDao = new TradeOrderDao(tradeOrderDaoConfig, this);
        tradePreferentialDao = new TradePreferentialDao(tradePreferentialDaoConfig, this);
        transactionNewRecordDao = new TransactionNewRecordDao(transactionNewRecordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        vipCardInfoDao = new VipCardInfoDao(vipCardInfoDaoConfig, this);
        vipCardNoInfoDao = new VipCardNoInfoDao(vipCardNoInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic entity
        // operations can find the right DAO from an entity's class. An entity class with no
        // registerDao line here cannot be handled that way.
        registerDao(DiscountInfo.class, discountInfoDao);
        registerDao(FormDetailInfo.class, formDetailInfoDao);
        registerDao(FormTypeInfo.class, formTypeInfoDao);
        registerDao(LoginRecord.class, loginRecordDao);
        registerDao(MemberConsumeDetailInfo.class, memberConsumeDetailInfoDao);
        registerDao(MemberInfo.class, memberInfoDao);
        registerDao(PayOrderInfo.class, payOrderInfoDao);
        registerDao(TradeOrder.class, tradeOrderDao);
        registerDao(TradePreferential.class, tradePreferentialDao);
        registerDao(TransactionNewRecord.class, transactionNewRecordDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VipCardInfo.class, vipCardInfoDao);
        registerDao(VipCardNoInfo.class, vipCardNoInfoDao);
    }
    
    /**
     * Empties the identity scopes of all thirteen tables without touching the database, so
     * instances cached before the call are no longer reused. Only this session is affected, since
     * its configurations are clones.
     */
    public void clear() {
        discountInfoDaoConfig.clearIdentityScope();
        formDetailInfoDaoConfig.clearIdentityScope();
        formTypeInfoDaoConfig.clearIdentityScope();
        loginRecordDaoConfig.clearIdentityScope();
        memberConsumeDetailInfoDaoConfig.clearIdentityScope();
        memberInfoDaoConfig.clearIdentityScope();
        payOrderInfoDaoConfig.clearIdentityScope();
        tradeOrderDaoConfig.clearIdentityScope();
        tradePreferentialDaoConfig.clearIdentityScope();
        transactionNewRecordDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        vipCardInfoDaoConfig.clearIdentityScope();
        vipCardNoInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, with nothing created lazily, so
     * repeated calls yield the same DAO.
     */
    public DiscountInfoDao getDiscountInfoDao() {
        return discountInfoDao;
    }

    public FormDetailInfoDao getFormDetailInfoDao() {
        return formDetailInfoDao;
    }

    public FormTypeInfoDao getFormTypeInfoDao() {
        return formTypeInfoDao;
    }

    public LoginRecordDao getLoginRecordDao() {
        return loginRecordDao;
    }

    public MemberConsumeDetailInfoDao getMemberConsumeDetailInfoDao() {
        return memberConsumeDetailInfoDao;
    }

    public MemberInfoDao getMemberInfoDao() {
        return memberInfoDao;
    }

    public PayOrderInfoDao getPayOrderInfoDao() {
        return payOrderInfoDao;
    }

    public TradeOrderDao getTradeOrderDao() {
        return tradeOrderDao;
    }

    public TradePreferentialDao getTradePreferentialDao() {
        return tradePreferentialDao;
    }

    public TransactionNewRecordDao getTransactionNewRecordDao() {
        return transactionNewRecordDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public VipCardInfoDao getVipCardInfoDao() {
        return vipCardInfoDao;
    }

    public VipCardNoInfoDao getVipCardNoInfoDao() {
        return vipCardNoInfoDao;
    }

}
