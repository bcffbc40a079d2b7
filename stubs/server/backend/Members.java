package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * Members and their cards (balances, recharges with the store's offers, card transactions),
 * card search and activation, and coupons a store gives or a member receives.
 * A card transaction is a trade record with card_trade_type 1 (recharge) or 2 (card payment).
 */
@SuppressWarnings("unchecked")
class Members {

    static Map<String, Object> user(Backend b, Object userId) {
        return b.find("users", "user_id", userId);
    }

    static Map<String, Object> cardOf(Backend b, Object userId, Object store) {
        for (Map<String, Object> c : b.all("cards", "user_id", userId)) {
            if (s(c, "store").equals(String.valueOf(store))) {
                return c;
            }
        }
        return null;
    }

    /** A card with its member and the store's card type, in the field names the member screens read. */
    static Map<String, Object> cardView(Backend b, Map<String, Object> card) {
        Map<String, Object> u = user(b, card.get("user_id"));
        Map<String, Object> st = b.find("stores", "id", card.get("store"));
        Map<String, Object> v = m("id", card.get("id"), "name", s(u, "name"), "store", card.get("store"),
                "path", s(u, "head_portrait"), "status", card.get("status"), "phone_mobile", s(u, "phone_mobile"),
                "user_id", card.get("user_id"), "store_card_no", s(card, "store_card_no"), "card_no", s(card, "card_no"),
                "register_time", l(card, "at") / 1000, "remain_money", d(card, "remain_money"),
                "fronze_money", d(card, "fronze_money"), "private_integral", l(card, "private_integral"),
                "general_integral", l(card, "general_integral"), "last_update_time", l(card, "updated") / 1000,
                "id_card", s(u, "id_card"), "company_tel", s(st, "company_tel"), "actual_address", s(st, "actual_address"),
                "gps_x", s(st, "gps_x"), "gps_y", s(st, "gps_y"), "store_logo", s(st, "logo_path"));
        v.putAll(o(st, "card_type"));
        return v;
    }

    static Object members(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        List<Map<String, Object>> cards = b.all("cards", "store", st.get("id"));
        if (cards.isEmpty()) {
            return res(200, 0, "该商户还没有会员", null);
        }
        int size = arg(p, "page_size", 30), page = arg(p, "page", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : slice(cards, page, size)) {
            list.add(m("card_info", cardView(b, c)));
        }
        return ok("查询成功", m("pageInfo", m("pageCount", pages(cards.size(), size), "totalNum", cards.size(),
                "page", page, "pageSize", size), "user_list", list));
    }

    static Map<String, Object> cardTrade(Backend b, Map<String, Object> tr) {
        Map<String, Object> card = b.find("cards", "card_no", tr.get("card_no"));
        Map<String, Object> u = user(b, card == null ? null : card.get("user_id"));
        Map<String, Object> st = b.find("stores", "id", tr.get("store"));
        long sec = l(tr, "at") / 1000;
        return m("id", tr.get("id"), "store", tr.get("store"), "user_id", l(u, "user_id"), "user_name", s(u, "name"),
                "user_mobile", s(u, "phone_mobile"), "terminal_order_sn", s(tr, "transaction_order_sn"),
                "total_money", d(tr, "total_money"), "giving_money", d(tr, "giving_money"), "pay_type", tr.get("pay_type"),
                "pay_time", sec, "add_time", sec, "card_type_id", l(o(st, "card_type"), "card_type_id"), "activity_id", 0,
                "card_no", s(tr, "card_no"), "store_card_no", s(card, "store_card_no"),
                "card_trade_type", tr.get("card_trade_type"), "cashier", s(st, "store_name"));
    }

    /** Card transactions matching a filter, newest first, one page. */
    static Map<String, Object> cardTrades(Backend b, List<Map<String, Object>> rows, Map<String, String> p, String listKey) {
        List<Map<String, Object>> sorted = newestFirst(rows);
        int size = arg(p, "page_size", 30), page = arg(p, "page", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tr : slice(sorted, page, size)) {
            list.add(cardTrade(b, tr));
        }
        return ok("查询成功", m(listKey, list, "page_info", m("page_count", pages(sorted.size(), size),
                "page_size", size, "page", page, "total_num", sorted.size())));
    }

    static boolean isCardTrade(Map<String, Object> tr) {
        long t = l(tr, "card_trade_type");
        return (t == 1 || t == 2) && !s(tr, "card_no").isEmpty();
    }

    static Object userCardTrades(Backend b, Map<String, String> p) {
        Map<String, Object> u = user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tr : b.t("trades")) {
            Map<String, Object> card = b.find("cards", "card_no", tr.get("card_no"));
            if (isCardTrade(tr) && card != null && s(card, "user_id").equals(s(u, "user_id"))) {
                rows.add(tr);
            }
        }
        return cardTrades(b, rows, p, "member_card_transaction_list");
    }

    static Object storeCardTrades(Backend b, Map<String, String> p) {
        String type = p.get("card_trade_type");
        long from = ms(p.get("start_time")), to = ms(p.get("end_time"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tr : b.all("trades", "store", p.get("store"))) {
            if (isCardTrade(tr) && (type == null || type.equals(s(tr, "card_trade_type"))) && within(l(tr, "at"), from, to)) {
                rows.add(tr);
            }
        }
        return cardTrades(b, rows, p, "card_transaction_list");
    }

    static Object offers(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        List<Object> offers = st == null ? null : (List<Object>) st.get("offers");
        return offers == null || offers.isEmpty() ? res(10001, 0, "暂无充值活动", null) : res(10000, 1, "查询成功", offers);
    }

    static Object range(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        List<Object> range = st == null ? null : (List<Object>) st.get("card_range");
        return range == null || range.isEmpty() ? res(10001, 0, "暂无充值范围", null) : res(10000, 1, "查询成功", range);
    }

    /** Puts money on a card with the bonus of the store's offer for that amount, and records the recharge. */
    static Map<String, Object> credit(Backend b, Map<String, Object> st, Map<String, Object> card, double amount, String sn) {
        double bonus = 0;
        for (Map<String, Object> offer : (List<Map<String, Object>>) st.getOrDefault("offers", new ArrayList<>())) {
            if (Math.abs(d(offer, "buy_money") - amount) < 0.001) {
                bonus = d(offer, "send_money");
            }
        }
        card.put("remain_money", r2(d(card, "remain_money") + amount + bonus));
        card.put("updated", now());
        Map<String, Object> tr = Gateway.newTrade(b, st, 14, amount, 1, sn != null ? sn : b.orderNo(st, now(), "14"), 1);
        tr.put("giving_money", bonus);
        tr.put("card_no", card.get("card_no"));
        tr.put("member_id", s(card, "user_id"));
        return tr;
    }

    static Object recharge(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        Map<String, Object> card = b.find("cards", "card_no", p.get("card_no"));
        if (st == null || card == null || !s(card, "store").equals(s(st, "id"))) {
            return no(404, "会员卡不存在");
        }
        String mobile = p.get("member_mobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(s(user(b, card.get("user_id")), "phone_mobile"))) {
            return no(400, "会员手机号与会员卡不符");
        }
        double amount = r2(num(p.get("total_money") == null ? "" : p.get("total_money")) / 100);
        if (amount <= 0 || amount > 10000) {
            return no(400, "充值金额错误");
        }
        Map<String, Object> tr = credit(b, st, card, amount, null);
        return ok("充值成功", m("card_no", s(card, "card_no"), "recharge_money", amount,
                "giving_money", d(tr, "giving_money"), "remain_money", d(card, "remain_money")));
    }

    static Object userCards(Backend b, Map<String, String> p) {
        Map<String, Object> u = user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        long from = ms(p.get("start_time"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.all("cards", "user_id", u.get("user_id"))) {
            if (l(c, "updated") >= from) {
                list.add(m("card_no", s(c, "card_no"), "store", c.get("store"), "remain_money", d(c, "remain_money")));
            }
        }
        return ok("查询成功", list);
    }

    static Object cardInfo(Backend b, Map<String, String> p) {
        Map<String, Object> card = b.find("cards", "card_no", p.get("card_no"));
        return card == null ? no(404, "会员卡不存在") : ok("查询成功", cardView(b, card));
    }

    /** Opens a card of a store for a user (activation). */
    static Object activate(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("storeid"));
        Map<String, Object> u = user(b, p.get("user_id"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        if (u == null) {
            return no(404, "用户不存在");
        }
        if (cardOf(b, u.get("user_id"), st.get("id")) != null) {
            return no(400, "您已领取过该会员卡");
        }
        long n = b.all("cards", "store", st.get("id")).size() + 1;
        while (b.find("cards", "card_no", s(st, "id") + String.format("%06d", n)) != null) {
            n++;
        }
        String cardNo = s(st, "id") + String.format("%06d", n);
        b.t("cards").add(m("id", b.nextId("cards"), "card_no", cardNo, "store_card_no", String.format("%04d", n),
                "user_id", u.get("user_id"), "store", st.get("id"), "remain_money", 0.0, "fronze_money", 0.0,
                "private_integral", l(o(st, "card_type"), "reg_point"), "general_integral", 0L, "status", 1L,
                "at", now(), "updated", now()));
        return ok("开卡成功", m("card_no", cardNo));
    }

    static List<Map<String, Object>> stores(Backend b, Map<String, String> p) {
        String key = p.get("searchkey") == null ? "" : p.get("searchkey").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> st : b.t("stores")) {
            if (s(st, "store_name").contains(key)) {
                list.add(m("id", s(st, "id"), "store_name", s(st, "store_name"), "store_logo", s(st, "logo_path"),
                        "company_tel", s(st, "company_tel"), "store_style", s(st, "store_style"),
                        "actual_address", s(st, "actual_address"),
                        "is_exist", cardOf(b, p.get("user_id"), st.get("id")) != null ? 1 : 0));
            }
        }
        return list;
    }

    static Object searchStore(Backend b, Map<String, String> p) {
        List<Map<String, Object>> list = stores(b, p);
        return list.isEmpty() ? no(404, "未找到门店") : ok("查询成功", list);
    }

    static Object searchStorePage(Backend b, Map<String, String> p) {
        List<Map<String, Object>> list = stores(b, p);
        int size = arg(p, "page_size", 10), page = arg(p, "page", 1);
        if (list.isEmpty() && page <= 1) {
            return no(404, "未找到门店");
        }
        return ok("查询成功", m("pageInfo", m("pageSize", size, "page", page, "totalNumber", String.valueOf(list.size())),
                "storeList", slice(list, page, size)));
    }

    // ---------------------------------------------------------------- coupons

    static Map<String, Object> couponView(Map<String, Object> c) {
        return m("id", c.get("id"), "store", c.get("store"), "coupon_type_id", c.get("id"),
                "coupon_name", s(c, "coupon_name"), "coupon_money", s(c, "coupon_money"), "coupon_style", s(c, "coupon_style"),
                "coupon_discount", s(c, "coupon_discount"), "coupon_condition_money", s(c, "coupon_condition_money"),
                "coupon_logo", "", "coupon_img", "", "coupon_background", "", "coupon_banner", "", "coupon_circle_img", "",
                "start_time", l(c, "at") / 1000, "end_time", l(c, "end") / 1000, "status", 0,
                "default_color", s(c, "default_color"), "can_use_with_card", 1);
    }

    static Map<String, Object> userCouponView(Backend b, Map<String, Object> uc) {
        Map<String, Object> v = couponView(b.find("coupons", "id", uc.get("coupon_id")));
        v.put("id", uc.get("id"));
        v.put("coupon_sn", s(uc, "coupon_sn"));
        v.put("user_id", s(uc, "user_id"));
        v.put("status", l(uc, "status"));
        v.put("register_time", l(uc, "at") / 1000);
        v.put("used_time", l(uc, "used_at") / 1000);
        return v;
    }

    static boolean live(Map<String, Object> c) {
        return l(c, "stock") > 0 && l(c, "end") > now();
    }

    static boolean holds(Backend b, Object userId, Object couponId) {
        for (Map<String, Object> uc : b.all("user_coupons", "user_id", userId)) {
            if (s(uc, "coupon_id").equals(String.valueOf(couponId))) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> issue(Backend b, Map<String, Object> c, Map<String, Object> u) {
        c.put("stock", l(c, "stock") - 1);
        Map<String, Object> uc = m("id", b.nextId("user_coupons"), "coupon_sn", "CP" + (++b.seq) + String.format("%04d", b.random.nextInt(10000)),
                "coupon_id", c.get("id"), "user_id", u.get("user_id"), "status", 0L, "at", now(), "used_at", 0L);
        b.t("user_coupons").add(uc);
        return uc;
    }

    static Object storeCoupons(Backend b, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.all("coupons", "store", p.get("store"))) {
            if (live(c)) {
                list.add(couponView(c));
            }
        }
        return list.isEmpty() ? no(404, "暂无优惠券") : ok("查询成功", list);
    }

    static Object giveCoupon(Backend b, Map<String, String> p) {
        Map<String, Object> c = b.find("coupons", "id", p.get("id"));
        Map<String, Object> u = user(b, p.get("user_id"));
        if (c == null || u == null) {
            return no(404, c == null ? "优惠券不存在" : "会员不存在");
        }
        if (!live(c)) {
            return no(400, "优惠券已领完");
        }
        return ok("赠送成功", m("coupon_sn", s(issue(b, c, u), "coupon_sn")));
    }

    static Object userCoupons(Backend b, Map<String, String> p) {
        Map<String, Object> u = user(b, p.get("user_id"));
        if (u == null) {
            return no(404, "用户不存在");
        }
        String store = p.get("store_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> uc : b.all("user_coupons", "user_id", u.get("user_id"))) {
            Map<String, Object> v = userCouponView(b, uc);
            if (store == null || store.isEmpty() || "0".equals(store) || store.equals(s(v, "store"))) {
                list.add(v);
            }
        }
        return ok("查询成功", m("couponList", list));
    }

    static Object randomCoupons(Backend b, Map<String, String> p) {
        Map<String, Object> u = user(b, p.get("user_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : b.t("coupons")) {
            if (u != null && Boolean.TRUE.equals(c.get("random")) && live(c) && !holds(b, u.get("user_id"), c.get("id"))) {
                Map<String, Object> v = couponView(c);
                v.put("id", s(c, "id"));
                list.add(v);
            }
        }
        return res(u == null ? 404 : 200, list.isEmpty() ? 0 : 1,
                u == null ? "用户不存在" : list.isEmpty() ? "暂无可领取的优惠券" : "查询成功", list);
    }

    static Object receiveCoupon(Backend b, Map<String, String> p) {
        Map<String, Object> c = b.find("coupons", "id", p.get("id"));
        Map<String, Object> u = user(b, p.get("user_id"));
        if (c == null || !Boolean.TRUE.equals(c.get("random")) || u == null) {
            return no(404, u == null ? "用户不存在" : "优惠券不存在");
        }
        if (holds(b, u.get("user_id"), c.get("id"))) {
            return no(400, "您已领取过该优惠券");
        }
        if (!live(c)) {
            return no(400, "优惠券已领完");
        }
        return ok("领取成功", userCouponView(b, issue(b, c, u)));
    }

    static Object couponDetail(Backend b, Map<String, String> p) {
        Map<String, Object> uc = b.find("user_coupons", "coupon_sn", p.get("coupon_sn"));
        if (uc == null || !s(uc, "user_id").equals(p.get("user_id"))) {
            return no(404, "优惠券不存在");
        }
        return ok("查询成功", userCouponView(b, uc));
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (x, y) -> Long.compare(l(y, "at"), l(x, "at")));
        return sorted;
    }
}
