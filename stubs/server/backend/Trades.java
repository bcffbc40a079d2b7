package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Backend.*;

/**
 * Trades with paging and date ranges, their refunds, today's report figures computed from them,
 * prepayment orders (gateway orders not yet paid), a member paying an order from the member card,
 * the wap pay page and the help page.
 */
class Trades {

    /** A trade in the names of TransactionRecordsBean. */
    static M view(M tr) {
        M v = new M();
        v.putAll(tr);
        v.remove("time");
        v.putAll(m("add_datetime", l(tr, "at"), "update_datetime", l(tr, "updated"), "pay_date", fmt(l(tr, "at"), "yyyy-MM-dd"),
                "pay_time", fmt(l(tr, "at"), "HH:mm:ss")));
        return v;
    }

    static Object trades(Backend b, P p) {
        if (b.store(p.get("store")) == null) return no(404, "门店不存在");
        long from = ms(p.get("start_update_time")), to = ms(p.get("end_update_time"));
        List<M> rows = new ArrayList<>(), list = new ArrayList<>();
        for (M tr : newestFirst(b.all("trades", "store", p.get("store")))) if (within(l(tr, "at"), from, to)) rows.add(tr);
        if (!"1".equals(p.get("is_desc"))) Collections.reverse(rows);
        int size = arg(p, "page_size", 20), page = arg(p, "page_index", 1);
        for (M tr : slice(rows, page, size)) list.add(view(tr));
        return ok("查询成功", m("current_number", list.size(), "page_index", page, "page_size", size, "total_number", rows.size(),
                "total_page", pages(rows.size(), size), "transaction_records", list));
    }

    /** The store's paid trade with this transaction_order_sn (or order_sn). */
    static M paid(Backend b, P p) {
        String sn = p.getOrDefault("transaction_order_sn", "");
        for (M tr : b.all("trades", "store", p.get("store"))) {
            if ((sn.equals(s(tr, "transaction_order_sn")) || sn.equals(s(tr, "order_sn"))) && l(tr, "pay_status") == 1) return tr;
        }
        return null;
    }

    static Object trade(Backend b, P p) {
        M tr = paid(b, p);
        if (tr == null) tr = b.find("trades", "transaction_order_sn", p.get("transaction_order_sn"));
        return tr == null || !s(tr, "store").equals(p.get("store")) ? no(404, "订单不存在") : ok("查询成功", view(tr));
    }

    /** refund_amount in fen. */
    static Object refundTrade(Backend b, P p) {
        M tr = paid(b, p);
        if (tr == null || l(tr, "card_trade_type") == 1) return no(404, "订单不存在或不能退款");
        long fen = fen(p, "refund_amount");
        if (fen <= 0 || fen > Gateway.refundable(b, tr)) return no(400, "退款金额超出可退金额");
        return ok("退款成功", view(Gateway.refund(b, tr, fen, null)));
    }

    static Object orderDetail(Backend b, P p) {
        List<M> rows = b.all("trades", "order_sn", p.get("order_sn")), orders = new ArrayList<>();
        if (rows.isEmpty()) return no(404, "订单不存在");
        M st = b.store(rows.get(0).get("store"));
        double total = 0, refund = 0;
        for (M tr : rows) {
            if (l(tr, "pay_status") == 2) refund += d(tr, "total_money");
            else total += d(tr, "total_money");
            orders.add(m("order_sn", s(tr, "transaction_order_sn"), "pay_froms", s(tr, "pay_froms"), "pay_type", s(tr, "pay_type"),
                    "total_money", s(tr, "total_money")));
        }
        long at = l(rows.get(0), "at");
        return ok("查询成功", m("order_sn", p.get("order_sn"), "store", s(st, "id"), "store_name", s(st, "store_name"),
                "store_logo", s(st, "logo_path"), "total_money", "" + r2(total), "actual_money", "" + r2(total - refund),
                "preferential_money", "0", "transaction_date", fmt(at, "yyyy-MM-dd"), "transaction_time", fmt(at, "HH:mm:ss"), "orders", orders));
    }

