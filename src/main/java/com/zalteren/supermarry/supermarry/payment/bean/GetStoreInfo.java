/*
 * Holds a store-and-payment settings reply as a tree of plain mutable beans. An outer object holds
 * code, message, status and a DataBean. The DataBean groups store details, per-channel payment
 * settings, per-channel int flags and a configuration status. Nothing here parses, validates or
 * computes: each setter stores its argument as given, and each getter returns the stored reference
 * or int, so callers fill the tree through the setters and read it back in any order. Nested beans
 * stay null and ints stay 0 until set, so a chained read such as
 * getData().getPay_configuration().getJd() needs a null check at each step.
 */
package com.zalteren.supermarry.supermarry.payment.bean;

/**
 * Top-level reply object. code and status are separate ints with no rule tying them together, and
 * an unset one reads as 0, the same as an explicit 0.
 */
public class GetStoreInfo {

    private int code;
    /**
     * The only link to the store and payment details; it is null until setData runs, so readers
     * must check it before going deeper.
     */
    private DataBean data;
    private String message;
    private int status;

    /**
     * Stores the int as given; no range is enforced, so negative values are accepted too.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Bundles the three detail objects and configuration_status. Each object is set on its own, so
     * any one may be present while another is null.
     */
    public static class DataBean {

        private StoreInfoBean store_info;
        private PayConfigurationBean pay_configuration;
        private OpenPayBean open_pay;
        /**
         * Defaults to 0 when never set, so a reader cannot tell a missing value from a real 0.
         */
        private int configuration_status;

        /**
         * Stores the reference itself, so later changes made through that StoreInfoBean are
         * visible through getStore_info.
         */
        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        public void setPay_configuration(PayConfigurationBean pay_configuration) {
            this.pay_configuration = pay_configuration;
        }

        public void setOpen_pay(OpenPayBean open_pay) {
            this.open_pay = open_pay;
        }

        public void setConfiguration_status(int configuration_status) {
            this.configuration_status = configuration_status;
        }

        /**
         * Returns the same StoreInfoBean instance that was set, or null if none was.
         */
        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public PayConfigurationBean getPay_configuration() {
            return pay_configuration;
        }

        public OpenPayBean getOpen_pay() {
            return open_pay;
        }

        public int getConfiguration_status() {
            return configuration_status;
        }

        /**
         * Flat record of store details, held only as the values passed in. Several fields have a
         * *_des companion: country, province, city and area are Strings, while store_type and
         * store_style are ints whose companions are Strings. No method keeps a pair in step, so
         * code that changes one must set the other too.
         */
        public static class StoreInfoBean {

            private String area;
            private int store_style;
            private String country;
            private String province_des;
            private String city;
            /**
             * reg_address and actual_address are two independent Strings; neither falls back to
             * the other when empty or null.
             */
            private String reg_address;
            private int store_type;
            private String country_des;
            /**
             * store and store_name are separate fields; nothing here fills one from the other.
             */
            private String store;
            private String actual_address;
            private String store_style_des;
            private String province;
            private String city_des;
            private String area_des;
            /**
             * Kept as a String, so leading zeros and any separators survive exactly as received.
             */
            private String mobile_phone;
            /**
             * Stored as an int with no range check; any value, including a negative one, is
             * accepted, and an unset one reads as 0.
             */
            private int cashier;
            private String store_name;
            private String store_type_des;

            /**
             * Like every setter in this class, stores the argument without trimming or null
             * checks, so passing null here makes getArea return null.
             */
            public void setArea(String area) {
                this.area = area;
            }

