package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Backend.*;

/**
 * Store accounts (login, registration, password reset and change, verification codes), store
 * info and pay-channel settings, and the app user's own data (pay password, profile, real name,
 * files). A store logs in with its account (a mobile) or "admin@" + store id, and the MD5 the app sends.
 * The store's own app user (merchant centre) is the users row whose user_id is the store id.
 */
class Merchant {

    static M account(Backend b, String name) {
        for (M st : b.t("stores")) if (name != null && (name.equals(s(st, "account")) || name.equals("admin@" + s(st, "id")))) return st;
        return null;
    }

    /** The store as LoginActivity (data.id ...) and LoginFragment (data.store) read it. */
    static M storeView(M st) {
        return m("id", st.get("id"), "store", st.get("id"), "store_name", s(st, "store_name"), "company_tel", s(st, "company_tel"),
                "legal_person_name", s(st, "legal_person_name"), "store_type", st.get("store_type"),
                "company_profile", s(st, "company_profile"), "parent_store", s(st, "parent_store"), "reg_address", s(st, "reg_address"),
                "actual_address", s(st, "actual_address"), "logo_path", s(st, "logo_path"), "mobile_phone", s(st, "mobile_phone"),
                "store_openfunction", m("isopensalesorder", s(st, "isopensalesorder")));
    }

    static Object login(Backend b, P p) {
        M st = account(b, p.get("store_admin"));
        if (st == null) return no(404, "账号不存在");
        return s(st, "password").equalsIgnoreCase(p.get("password")) ? ok("登录成功", storeView(st)) : no(400, "账号或密码错误");
    }

    static Object storeInfo(Backend b, P p) {
        M st = b.store(p.get("id"));
        if (st == null) return no(404, "门店不存在");
        return ok("查询成功", m("id", st.get("id"), "store_name", s(st, "store_name"), "company_tel", s(st, "company_tel"),
                "business_contacts", s(st, "legal_person_name"), "reg_address", s(st, "reg_address"),
                "actual_address", s(st, "actual_address"), "mobile_phone", s(st, "mobile_phone"), "path", s(st, "logo_path")));
    }

    static Object storeList(Backend b, P p) {
        M st = b.store(p.get("store"));
        return st == null ? no(404, "门店不存在") : ok("查询成功", Collections.singletonList(storeView(st)));
    }

    /** Store info with its pay-channel settings (PaymentActivity). */
    static Object payConfig(Backend b, P p) {
        M st = b.store(p.get("store"));
        if (st == null) return no(404, "门店不存在");
        M info = m("store", s(st, "id"), "store_name", s(st, "store_name"), "store_type", st.get("store_type"),
                "actual_address", s(st, "actual_address"), "mobile_phone", s(st, "mobile_phone"), "cashier", 0);
        return ok("查询成功", m("store_info", info, "pay_configuration", m("alipay", o(st, "alipay"), "weixin", o(st, "weixin")),
                "open_pay", o(st, "open_pay"), "configuration_status", 1));
    }

    /** Sets key of a row to the new password when check matches the stored one. */
    static Object change(M row, String stored, String given, String key, String fresh, String wrong, String done) {
        if (!s(row, stored).equalsIgnoreCase(given)) return no(400, wrong);
        if (fresh == null || fresh.isEmpty()) return no(400, "新密码不能为空");
        row.put(key, fresh);
        return ok(done, null);
    }