    /** Today's figures of a store from its trades and cards (WalletFragment). */
    static Object report(Backend b, P p) {
        M st = b.store(p.get("store"));
        if (st == null) return no(404, "门店不存在");
        int records = 0, refunds = 0, recharges = 0;
        double income = 0, refund = 0, poundage = 0, recharge = 0, giving = 0, cardMoney = 0, remain = 0;
        for (M tr : b.all("trades", "store", st.get("id"))) {
            double money = d(tr, "total_money");
            if (!within(l(tr, "at"), dayStart(0), dayStart(1) - 1)) continue;
            if (l(tr, "card_trade_type") == 1) {
                recharge += money;
                giving += d(tr, "giving_money");
                recharges++;
            } else if (l(tr, "pay_status") == 2) {
                refund += money;
                refunds++;
            } else {
                records++;
                income += money;
                poundage += d(tr, "poundage");
                cardMoney += l(tr, "card_trade_type") == 2 ? money : 0;
            }
        }
        List<M> cards = b.all("cards", "store", st.get("id"));
        for (M c : cards) remain += d(c, "remain_money");
        return ok("查询成功", m("total_records", records, "total_refund_records", refunds, "actual_income", r2(income - refund),
                "total_poundage", r2(poundage), "unit_price", records == 0 ? 0.0 : r2((income - refund) / records),
                "total_menber_num", cards.size(), "total_recharge", r2(recharge), "total_recharge_num", recharges,
                "total_giving_money", r2(giving), "total_card_transaction_money", r2(cardMoney), "total_remain_money", r2(remain)));
    }

    // ---------------------------------------------------------------- prepayment (gateway orders not yet paid)

    static M prepayView(Backend b, M o) {
        return m("orderSn", s(o, "orderId"), "qrcode", s(o, "qrcode"), "generateTime", l(o, "at"), "payType", l(o, "pay_type"),
                "transactionId", s(o, "transactionId"), "totalAmount", l(o, "total") / 100.0, "store", o.get("store"),
                "storeName", s(b.store(o.get("store")), "store_name"), "status", l(o, "status"));
    }

    /** status 10 asks for the unpaid ones (0 waiting, 1 paying). */
    static boolean status(M o, String want) {
        return want == null || want.isEmpty() || ("10".equals(want) ? l(o, "status") <= 1 : want.equals(s(o, "status")));
    }

    static Object prepayments(Backend b, P p) {
        // the bounds are whole seconds: the end one takes in its whole second
        long from = ms(p.get("startTime")), to = ms(p.get("endTime")) + 999;
        List<M> rows = new ArrayList<>(), list = new ArrayList<>();
        for (M o : newestFirst(b.all("payorders", "store", p.get("store")))) if (within(l(o, "at"), from, to) && status(o, p.get("status"))) rows.add(o);
        int size = arg(p, "pageSize", 30), page = arg(p, "page", 1);
        for (M o : slice(rows, page, size)) list.add(prepayView(b, o));
        return ok("查询成功", m("prePaymentList", list, "page", page, "pageSize", size, "totalNum", rows.size()));
    }

    static Object prepayment(Backend b, P p) {
        M o = b.order(p.get("orderSn"));
        boolean found = o != null && s(o, "store").equals(p.get("store")) && status(o, p.get("status"));
        return found ? ok("查询成功", prepayView(b, o)) : no(404, "订单不存在");
    }

    /** A member's app looks up the order its code (or the scanned text) names, and takes it for paying. */
    static Object memberOrder(Backend b, P p) {
        String key = p.getOrDefault("orderkeyword", "");
        M o = null, u = b.user(p.get("memberid"));
        for (M x : b.t("payorders")) {
            if (l(x, "status") <= 1 && (key.equals(s(x, "auth_code")) || key.equals(s(x, "qrcode")) || key.equals(s(x, "orderId")))) o = x;
        }
        if (o == null) return no(404, "暂无订单");
        if (u == null) return no(404, "会员不存在");
        if (Members.cardOf(b, u.get("user_id"), o.get("store")) == null) return no(100404, "您还不是该商户的会员");
        if (l(o, "status") == 1 && !s(o, "member_id").equals(s(u, "user_id"))) return no(400, "订单正在被其他会员支付");
        o.put("status", 1L);
        o.put("member_id", s(u, "user_id"));
        return ok("查询成功", m("orderid", s(o, "orderId"), "memberid", u.get("user_id"), "totalmoney", l(o, "total"),
                "storename", s(b.store(o.get("store")), "store_name"), "store", o.get("store"),
                "paytype", l(o, "pay_type"), "cashier", 0, "transactionid", s(o, "transactionId"), "ordertitle", s(o, "product")));
    }

