/*
 * Serves the member, card and coupon calls by reading and changing the backend's cards, trades,
 * users, stores, coupons and user_coupons lists, and reshapes each row into the field names the
 * app reads. credit adds a recharge, plus the bonus of the store's offer whose buy amount matches
 * it, and records a type-1 trade; Gateway.paid also calls it for paid orders that name a card.
 * Card and store lists are cut into pages by page and page_size. A coupon is issued only while it
 * has stock and has not ended, each issue takes one from stock, and a user can receive a given
 * random coupon only once.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

/**
 * Members and their cards (balances, recharges with the store's offers, card transactions), card
 * search and activation, and coupons a store gives or a member receives. A card transaction is a
 * trade with card_trade_type 1 (recharge) or 2 (paid by card).
 */
@SuppressWarnings("unchecked")
class Members {

    static M cardOf(Backend b, Object userId, Object store) {
        for (M c : b.all("cards", "user_id", userId)) if (s(c, "store").equals(String.valueOf(store))) return c;
        return null;
    }

    /** A card with its member and the store's card type, in the names the member and card screens read. */
    static M cardView(Backend b, M card) {
        M u = b.user(card.get("user_id")), st = b.store(card.get("store"));
        M v = m("id", card.get("id"), "name", s(u, "name"), "store", card.get("store"), "path", s(u, "head_portrait"),
                "status", card.get("status"), "phone_mobile", s(u, "phone_mobile"), "user_id", card.get("user_id"),
                "store_card_no", s(card, "store_card_no"), "card_no", s(card, "card_no"), "register_time", l(card, "at") / 1000,
                "remain_money", d(card, "remain_money"), "fronze_money", d(card, "fronze_money"),
                "private_integral", l(card, "private_integral"), "general_integral", l(card, "general_integral"),
                "last_update_time", l(card, "updated") / 1000, "id_card", s(u, "id_card"), "company_tel", s(st, "company_tel"),
                "actual_address", s(st, "actual_address"), "gps_x", s(st, "gps_x"), "gps_y", s(st, "gps_y"), "store_logo", s(st, "logo_path"));
        v.putAll(o(st, "card_type"));
        return v;
    }

    static Object members(Backend b, P p) {
        if (b.store(p.get("store")) == null) return no(404, "门店不存在");
        List<M> cards = b.all("cards", "store", p.get("store")), list = new ArrayList<>();
        if (cards.isEmpty()) return res(200, 0, "该商户还没有会员", null);
        int size = arg(p, "page_size", 30), page = arg(p, "page", 1);
        for (M c : slice(cards, page, size)) list.add(m("card_info", cardView(b, c)));
        return ok("查询成功", m("pageInfo", pageInfo(page, size, cards.size()), "user_list", list));
    }

    static M cardTrade(Backend b, M tr) {
        M card = b.card(tr.get("card_no")), u = b.user(card == null ? null : card.get("user_id"));
        M st = b.store(tr.get("store"));
        long sec = l(tr, "at") / 1000;
        return m("id", tr.get("id"), "store", tr.get("store"), "user_id", l(u, "user_id"), "user_name", s(u, "name"),
                "user_mobile", s(u, "phone_mobile"), "terminal_order_sn", s(tr, "transaction_order_sn"),
                "total_money", d(tr, "total_money"), "giving_money", d(tr, "giving_money"), "pay_type", tr.get("pay_type"),
                "pay_time", sec, "add_time", sec, "card_type_id", l(o(st, "card_type"), "card_type_id"), "activity_id", 0,
                "card_no", s(tr, "card_no"), "store_card_no", s(card, "store_card_no"),
                "card_trade_type", tr.get("card_trade_type"), "cashier", s(st, "store_name"));
    }