            public void setStore_style(int store_style) {
                this.store_style = store_style;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince_des(String province_des) {
                this.province_des = province_des;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setReg_address(String reg_address) {
                this.reg_address = reg_address;
            }

            public void setStore_type(int store_type) {
                this.store_type = store_type;
            }

            public void setCountry_des(String country_des) {
                this.country_des = country_des;
            }

            public void setStore(String store) {
                this.store = store;
            }

            public void setActual_address(String actual_address) {
                this.actual_address = actual_address;
            }

            public void setStore_style_des(String store_style_des) {
                this.store_style_des = store_style_des;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity_des(String city_des) {
                this.city_des = city_des;
            }

            public void setArea_des(String area_des) {
                this.area_des = area_des;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public void setCashier(int cashier) {
                this.cashier = cashier;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStore_type_des(String store_type_des) {
                this.store_type_des = store_type_des;
            }

            public String getArea() {
                return area;
            }

            public int getStore_style() {
                return store_style;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince_des() {
                return province_des;
            }

            public String getCity() {
                return city;
            }

            public String getReg_address() {
                return reg_address;
            }

            public int getStore_type() {
                return store_type;
            }

            public String getCountry_des() {
                return country_des;
            }

            public String getStore() {
                return store;
            }

            public String getActual_address() {
                return actual_address;
            }

            public String getStore_style_des() {
                return store_style_des;
            }

            public String getProvince() {
                return province;
            }

            public String getCity_des() {
                return city_des;
            }

            public String getArea_des() {
                return area_des;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public int getCashier() {
                return cashier;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_type_des() {
                return store_type_des;
            }
        }

        /**
         * Holds one settings object per channel field, six in all. Each nested class below is a
         * separate type even where two share a field name such as otherParams, and any channel
         * left unset is null.
         */
        public static class PayConfigurationBean {

            private QqBean qq;
            private AlipayBean alipay;
            private WeixinBean weixin;
            private JdBean jd;
            private YqbBean yqb;
            private EpayBean epay;

            /**
             * Replaces the whole QqBean reference; individual values are changed through the
             * nested object's own setters.
             */
            public void setQq(QqBean qq) {
                this.qq = qq;
            }

            public void setAlipay(AlipayBean alipay) {
                this.alipay = alipay;
            }

            public void setWeixin(WeixinBean weixin) {
                this.weixin = weixin;
            }

            public void setJd(JdBean jd) {
                this.jd = jd;
            }

            public void setYqb(YqbBean yqb) {
                this.yqb = yqb;
            }

            public void setEpay(EpayBean epay) {
                this.epay = epay;
            }

            /**
             * Returns null when no qq settings were set, so callers must check before reading
             * mchid, opuserid or opuserpwd.
             */
            public QqBean getQq() {
                return qq;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public WeixinBean getWeixin() {
                return weixin;
            }

            public JdBean getJd() {
                return jd;
            }

            public YqbBean getYqb() {
                return yqb;
            }

            public EpayBean getEpay() {
                return epay;
            }

            /**
             * Three independent String settings, each stored and returned unchanged with no format
             * check.
             */
            public static class QqBean {

                private String mchid;
                private String opuserid;
                private String opuserpwd;

                public void setMchid(String mchid) {
                    this.mchid = mchid;
                }

                public void setOpuserid(String opuserid) {
                    this.opuserid = opuserid;
                }

                public void setOpuserpwd(String opuserpwd) {
                    this.opuserpwd = opuserpwd;
                }

                public String getMchid() {
                    return mchid;
                }

                public String getOpuserid() {
                    return opuserid;
                }

                public String getOpuserpwd() {
                    return opuserpwd;
                }
            }

            /**
             * Keeps otherParams as one opaque String next to partner and authToken, so any
             * structure inside otherParams must be parsed by whoever reads it.
             */
            public static class AlipayBean {

                private String otherParams;
                private String partner;
                private String authToken;

                public String getOtherParams() {
                    return otherParams;
                }

                public void setOtherParams(String otherParams) {
                    this.otherParams = otherParams;
                }

                public void setPartner(String partner) {
                    this.partner = partner;
                }

                /**
                 * The accessors spell the property authtoken while the field is authToken, so a
                 * tool that binds by JavaBeans accessor names sees authtoken, and one that binds
                 * by field name sees authToken.
                 */
                public void setAuthtoken(String authtoken) {
                    this.authToken = authtoken;
                }

                public String getPartner() {
                    return partner;
                }

                public String getAuthtoken() {
                    return authToken;
                }
            }

            /**
             * Like AlipayBean, carries an opaque otherParams String, but it is a distinct class
             * whose only other field is subMchid.
             */
            public static class WeixinBean {

                private String otherParams;
                private String subMchid;

                public String getOtherParams() {
                    return otherParams;
                }

                public void setOtherParams(String otherParams) {
                    this.otherParams = otherParams;
                }

                public void setSubMchid(String subMchid) {
                    this.subMchid = subMchid;
                }

                public String getSubMchid() {
                    return subMchid;
                }
            }

            /**
             * Holds two parallel sets of five Strings, one suffixed Sys and one Fkm, each with a
             * merchantNo, key, desKey, rsaPublic and rsaPrivate value. The sets are independent:
             * setting a Sys field never touches its Fkm twin, so code must pick a set by suffix
             * and fill it completely.
             */
            public static class JdBean {

                private String merchantNoSys;
                private String keySys;
                private String desKeySys;
                private String rsaPublicSys;
                private String rsaPrivateSys;
                /**
                 * First of the Fkm set, which is declared in a different order from the Sys set;
                 * declaration order has no effect on the accessors.
                 */
                private String desKeyFkm;
                private String rsaPublicFkm;
                private String rsaPrivateFkm;
                private String merchantNoFkm;
                private String keyFkm;

                public void setMerchantNoSys(String merchantNoSys) {
                    this.merchantNoSys = merchantNoSys;
                }

                public void setKeySys(String keySys) {
                    this.keySys = keySys;
                }

                public void setDesKeySys(String desKeySys) {
                    this.desKeySys = desKeySys;
                }

                public void setRsaPublicSys(String rsaPublicSys) {
                    this.rsaPublicSys = rsaPublicSys;
                }

                public void setRsaPrivateSys(String rsaPrivateSys) {
                    this.rsaPrivateSys = rsaPrivateSys;
                }

                public void setDesKeyFkm(String desKeyFkm) {
                    this.desKeyFkm = desKeyFkm;
                }

                public void setRsaPublicFkm(String rsaPublicFkm) {
                    this.rsaPublicFkm = rsaPublicFkm;
                }

                public void setRsaPrivateFkm(String rsaPrivateFkm) {
                    this.rsaPrivateFkm = rsaPrivateFkm;
                }

                public void setMerchantNoFkm(String merchantNoFkm) {
                    this.merchantNoFkm = merchantNoFkm;
                }

                public void setKeyFkm(String keyFkm) {
                    this.keyFkm = keyFkm;
                }

                /**
                 * Getters in this class return exactly what the matching setter stored; a Sys
                 * value never stands in for a missing Fkm value, or the reverse.
                 */
                public String getMerchantNoSys() {
                    return merchantNoSys;
                }

                public String getKeySys() {
                    return keySys;
                }

                public String getDesKeySys() {
                    return desKeySys;
                }

                public String getRsaPublicSys() {
                    return rsaPublicSys;
                }

                public String getRsaPrivateSys() {
                    return rsaPrivateSys;
                }

                public String getDesKeyFkm() {
                    return desKeyFkm;
                }

                public String getRsaPublicFkm() {
                    return rsaPublicFkm;
                }

                public String getRsaPrivateFkm() {
                    return rsaPrivateFkm;
                }

                public String getMerchantNoFkm() {
                    return merchantNoFkm;
                }

                public String getKeyFkm() {
                    return keyFkm;
                }
            }

            /**
             * Six Strings, with publicKey and privateKey held beside merchantNo, name, terminalid
             * and activatSn. No key format is checked, so any key text is stored as is.
             */
            public static class YqbBean {

                private String merchantNo;
                private String name;
                private String terminalid;
                private String activatSn;
                private String publicKey;
                private String privateKey;

                public void setMerchantNo(String merchantNo) {
                    this.merchantNo = merchantNo;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTerminalid(String terminalid) {
                    this.terminalid = terminalid;
                }

                public void setActivatSn(String activatSn) {
                    this.activatSn = activatSn;
                }

                public void setPublicKey(String publicKey) {
                    this.publicKey = publicKey;
                }

                public void setPrivateKey(String privateKey) {
                    this.privateKey = privateKey;
                }

                public String getMerchantNo() {
                    return merchantNo;
                }

                public String getName() {
                    return name;
                }

                public String getTerminalid() {
                    return terminalid;
                }

                public String getActivatSn() {
                    return activatSn;
                }

                public String getPublicKey() {
                    return publicKey;
                }

                public String getPrivateKey() {
                    return privateKey;
                }
            }

            /**
             * Three Strings, merchantNo, dataKey and tradeKey, stored and returned unchanged; this
             * merchantNo is a separate field from YqbBean's merchantNo.
             */
            public static class EpayBean {

                private String merchantNo;
                private String dataKey;
                private String tradeKey;

                public void setMerchantNo(String merchantNo) {
                    this.merchantNo = merchantNo;
                }

                public void setDataKey(String dataKey) {
                    this.dataKey = dataKey;
                }

                public void setTradeKey(String tradeKey) {
                    this.tradeKey = tradeKey;
                }

                public String getMerchantNo() {
                    return merchantNo;
                }

                public String getDataKey() {
                    return dataKey;
                }

                public String getTradeKey() {
                    return tradeKey;
                }
            }
        }

        /**
         * Ten int flags, one per channel, kept apart from PayConfigurationBean. qq, alipay,
         * weixin, jd, yqb and epay have a settings class there, while networkunionpay, supercard,
         * fft and unionpay have none. No method links a flag to its settings, so a flag can be set
         * while the matching settings object is null.
         */
        public static class OpenPayBean {

            /**
             * Each flag reads 0 until set; the class gives no meaning to any value and accepts any
             * int.
             */
            private int qq;
            private int networkunionpay;
            private int alipay;
            private int weixin;
            private int supercard;
            private int fft;
            private int unionpay;
            private int jd;
            private int yqb;
            private int epay;

            /**
             * Setters here take an int under the same name as a PayConfigurationBean setter, such
             * as setQq, but with a different argument type, so the two are not interchangeable.
             */
            public void setQq(int qq) {
                this.qq = qq;
            }

            public void setNetworkunionpay(int networkunionpay) {
                this.networkunionpay = networkunionpay;
            }

            public void setAlipay(int alipay) {
                this.alipay = alipay;
            }

            public void setWeixin(int weixin) {
                this.weixin = weixin;
            }

            public void setSupercard(int supercard) {
                this.supercard = supercard;
            }

            public void setFft(int fft) {
                this.fft = fft;
            }

            public void setUnionpay(int unionpay) {
                this.unionpay = unionpay;
            }

            public void setJd(int jd) {
                this.jd = jd;
            }

            public void setYqb(int yqb) {
                this.yqb = yqb;
            }

            public void setEpay(int epay) {
                this.epay = epay;
            }

            /**
             * Returns the stored int; 0 is also what a never-set flag returns.
             */
            public int getQq() {
                return qq;
            }

            public int getNetworkunionpay() {
                return networkunionpay;
            }

            public int getAlipay() {
                return alipay;
            }

            public int getWeixin() {
                return weixin;
            }

            public int getSupercard() {
                return supercard;
            }

            public int getFft() {
                return fft;
            }

            public int getUnionpay() {
                return unionpay;
            }

            public int getJd() {
                return jd;
            }

            public int getYqb() {
                return yqb;
            }

            public int getEpay() {
                return epay;
            }
        }
    }
}
