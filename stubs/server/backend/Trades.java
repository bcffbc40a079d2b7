package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * Trade transactions with paging and date ranges, refunds of them, the report figures computed
 * from them, prepayment orders (gateway orders not yet paid), a member paying an order from the
 * member card, the wap page and the help page.
 */
class Trades {

    /** A trade record in the field names of TransactionRecordsBean. */
    static Map<String, Object> view(Map<String, Object> tr) {
        Map<String, Object> v = new LinkedHashMap<>(tr);
        long at = l(tr, "at");
        v.remove("time");
        v.remove("day");
        v.put("add_datetime", at);
        v.put("update_datetime", l(tr, "updated"));
        v.put("pay_date", fmt(at, "yyyy-MM-dd"));
        v.put("pay_time", fmt(at, "HH:mm:ss"));
        return v;
    }

    static Object trades(Backend b, Map<String, String> p) {
        if (b.find("stores", "id", p.get("store")) == null) {
            return no(404, "门店不存在");
        }
        long from = ms(p.get("start_update_time")), to = ms(p.get("end_update_time"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tr : b.all("trades", "store", p.get("store"))) {
            if (within(l(tr, "at"), from, to)) {
                rows.add(tr);
            }
        }
        rows = Members.newestFirst(rows);
        if (!"1".equals(p.get("is_desc"))) {
            java.util.Collections.reverse(rows);
        }
        int size = arg(p, "page_size", 20), page = arg(p, "page_index", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tr : slice(rows, page, size)) {
            list.add(view(tr));
        }
        return ok("查询成功", m("current_number", list.size(), "page_index", page, "page_size", size,
                "total_number", rows.size(), "total_page", pages(rows.size(), size), "transaction_records", list));
    }

    static Map<String, Object> findTrade(Backend b, Map<String, String> p) {
        String sn = p.get("transaction_order_sn");
        for (Map<String, Object> tr : b.all("trades", "store", p.get("store"))) {
            if (sn != null && (sn.equals(s(tr, "transaction_order_sn")) || sn.equals(s(tr, "order_sn")))
                    && l(tr, "pay_status") == 1) {
                return tr;
            }
        }
        return null;
    }

    static Object trade(Backend b, Map<String, String> p) {
        Map<String, Object> tr = findTrade(b, p);
        if (tr == null) {
            tr = b.find("trades", "transaction_order_sn", p.get("transaction_order_sn"));
        }
        return tr == null || !s(tr, "store").equals(p.get("store")) ? no(404, "订单不存在") : ok("查询成功", view(tr));
    }

    /** Refund of a store's trade (refund_amount in fen). */
    static Object refundTrade(Backend b, Map<String, String> p) {
        Map<String, Object> tr = findTrade(b, p);
        if (tr == null || l(tr, "card_trade_type") == 1) {
            return no(404, "订单不存在或不能退款");
        }
        long fen = (long) num(p.get("refund_amount") == null ? "" : p.get("refund_amount"));
        if (fen <= 0 || fen > Gateway.refundable(b, tr)) {
            return no(400, "退款金额超出可退金额");
        }
        return ok("退款成功", view(Gateway.refund(b, tr, fen, null)));
    }

    static Object orderDetail(Backend b, Map<String, String> p) {
        List<Map<String, Object>> rows = b.all("trades", "order_sn", p.get("order_sn"));
        if (rows.isEmpty()) {
            return no(404, "订单不存在");
        }
        Map<String, Object> first = rows.get(0);
        Map<String, Object> st = b.find("stores", "id", first.get("store"));
        double total = 0, refund = 0;
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> tr : rows) {
            if (l(tr, "pay_status") == 2) {
                refund += d(tr, "total_money");
            } else {
                total += d(tr, "total_money");
            }
            orders.add(m("order_sn", s(tr, "transaction_order_sn"), "pay_froms", s(tr, "pay_froms"),
                    "pay_type", s(tr, "pay_type"), "total_money", s(tr, "total_money")));
        }
        long at = l(first, "at");
        return ok("查询成功", m("order_sn", p.get("order_sn"), "store", s(st, "id"), "store_name", s(st, "store_name"),
                "store_logo", s(st, "logo_path"), "total_money", String.valueOf(r2(total)),
                "actual_money", String.valueOf(r2(total - refund)), "preferential_money", "0",
                "transaction_date", fmt(at, "yyyy-MM-dd"), "transaction_time", fmt(at, "HH:mm:ss"), "orders", orders));
    }