    /** Card transactions that pass a filter, newest first, one page. */
    static Object cardTrades(Backend b, P p, String listKey, java.util.function.Predicate<M> keep) {
        List<M> rows = new ArrayList<>(), list = new ArrayList<>();
        for (M tr : b.t("trades")) {
            long t = l(tr, "card_trade_type");
            if ((t == 1 || t == 2) && !s(tr, "card_no").isEmpty() && keep.test(tr)) rows.add(tr);
        }
        int size = arg(p, "page_size", 30), page = arg(p, "page", 1);
        for (M tr : slice(newestFirst(rows), page, size)) list.add(cardTrade(b, tr));
        return ok("查询成功", m(listKey, list, "page_info", m("page_count", pages(rows.size(), size), "page_size", size,
                "page", page, "total_num", rows.size())));
    }

    static Object userCardTrades(Backend b, P p) {
        if (b.user(p.get("user_id")) == null) return no(404, "用户不存在");
        return cardTrades(b, p, "member_card_transaction_list",
                tr -> s(b.card(tr.get("card_no")), "user_id").equals(p.get("user_id")));
    }

    static Object storeCardTrades(Backend b, P p) {
        String type = p.get("card_trade_type");
        long from = ms(p.get("start_time")), to = ms(p.get("end_time"));
        return cardTrades(b, p, "card_transaction_list", tr -> s(tr, "store").equals(p.get("store"))
                && (type == null || type.equals(s(tr, "card_trade_type"))) && within(l(tr, "at"), from, to));
    }

    /** Recharge offers (code 10000 as MemberRechargeActivity reads it); none sends it on to the range. */
    static Object offers(Backend b, P p) {
        List<Object> offers = list(b.store(p.get("store")), "offers");
        return offers.isEmpty() ? res(10001, 0, "暂无充值活动", null) : res(10000, 1, "查询成功", offers);
    }

    static Object range(Backend b, P p) {
        List<Object> range = list(b.store(p.get("store")), "card_range");
        return range.isEmpty() ? res(10001, 0, "暂无充值范围", null) : res(10000, 1, "查询成功", range);
    }

    /** Puts money on a card plus the bonus of the store's offer for that amount, and records the recharge. */
    static M credit(Backend b, M st, M card, double amount, String sn) {
        double bonus = 0;
        for (Object x : list(st, "offers")) {
            if (Math.abs(d((M) x, "buy_money") - amount) < 0.001) bonus = d((M) x, "send_money");
        }
        card.put("remain_money", r2(d(card, "remain_money") + amount + bonus));
        card.put("updated", now());
        M tr = Gateway.newTrade(b, st, 14, amount, 1, sn != null ? sn : b.orderNo(st, now(), "14"), 1);
        tr.put("giving_money", bonus);
        tr.put("card_no", card.get("card_no"));
        tr.put("member_id", s(card, "user_id"));
        return tr;
    }

    /** total_money in fen ("5000.00" for 50 yuan). */
    static Object recharge(Backend b, P p) {
        M st = b.store(p.get("store")), card = b.card(p.get("card_no"));
        if (st == null || card == null || !s(card, "store").equals(s(st, "id"))) return no(404, "会员卡不存在");
        String mobile = p.getOrDefault("member_mobile", "");
        if (!mobile.isEmpty() && !mobile.equals(s(b.user(card.get("user_id")), "phone_mobile"))) return no(400, "会员手机号与会员卡不符");
        double amount = r2(fen(p, "total_money") / 100.0);
        if (amount <= 0 || amount > 10000) return no(400, "充值金额错误");
        M tr = credit(b, st, card, amount, null);
        return ok("充值成功", m("card_no", s(card, "card_no"), "recharge_money", amount, "giving_money", d(tr, "giving_money"),
                "remain_money", d(card, "remain_money")));
    }