    static Object storePassword(Backend b, P p) {
        M st = account(b, p.get("store_admin"));
        return st == null ? no(404, "账号不存在")
                : change(st, "password", p.get("old_password"), "password", p.get("new_password"), "原密码错误", "修改成功");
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
    static Object checkMobile(Backend b, P p) {
        String mobile = p.get("phone_mobile");
        if (!mobile(mobile)) return no(400, "手机号格式错误");
        return account(b, mobile) != null ? no(400, "该手机号已注册") : ok("验证码已发送", newCode(b, mobile));
    }

    static Object sendCode(Backend b, P p) {
        if (!mobile(p.get("mobilephone"))) return no(400, "手机号格式错误");
        newCode(b, p.get("mobilephone"));
        return ok("验证码已发送", null);
    }

    static Object verifyCode(Backend b, P p) {
        M c = b.codes.get(p.get("mobilephone"));
        if (c == null || now() - l(c, "at") > 600000) return no(400, "验证码已失效，请重新获取");
        if (!s(c, "code").equals(p.get("code"))) return no(400, "验证码错误");
        c.put("verified", true);
        c.put("at", now());
        return ok("验证成功", null);
    }

    static Object register(Backend b, P p) {
        String mobile = p.get("mobile_phone");
        if (!mobile(mobile)) return no(400, "手机号格式错误");
        if (account(b, mobile) != null) return no(400, "该手机号已注册");
        if (p.getOrDefault("password", "").isEmpty()) return no(400, "密码不能为空");
        long id = b.nextId("stores");
        String name = "商户" + mobile.substring(7);
        b.t("stores").add(m("id", id, "account", mobile, "password", p.get("password"), "store_name", name, "mobile_phone", mobile,
                "company_tel", mobile, "store_type", 1L, "store_style", 1L, "isopensalesorder", "0", "store_rate", 0.006,
                "open_pay", m("alipay", 0, "weixin", 0), "card_type", m("card_type_id", 1, "card_name", name + "会员卡",
                        "card_level", 1, "discount", 100, "reg_point", 0, "default_color", "#FF7A00")));
        return ok("注册成功", m("id", id));
    }

    /** Forgotten password: needs the code verified for this mobile in the last ten minutes. */
    static Object resetPassword(Backend b, P p) {
        String mobile = p.get("mobile_phone");
        M c = b.codes.get(mobile), st = account(b, mobile);
        if (c == null || !Boolean.TRUE.equals(c.get("verified")) || now() - l(c, "at") > 600000) return no(400, "请先验证手机号");
        if (st == null) st = b.find("stores", "mobile_phone", mobile);
        if (st == null) return no(404, "该手机号未注册");
        if (p.getOrDefault("new_password", "").isEmpty()) return no(400, "新密码不能为空");
        st.put("password", p.get("new_password"));
        b.codes.remove(mobile);
        return ok("密码重置成功", null);
    }

    // ---------------------------------------------------------------- app user

    static Object userInfo(Backend b, P p) {
        M u = b.user(p.get("user_id")), v = new M();
        if (u == null) return no(404, "用户不存在");
        v.putAll(u);
        for (String k : new String[]{"password", "pay_pwd", "day", "time"}) v.remove(k);
        double remain = 0;
        List<M> cards = b.all("cards", "user_id", u.get("user_id"));
        for (M c : cards) remain += d(c, "remain_money");
        int coupons = 0;
        for (M uc : b.all("user_coupons", "user_id", u.get("user_id"))) coupons += l(uc, "status") == 0 ? 1 : 0;
        v.putAll(m("id", u.get("user_id"), "register_time", fmt(l(u, "at"), "yyyy-MM-dd HH:mm:ss"), "remain_money", r2(remain),
                "card_total_money", r2(remain), "card_number", cards.isEmpty() ? "" : s(cards.get(0), "card_no"), "coupon_number", coupons));
        return ok("查询成功", v);
    }

    static Object setPayPassword(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        return u == null ? no(404, "用户不存在") : change(u, "password", p.get("password"), "pay_pwd", p.get("pay_password"), "登录密码错误", "支付密码设置成功");
    }

    static Object updatePayPassword(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        return u == null ? no(404, "用户不存在") : change(u, "pay_pwd", p.get("old_pay_password"), "pay_pwd", p.get("new_pay_password"), "原支付密码错误", "支付密码修改成功");
    }

    static Object updatePassword(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        return u == null ? no(404, "用户不存在") : change(u, "password", p.get("old_password"), "password", p.get("new_password"), "原密码错误", "登录密码修改成功");
    }

    static Object supplyUserInfo(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        if (u == null) return no(404, "用户不存在");
        List<String> done = new ArrayList<>();
        for (String k : new String[]{"province", "city", "area", "nick_name", "email", "sex", "birthday"}) {
            if (!p.containsKey(k)) continue;
            u.put(k, "sex".equals(k) ? (Object) fen(p, k) : p.get(k));
            done.add(k);
        }
        return done.isEmpty() ? no(400, "没有要修改的信息") : ok("修改成功", null);
    }

    static Object realName(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        if (u == null) return no(404, "用户不存在");
        if (p.getOrDefault("name", "").isEmpty() || !p.getOrDefault("id_card", "").matches("\\d{15}|\\d{17}[\\dXx]")) return no(400, "姓名或身份证号有误");
        u.putAll(m("name", p.get("name"), "id_card", p.get("id_card"), "is_real_register", 1L));
        return ok("实名认证已提交", null);
    }

    /** An uploaded file: LOGO becomes the head portrait, SFZ/JHZ are kept under file_<type>; served at stub.local/files/<id>. */
    static Object upload(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        if (u == null) return no(404, "用户不存在");
        if (p.get("_file") == null) return no(400, "没有文件");
        String url = "http://stub.local/files/" + p.get("_file");
        u.put("LOGO".equals(p.get("file_type")) ? "head_portrait" : "file_" + p.get("file_type"), url);
        return ok("上传成功", m("path", url));
    }

    static Object creditInfo(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        if (u == null) return no(404, "用户不存在");
        // what has been drawn is due on the user's next repayment day
        java.time.LocalDate today = java.time.LocalDate.now(), due = today.withDayOfMonth((int) l(u, "repayment_day"));
        if (due.isBefore(today)) due = due.plusMonths(1);
        return ok("查询成功", m("user_id", u.get("user_id"), "credit_level", s(u, "credit_level"),
                "credit_money", d(u, "credit_money"), "remain_credit_money", d(u, "remain_credit_money"),
                "this_month_repayment", r2(d(u, "credit_money") - d(u, "remain_credit_money")), "repayment_date", due.toString()));
    }
}