    /** The member confirms with the pay password (code 100602 when wrong); pay_time in seconds, as SurePayActivity reads it. */
    static Object memberPay(Backend b, P p) {
        M o = b.order(p.get("orderid")), u = b.user(p.get("memberid"));
        if (o == null) return no(404, "订单不存在");
        if (l(o, "status") > 1) return l(o, "status") == 2 ? no(400, "订单已支付") : no(100509, "订单已取消");
        M card = u == null ? null : Members.cardOf(b, u.get("user_id"), o.get("store"));
        if (card == null) return no(100404, "您还不是该商户的会员");
        if (!s(u, "pay_pwd").equalsIgnoreCase(p.get("paypassword"))) return no(100602, "支付密码错误");
        String err = Gateway.payByCard(b, o, card, p.get("coupon_sn"));
        if (err != null) return no(100603, err);
        return ok("支付成功", m("pay_time", String.valueOf(l(o, "pay_at") / 1000), "order_id", s(o, "orderId"),
                "total_money", yuan(l(o, "paid")), "remain_money", d(card, "remain_money")));
    }

    /** The member gives up: the order is cancelled (code 10000, as SurePayActivity reads it). */
    static Object memberCancel(Backend b, P p) {
        M o = b.order(p.get("order_id"));
        if (o == null) return no(404, "订单不存在");
        if (l(o, "status") == 2) return no(400, "订单已支付");
        o.put("status", 3L);
        return res(10000, 1, "取消成功", null);
    }

    // ---------------------------------------------------------------- wap pay and pages

    /** The wap pay page: a gateway order that a customer pays to recharge the card (total_money in fen). */
    static Object wapPage(Backend b, P p) {
        M st = b.store(p.get("store"));
        String id = p.getOrDefault("order_id", "");
        if (st == null || id.isEmpty() || fen(p, "total_money") <= 0) return page("支付失败", "<p>参数错误</p>");
        M o = b.order(id);
        if (o == null) {
            o = Gateway.newOrder(b, id, st, fen(p, "pay_type"), fen(p, "total_money"), "wap");
            o.putAll(m("qrcode", id, "card_no", p.get("cardno"), "product", "会员卡充值"));
        }
        return page(s(st, "store_name"), "<p>会员卡充值 " + yuan(l(o, "total")) + " 元</p><p>订单号 " + id + "</p>" + (l(o, "status") == 2
                ? "<p>支付成功</p>" : "<p>顾客付款：GET http://stub.local/customer/pay?qrcode=" + id + "&amp;wallet=钱包</p>"));
    }

    /** RechargeActivity only looks for "支付成功" in the reply. */
    static Object wapQuery(Backend b, P p) {
        M o = b.order(p.get("order_id"));
        if (o == null) return no(404, "订单不存在");
        return l(o, "status") == 2 ? ok("支付成功", m("order_id", s(o, "orderId"), "total_money", yuan(l(o, "total")))) : res(200, 0, "未支付", null);
    }

    /** Orders paid since start_time (PayMonitorService's old polling address). */
    static Object paidSince(Backend b, P p) {
        List<M> list = new ArrayList<>();
        for (M o : b.all("payorders", "store", p.get("store"))) {
            if (o.containsKey("pay_at") && l(o, "pay_at") > ms(p.get("start_time"))) list.add(m("order_id", s(o, "orderId"), "pay_type", s(o, "pay_type"),
                    "total_amount", yuan(l(o, "total")), "pay_time", s(o, "pay_at")));
        }
        return ok("查询成功", m("current_time", fmt(now(), "yyyy-MM-dd HH:mm:ss"), "order_list", list));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static Object help(Backend b, P p) {
        return page("帮助中心", "<h4>收款</h4><p>首页点“扫一扫”，输入金额，选择支付宝或微信，顾客扫码付款；或点“付款码”，扫顾客的付款码。</p>"
                + "<h4>会员</h4><p>在会员管理中查看会员、充值、赠送优惠券。</p>"
                + "<h4>外卖订单</h4><p>新订单需确认接单，送出、送达后进入历史订单；退款申请可同意或拒绝。</p>"
                + "<h4>报表</h4><p>账本按日、周、月统计收入、退款和会员卡充值。</p>");
    }
}