    /** Today's figures of a store, computed from its trades and cards (WalletFragment). */
    static Object report(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        long from = dayStart(0), to = dayStart(1) - 1;
        int records = 0, refunds = 0, recharges = 0, cardNum = 0;
        double income = 0, refund = 0, poundage = 0, recharge = 0, giving = 0, cardMoney = 0, remain = 0;
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String k : new String[]{"alipay", "weixin", "memberCard", "cash", "bankCard"}) {
            detail.put(k + "_orders_num", 0.0);
            detail.put(k + "_actual_income", 0.0);
        }
        for (Map<String, Object> tr : b.all("trades", "store", st.get("id"))) {
            if (!within(l(tr, "at"), from, to)) {
                continue;
            }
            double money = d(tr, "total_money");
            if (l(tr, "card_trade_type") == 1) {
                recharge += money;
                giving += d(tr, "giving_money");
                recharges++;
                continue;
            }
            String channel = Gateway.channel(s(tr, "pay_type"));
            String key = "card".equals(channel) ? "memberCard" : "4".equals(s(tr, "pay_type")) ? "cash"
                    : detail.containsKey(channel + "_orders_num") ? channel : "bankCard";
            if (l(tr, "pay_status") == 2) {
                refund += money;
                refunds++;
                detail.put(key + "_actual_income", r2(d(detail, key + "_actual_income") - money));
                continue;
            }
            records++;
            income += money;
            poundage += d(tr, "poundage");
            if (l(tr, "card_trade_type") == 2) {
                cardMoney += money;
                cardNum++;
            }
            detail.put(key + "_orders_num", d(detail, key + "_orders_num") + 1);
            detail.put(key + "_actual_income", r2(d(detail, key + "_actual_income") + money));
        }
        List<Map<String, Object>> cards = b.all("cards", "store", st.get("id"));
        for (Map<String, Object> c : cards) {
            remain += d(c, "remain_money");
        }
        Map<String, Object> data = m("total_orders", records, "total_records", records, "total_income", r2(income),
                "total_refund", r2(refund), "total_preferential", 0, "actual_income", r2(income - refund), "total_nopay", 0.0,
                "total_refund_orders", refunds, "total_refund_records", refunds, "total_menber_num", cards.size(),
                "unit_price", records == 0 ? 0.0 : r2((income - refund) / records), "total_goods_num", 0,
                "total_recharge_num", recharges, "total_card_transaction_money", r2(cardMoney),
                "total_giving_money", r2(giving), "total_recharge", r2(recharge), "total_card_refund", 0.0,
                "total_card_refund_num", 0, "total_card_transaction_num", cardNum, "total_poundage", r2(poundage),
                "total_remain_money", r2(remain));
        if ("1".equals(p.get("is_need_details"))) {
            data.put("detail", detail);
        }
        return ok("查询成功", data);
    }

    // ---------------------------------------------------------------- prepayment (gateway orders not yet paid)

    static Map<String, Object> prepayView(Backend b, Map<String, Object> o) {
        return m("orderSn", s(o, "orderId"), "qrcode", s(o, "qrcode"), "generateTime", l(o, "at"),
                "payType", l(o, "pay_type"), "transactionId", s(o, "transactionId"), "totalAmount", l(o, "total") / 100.0,
                "store", o.get("store"), "storeName", s(b.find("stores", "id", o.get("store")), "store_name"),
                "status", l(o, "status"));
    }

    /** status 10 asks for the unpaid ones (0 waiting, 1 paying). */
    static boolean status(Map<String, Object> o, String want) {
        return want == null || want.isEmpty() || ("10".equals(want) ? l(o, "status") <= 1 : want.equals(s(o, "status")));
    }

    static Object prepayments(Backend b, Map<String, String> p) {
        long from = ms(p.get("startTime")), to = ms(p.get("endTime"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : b.all("payorders", "store", p.get("store"))) {
            if (within(l(o, "at"), from, to) && status(o, p.get("status"))) {
                rows.add(o);
            }
        }
        int size = arg(p, "pageSize", 30), page = arg(p, "page", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : slice(Members.newestFirst(rows), page, size)) {
            list.add(prepayView(b, o));
        }
        return ok("查询成功", m("prePaymentList", list, "page", page, "pageSize", size, "totalNum", rows.size()));
    }

    static Object prepayment(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderSn"));
        if (o == null || !s(o, "store").equals(p.get("store")) || !status(o, p.get("status"))) {
            return no(404, "订单不存在");
        }
        return ok("查询成功", prepayView(b, o));
    }

    /** A member's app looks for the order its code (or the scanned text) names, and locks it for paying. */
    static Object memberOrder(Backend b, Map<String, String> p) {
        String key = p.get("orderkeyword");
        Map<String, Object> o = null;
        for (Map<String, Object> x : b.t("payorders")) {
            if (l(x, "status") <= 1 && key != null
                    && (key.equals(s(x, "auth_code")) || key.equals(s(x, "qrcode")) || key.equals(s(x, "orderId")))) {
                o = x;
            }
        }
        if (o == null) {
            return no(404, "暂无订单");
        }
        Map<String, Object> u = Members.user(b, p.get("memberid"));
        if (u == null) {
            return no(404, "会员不存在");
        }
        if (Members.cardOf(b, u.get("user_id"), o.get("store")) == null) {
            return no(100404, "您还不是该商户的会员");
        }
        if (l(o, "status") == 1 && !s(o, "member_id").equals(s(u, "user_id"))) {
            return no(400, "订单正在被其他会员支付");
        }
        o.put("status", 1L);
        o.put("member_id", s(u, "user_id"));
        Map<String, Object> st = b.find("stores", "id", o.get("store"));
        return ok("查询成功", m("orderid", s(o, "orderId"), "memberid", u.get("user_id"), "totalmoney", l(o, "total"),
                "storename", s(st, "store_name"), "store", o.get("store"), "paytype", l(o, "pay_type"), "cashier", 0,
                "transactionid", s(o, "transactionId"), "ordertitle", s(o, "product")));
    }

    /** The member confirms with the pay password: code 100602 for a wrong one. */
    static Object memberPay(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderid"));
        if (o == null) {
            return no(404, "订单不存在");
        }
        if (l(o, "status") > 1) {
            return no(l(o, "status") == 2 ? 400 : 100509, l(o, "status") == 2 ? "订单已支付" : "订单已取消");
        }
        Map<String, Object> u = Members.user(b, p.get("memberid"));
        Map<String, Object> card = u == null ? null : Members.cardOf(b, u.get("user_id"), o.get("store"));
        if (card == null) {
            return no(100404, "您还不是该商户的会员");
        }
        if (!s(u, "pay_pwd").equalsIgnoreCase(p.get("paypassword"))) {
            return no(100602, "支付密码错误");
        }
        String err = Gateway.payByCard(b, o, card, p.get("coupon_sn"));
        if (err != null) {
            return no(100603, err);
        }
        return ok("支付成功", m("pay_time", fmt(l(o, "pay_at"), "yyyy-MM-dd HH:mm:ss"), "order_id", s(o, "orderId"),
                "total_money", yuan(l(o, "paid")), "remain_money", d(card, "remain_money")));
    }

    /** The member gives up: the order is cancelled (code 10000, as SurePayActivity reads it). */
    static Object memberCancel(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("order_id"));
        if (o == null) {
            return no(404, "订单不存在");
        }
        if (l(o, "status") == 2) {
            return no(400, "订单已支付");
        }
        o.put("status", 3L);
        return res(10000, 1, "取消成功", null);
    }

    // ---------------------------------------------------------------- wap pay and pages

    /** The wap pay page: makes a gateway order that a customer pays to recharge the card. */
    static Object wapPage(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        String id = p.get("order_id");
        long fen = (long) num(p.get("total_money") == null ? "" : p.get("total_money"));
        if (st == null || id == null || id.isEmpty() || fen <= 0) {
            return page("支付失败", "<p>参数错误</p>");
        }
        Map<String, Object> o = b.find("payorders", "orderId", id);
        if (o == null) {
            o = m("orderId", id, "store", st.get("id"), "pay_type", (long) num(p.get("pay_type")), "total", fen,
                    "refunded", 0L, "status", 0L, "at", now(), "kind", "wap", "qrcode", id, "card_no", p.get("cardno"),
                    "product", "会员卡充值", "transactionId", "T" + (++b.seq) + now());
            b.t("payorders").add(o);
        }
        return page(s(st, "store_name"), "<p>会员卡充值 " + yuan(l(o, "total")) + " 元</p><p>订单号 " + id + "</p>"
                + (l(o, "status") == 2 ? "<p>支付成功</p>"
                : "<p>顾客付款：GET http://stub.local/customer/pay?qrcode=" + id + "&amp;wallet=钱包</p>"));
    }

    static Object wapQuery(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("order_id"));
        if (o == null) {
            return no(404, "订单不存在");
        }
        return l(o, "status") == 2 ? ok("支付成功", m("order_id", s(o, "orderId"), "total_money", yuan(l(o, "total"))))
                : res(200, 0, "未支付", null);
    }

    /** Orders paid since start_time (the old polling address of PayMonitorService). */
    static Object paidSince(Backend b, Map<String, String> p) {
        long from = ms(p.get("start_time"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : b.all("payorders", "store", p.get("store"))) {
            if (o.containsKey("pay_at") && l(o, "pay_at") > from) {
                list.add(m("order_id", s(o, "orderId"), "pay_type", s(o, "pay_type"),
                        "total_amount", yuan(l(o, "total")), "pay_time", s(o, "pay_at")));
            }
        }
        return ok("查询成功", m("current_time", fmt(now(), "yyyy-MM-dd HH:mm:ss"), "order_list", list));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    static Object help(Backend b, Map<String, String> p) {
        return page("帮助中心", "<h4>收款</h4><p>首页点“扫一扫”，输入金额，选择支付宝或微信，顾客扫码付款；"
                + "或点“付款码”，扫顾客的付款码。</p><h4>会员</h4><p>在会员管理中查看会员、充值、赠送优惠券。</p>"
                + "<h4>外卖订单</h4><p>新订单需确认接单，送出、送达后订单进入历史；退款申请可同意或拒绝。</p>"
                + "<h4>报表</h4><p>账本按日、周、月统计收入、退款和会员卡充值。</p>");
    }
}