    /** A user's cards changed since start_time (seconds; "0" for all). */
    static Object userCards(Backend b, P p) {
        if (b.user(p.get("user_id")) == null) return no(404, "用户不存在");
        List<M> list = new ArrayList<>();
        for (M c : b.all("cards", "user_id", p.get("user_id"))) {
            if (l(c, "updated") >= ms(p.get("start_time"))) list.add(m("card_no", s(c, "card_no"), "store", c.get("store"), "remain_money", d(c, "remain_money")));
        }
        return list.isEmpty() ? no(404, "暂无会员卡") : ok("查询成功", list);
    }

    static Object cardInfo(Backend b, P p) {
        M card = b.card(p.get("card_no"));
        return card == null ? no(404, "会员卡不存在") : ok("查询成功", cardView(b, card));
    }

    /** Activation: opens a card of the store for the user. */
    static Object activate(Backend b, P p) {
        M st = b.store(p.get("storeid")), u = b.user(p.get("user_id"));
        if (st == null || u == null) return no(404, st == null ? "门店不存在" : "用户不存在");
        if (cardOf(b, u.get("user_id"), st.get("id")) != null) return no(400, "您已领取过该会员卡");
        long n = b.all("cards", "store", st.get("id")).size() + 1;
        while (b.card(s(st, "id") + String.format("%06d", n)) != null) n++;
        String cardNo = s(st, "id") + String.format("%06d", n);
        b.t("cards").add(m("id", b.nextId("cards"), "card_no", cardNo, "store_card_no", String.format("%04d", n),
                "user_id", u.get("user_id"), "store", st.get("id"), "remain_money", 0.0, "fronze_money", 0.0,
                "private_integral", l(o(st, "card_type"), "reg_point"), "general_integral", 0L, "status", 1L, "at", now(), "updated", now()));
        return ok("开卡成功", m("card_no", cardNo));
    }

    static List<M> stores(Backend b, P p) {
        List<M> list = new ArrayList<>();
        for (M st : b.t("stores")) {
            if (!s(st, "store_name").contains(p.getOrDefault("searchkey", "").trim())) continue;
            list.add(m("id", s(st, "id"), "store_name", s(st, "store_name"), "store_logo", s(st, "logo_path"),
                    "company_tel", s(st, "company_tel"), "store_style", s(st, "store_style"), "actual_address", s(st, "actual_address"),
                    "is_exist", cardOf(b, p.get("user_id"), st.get("id")) != null ? 1 : 0));
        }
        return list;
    }

    static Object searchStore(Backend b, P p) {
        List<M> list = stores(b, p);
        return list.isEmpty() ? no(404, "未找到门店") : ok("查询成功", list);
    }

    /** A page past the end is an empty success: AddVipCardActivity clears its list on any other status. */
    static Object searchStorePage(Backend b, P p) {
        List<M> list = stores(b, p);
        int size = arg(p, "page_size", 10), page = arg(p, "page", 1);
        if (list.isEmpty() && page <= 1) return no(404, "未找到门店");
        return ok("查询成功", m("pageInfo", m("pageSize", size, "page", page, "totalNumber", String.valueOf(list.size())),
                "storeList", slice(list, page, size)));
    }

    // ---------------------------------------------------------------- coupons

    static M couponView(M c) {
        return m("id", c.get("id"), "store", c.get("store"), "coupon_type_id", c.get("id"), "coupon_name", s(c, "coupon_name"),
                "coupon_money", s(c, "coupon_money"), "coupon_style", s(c, "coupon_style"), "coupon_discount", s(c, "coupon_discount"),
                "coupon_condition_money", s(c, "coupon_condition_money"), "coupon_logo", "", "coupon_img", "", "coupon_background", "",
                "coupon_banner", "", "coupon_circle_img", "", "start_time", l(c, "at") / 1000, "end_time", l(c, "end") / 1000,
                "status", 0, "default_color", s(c, "default_color"), "can_use_with_card", 1);
    }

