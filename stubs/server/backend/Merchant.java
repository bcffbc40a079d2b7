package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * Store accounts (login, registration, password reset and change, verification codes), store
 * info and pay-channel settings, and the app user's own data (pay password, profile, real name, files).
 * A store account logs in with its account (a mobile) or "admin@" + store id, and the MD5 the app sends.
 */
class Merchant {

    static Map<String, Object> account(Backend b, String name) {
        for (Map<String, Object> st : b.t("stores")) {
            if (name != null && (name.equals(s(st, "account")) || name.equals("admin@" + s(st, "id")))) {
                return st;
            }
        }
        return null;
    }

    static Map<String, Object> storeView(Map<String, Object> st) {
        return m("id", st.get("id"), "store", st.get("id"), "store_name", s(st, "store_name"),
                "company_tel", s(st, "company_tel"), "legal_person_name", s(st, "legal_person_name"),
                "store_type", st.get("store_type"), "company_profile", s(st, "company_profile"),
                "parent_store", s(st, "parent_store"), "reg_address", s(st, "reg_address"),
                "actual_address", s(st, "actual_address"), "logo_path", s(st, "logo_path"),
                "mobile_phone", s(st, "mobile_phone"),
                "store_openfunction", m("isopensalesorder", s(st, "isopensalesorder")));
    }

    static Object login(Backend b, Map<String, String> p) {
        Map<String, Object> st = account(b, p.get("store_admin"));
        if (st == null) {
            return no(404, "账号不存在");
        }
        if (!s(st, "password").equalsIgnoreCase(p.get("password"))) {
            return no(400, "账号或密码错误");
        }
        return ok("登录成功", storeView(st));
    }

    static Object storeInfo(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("id"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        return ok("查询成功", m("id", st.get("id"), "store_name", s(st, "store_name"), "company_tel", s(st, "company_tel"),
                "business_contacts", s(st, "legal_person_name"), "reg_address", s(st, "reg_address"),
                "actual_address", s(st, "actual_address"), "mobile_phone", s(st, "mobile_phone"), "path", s(st, "logo_path")));
    }

    static Object storeList(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        return st == null ? no(404, "门店不存在") : ok("查询成功", Arrays.asList(storeView(st)));
    }

    /** Store info with its pay-channel settings (PaymentActivity). */
    static Object payConfig(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        Map<String, Object> info = m("store", s(st, "id"), "store_name", s(st, "store_name"), "store_type", st.get("store_type"),
                "store_style", st.get("store_style"), "country", "CN", "country_des", "中国", "province", s(st, "province"),
                "province_des", s(st, "province"), "city", s(st, "city"), "city_des", s(st, "city"), "area", s(st, "area"),
                "area_des", s(st, "area"), "reg_address", s(st, "reg_address"), "actual_address", s(st, "actual_address"),
                "mobile_phone", s(st, "mobile_phone"), "cashier", 0);
        return ok("查询成功", m("store_info", info,
                "pay_configuration", m("alipay", o(st, "alipay"), "weixin", o(st, "weixin")),
                "open_pay", o(st, "open_pay"), "configuration_status", 1));
    }

    static Object storePassword(Backend b, Map<String, String> p) {
        Map<String, Object> st = account(b, p.get("store_admin"));
        if (st == null) {
            return no(404, "账号不存在");
        }
        if (!s(st, "password").equalsIgnoreCase(p.get("old_password"))) {
            return no(400, "原密码错误");
        }
        if (p.get("new_password") == null || p.get("new_password").isEmpty()) {
            return no(400, "新密码不能为空");
        }
        st.put("password", p.get("new_password"));
        return ok("修改成功", null);
    }

    // ---------------------------------------------------------------- codes, registration, reset

    static String newCode(Backend b, String mobile) {
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.codes.put(mobile, m("code", code, "at", now(), "verified", false));
        return code;
    }

    static boolean mobile(String v) {
        return v != null && v.matches("1\\d{10}");
    }

    /** Registration step 1: the mobile must be new; the code goes back in data. */
    static Object checkMobile(Backend b, Map<String, String> p) {
        String mobile = p.get("phone_mobile");
        if (!mobile(mobile)) {
            return no(400, "手机号格式错误");
        }
        if (account(b, mobile) != null) {
            return no(400, "该手机号已注册");
        }
        return ok("验证码已发送", newCode(b, mobile));
    }

    static Object sendCode(Backend b, Map<String, String> p) {
        String mobile = p.get("mobilephone");
        if (!mobile(mobile)) {
            return no(400, "手机号格式错误");
        }
        newCode(b, mobile);
        return ok("验证码已发送", null);
    }

    static Object verifyCode(Backend b, Map<String, String> p) {
        Map<String, Object> c = b.codes.get(p.get("mobilephone"));
        if (c == null || now() - l(c, "at") > 600000) {
            return no(400, "验证码已失效，请重新获取");
        }
        if (!s(c, "code").equals(p.get("code"))) {
            return no(400, "验证码错误");
        }
        c.put("verified", true);
        c.put("at", now());
        return ok("验证成功", null);
    }

    static Object register(Backend b, Map<String, String> p) {
        String mobile = p.get("mobile_phone");
        if (!mobile(mobile)) {
            return no(400, "手机号格式错误");
        }
        if (account(b, mobile) != null) {
            return no(400, "该手机号已注册");
        }
        if (p.get("password") == null || p.get("password").isEmpty()) {
            return no(400, "密码不能为空");
        }
        long id = b.nextId("stores");
        String name = "商户" + mobile.substring(7);
        b.t("stores").add(m("id", id, "account", mobile, "password", p.get("password"), "store_name", name,
                "mobile_phone", mobile, "company_tel", mobile, "legal_person_name", "", "store_type", 1L, "store_style", 1L,
                "company_profile", "", "parent_store", "", "reg_address", "", "actual_address", "", "logo_path", "",
                "isopensalesorder", "0", "store_rate", 0.006, "alipay", new LinkedHashMap<>(), "weixin", new LinkedHashMap<>(),
                "open_pay", m("alipay", 0, "weixin", 0), "offers", new ArrayList<>(), "card_range", new ArrayList<>(),
                "card_type", m("card_type_id", 1, "card_name", name + "会员卡", "card_level", 1, "discount", 100,
                        "cash_back", 0, "reg_point", 0, "default_color", "#FF7A00")));
        return ok("注册成功", m("id", id));
    }

    /** Forgotten password: needs the code verified for this mobile in the last ten minutes. */
    static Object resetPassword(Backend b, Map<String, String> p) {
        String mobile = p.get("mobile_phone");
        Map<String, Object> c = b.codes.get(mobile);
        if (c == null || !Boolean.TRUE.equals(c.get("verified")) || now() - l(c, "at") > 600000) {
            return no(400, "请先验证手机号");
        }
        Map<String, Object> st = account(b, mobile);
        if (st == null) {
            st = b.find("stores", "mobile_phone", mobile);
        }
        if (st == null) {
            return no(404, "该手机号未注册");
        }
        if (p.get("new_password") == null || p.get("new_password").isEmpty()) {
            return no(400, "新密码不能为空");
        }
        st.put("password", p.get("new_password"));
        b.codes.remove(mobile);
        return ok("密码重置成功", null);
    }

    // ---------------------------------------------------------------- app user

    static Object userInfo(Backend b, Map<String, String> p) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("password");
        v.remove("pay_pwd");
        v.remove("day");
        v.remove("time");
        v.put("id", u.get("user_id"));
        v.put("register_time", fmt(l(u, "at"), "yyyy-MM-dd HH:mm:ss"));
        double remain = 0;
        List<Map<String, Object>> cards = b.all("cards", "user_id", u.get("user_id"));
        for (Map<String, Object> c : cards) {
            remain += d(c, "remain_money");
        }
        v.put("remain_money", r2(remain));
        v.put("card_total_money", r2(remain));
        v.put("card_number", cards.isEmpty() ? "" : s(cards.get(0), "card_no"));
        int coupons = 0;
        for (Map<String, Object> uc : b.all("user_coupons", "user_id", u.get("user_id"))) {
            coupons += l(uc, "status") == 0 ? 1 : 0;
        }
        v.put("coupon_number", coupons);
        return ok("查询成功", v);
    }