    static M userCouponView(Backend b, M uc) {
        M v = couponView(b.find("coupons", "id", uc.get("coupon_id")));
        v.putAll(m("id", uc.get("id"), "coupon_sn", s(uc, "coupon_sn"), "user_id", s(uc, "user_id"), "status", l(uc, "status"),
                "register_time", l(uc, "at") / 1000, "used_time", l(uc, "used_at") / 1000));
        return v;
    }

    static boolean live(M c) {
        return l(c, "stock") > 0 && l(c, "end") > now();
    }

    static boolean holds(Backend b, Object userId, Object couponId) {
        for (M uc : b.all("user_coupons", "user_id", userId)) if (s(uc, "coupon_id").equals(String.valueOf(couponId))) return true;
        return false;
    }

    static M issue(Backend b, M c, M u) {
        c.put("stock", l(c, "stock") - 1);
        M uc = m("id", b.nextId("user_coupons"), "coupon_sn", "CP" + (++b.seq) + String.format("%04d", b.random.nextInt(10000)),
                "coupon_id", c.get("id"), "user_id", u.get("user_id"), "status", 0L, "at", now(), "used_at", 0L);
        b.t("user_coupons").add(uc);
        return uc;
    }

    static Object storeCoupons(Backend b, P p) {
        List<M> list = new ArrayList<>();
        for (M c : b.all("coupons", "store", p.get("store"))) if (live(c)) list.add(couponView(c));
        return list.isEmpty() ? no(404, "暂无优惠券") : ok("查询成功", list);
    }

    static Object giveCoupon(Backend b, P p) {
        M c = b.find("coupons", "id", p.get("id")), u = b.user(p.get("user_id"));
        if (c == null || u == null) return no(404, c == null ? "优惠券不存在" : "会员不存在");
        return live(c) ? ok("赠送成功", m("coupon_sn", s(issue(b, c, u), "coupon_sn"))) : no(400, "优惠券已领完");
    }

    static Object userCoupons(Backend b, P p) {
        if (b.user(p.get("user_id")) == null) return no(404, "用户不存在");
        String store = p.getOrDefault("store_id", "0");
        List<M> list = new ArrayList<>();
        for (M uc : b.all("user_coupons", "user_id", p.get("user_id"))) {
            M v = userCouponView(b, uc);
            if (store.isEmpty() || "0".equals(store) || store.equals(s(v, "store"))) list.add(v);
        }
        return ok("查询成功", m("couponList", list));
    }

    /** Coupons the user may still claim; data is a list even when there is none. */
    static Object randomCoupons(Backend b, P p) {
        M u = b.user(p.get("user_id"));
        List<M> list = new ArrayList<>();
        for (M c : b.t("coupons")) {
            if (u == null || !Boolean.TRUE.equals(c.get("random")) || !live(c) || holds(b, u.get("user_id"), c.get("id"))) continue;
            M v = couponView(c);
            v.put("id", s(c, "id"));
            list.add(v);
        }
        return res(u == null ? 404 : 200, list.isEmpty() ? 0 : 1, u == null ? "用户不存在" : list.isEmpty() ? "暂无可领取的优惠券" : "查询成功", list);
    }

    static Object receiveCoupon(Backend b, P p) {
        M c = b.find("coupons", "id", p.get("id")), u = b.user(p.get("user_id"));
        if (c == null || !Boolean.TRUE.equals(c.get("random")) || u == null) return no(404, u == null ? "用户不存在" : "优惠券不存在");
        if (holds(b, u.get("user_id"), c.get("id"))) return no(400, "您已领取过该优惠券");
        return live(c) ? ok("领取成功", userCouponView(b, issue(b, c, u))) : no(400, "优惠券已领完");
    }

    static Object couponDetail(Backend b, P p) {
        M uc = b.find("user_coupons", "coupon_sn", p.get("coupon_sn"));
        if (uc == null || !s(uc, "user_id").equals(p.get("user_id"))) return no(404, "优惠券不存在");
        return ok("查询成功", userCouponView(b, uc));
    }
}