    static Object withUser(Backend b, Map<String, String> p, String checkKey, String storedKey, String setKey,
                           String newKey, String message) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        if (!s(u, storedKey).equalsIgnoreCase(p.get(checkKey))) {
            return no(400, "password".equals(storedKey) ? "登录密码错误" : "原支付密码错误");
        }
        if (p.get(newKey) == null || p.get(newKey).isEmpty()) {
            return no(400, "新密码不能为空");
        }
        u.put(setKey, p.get(newKey));
        return ok(message, null);
    }

    static Object setPayPassword(Backend b, Map<String, String> p) {
        return withUser(b, p, "password", "password", "pay_pwd", "pay_password", "支付密码设置成功");
    }

    static Object updatePayPassword(Backend b, Map<String, String> p) {
        return withUser(b, p, "old_pay_password", "pay_pwd", "pay_pwd", "new_pay_password", "支付密码修改成功");
    }

    static Object updatePassword(Backend b, Map<String, String> p) {
        return withUser(b, p, "old_password", "password", "password", "new_password", "登录密码修改成功");
    }

    static Object supplyUserInfo(Backend b, Map<String, String> p) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        int n = 0;
        for (String k : new String[]{"province", "city", "area", "nick_name", "email", "sex", "birthday"}) {
            if (p.containsKey(k)) {
                u.put(k, "sex".equals(k) ? (Object) (long) num(p.get(k)) : p.get(k));
                n++;
            }
        }
        return n == 0 ? no(400, "没有要修改的信息") : ok("修改成功", null);
    }

    static Object realName(Backend b, Map<String, String> p) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        String idCard = p.get("id_card");
        if (p.get("name") == null || p.get("name").isEmpty() || idCard == null || !idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return no(400, "姓名或身份证号有误");
        }
        u.put("name", p.get("name"));
        u.put("id_card", idCard);
        u.put("is_real_register", 1L);
        return ok("实名认证已提交", null);
    }

    /** A file the app uploads: LOGO becomes the user's head portrait, SFZ/JHZ are kept under file_<type>. */
    static Object upload(Backend b, Map<String, String> p) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        String id = p.get("_file");
        if (id == null) {
            return no(400, "没有文件");
        }
        String url = "http://stub.local/files/" + id;
        u.put("LOGO".equals(p.get("file_type")) ? "head_portrait" : "file_" + p.get("file_type"), url);
        return ok("上传成功", m("path", url));
    }

    static Object creditInfo(Backend b, Map<String, String> p) {
        Map<String, Object> u = Members.user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        return ok("查询成功", m("user_id", u.get("user_id"), "credit_level", s(u, "credit_level"),
                "credit_money", d(u, "credit_money"), "remain_credit_money", d(u, "remain_credit_money")));
    }
}
