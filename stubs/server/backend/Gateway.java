/*
 * Each request first looks up its store or order. create checks the terminal, the merchant code,
 * the order id and the amount, in that order, and records the order in fen. It then either waits
 * for customerPay or charges the scanned code at once through payByWallet or payByCard, and both
 * of those end in paid. Refunds are capped by refundable, which subtracts every row whose
 * refund_terminal_order_sn names the paid trade, so refund, cancel and refundQuery all rely on
 * that link. Order numbers, payment numbers and generated refund numbers all draw on the shared
 * counter b.seq.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

/**
 * The payment gateway (superpay.web/superpay/...), the customer's side of it, the record backend,
 * and the money moves they share: an order paid from a wallet or a member card becomes a trade of
 * the store; a refund puts the money back and adds a refund trade (pay_status 2).
 * Gateway order status: 0 waiting, 1 a member is paying, 2 paid, 3 cancelled/closed, 4 refunded, 5 failed.
 */
@SuppressWarnings("unchecked")
class Gateway {

    static String channel(String payType) {
        switch (payType == null ? "" : payType.trim()) {
            case "1": case "11": case "16": case "18":
                return "alipay";
            case "2": case "12": case "17": case "19":
                return "weixin";
            case "14":
                return "card";
            default:
                return "other";
        }
    }

    static String merchant(M st, String channel) {
        if ("alipay".equals(channel)) return s(o(st, "alipay"), "partner");
        if ("weixin".equals(channel)) return s(o(st, "weixin"), "subMchid");
        return "card".equals(channel) ? s(st, "id") : "";
    }

    /** The reply data the app reads as OnePayBean. */
    static M view(M o) {
        return m("bank_type", channel(s(o, "pay_type")), "terminal_code", s(o, "store"), "total_money", yuan(l(o, "total")),
                "actual_money", yuan(l(o, "total") - l(o, "refunded")), "third_user", s(o, "third_user"),
                "transationTime", fmt(o.containsKey("pay_at") ? l(o, "pay_at") : l(o, "at"), "yyyy-MM-dd HH:mm:ss"),
                "orderId", s(o, "orderId"), "transactionId", s(o, "transactionId"), "transactionId1", s(o, "transactionId1"));
    }

    static M newOrder(Backend b, String id, M st, long payType, long fen, String kind) {
        M o = m("orderId", id, "store", st.get("id"), "pay_type", payType, "total", fen, "refunded", 0L, "status", 0L,
                "at", now(), "kind", kind, "transactionId", "T" + (++b.seq) + now());
        b.t("payorders").add(o);
        return o;
    }

    static Object payCode(Backend b, P p) {
        return create(b, p, false);
    }

    static Object sweep(Backend b, P p) {
        return create(b, p, true);
    }

    static Object create(Backend b, P p, boolean sweep) {
        M st = b.store(p.get("terminal_code"));
        if (st == null) return no(100404, "终端号错误");
        String channel = channel(p.get("pay_type")), id = p.get("orderId");
        if (!merchant(st, channel).equals(p.get("merchant_code"))) return no(100401, "商户号错误");
        if (id == null || id.isEmpty() || b.order(id) != null) return no(100402, "订单号重复");
        if (fen(p, "total_money") <= 0) return no(100403, "金额错误");
        M o = newOrder(b, id, st, fen(p, "pay_type"), fen(p, "total_money"), sweep ? "sweep" : "qr");
        o.put("product", p.get("product"));
        if (!sweep) {
            o.put("qrcode", "QR" + id);
            return ok("下单成功", m("qrcode", "QR" + id, "orderId", id, "total_money", yuan(l(o, "total"))));
        }
        String code = p.get("auth_code"), err;
        o.put("auth_code", code);
        if ("card".equals(channel)) {
            M card = b.card(code);
            // a member's payment code: the member confirms with the pay password in the app
            if (card == null || !s(card, "store").equals(s(st, "id"))) return ok("等待会员确认支付", view(o));
            err = payByCard(b, o, card, null);
        } else {
            err = payByWallet(b, o, b.find("wallets", "pay_code", code));
        }
        if (err == null) return ok("支付成功", view(o));
        o.put("status", 5L);
        o.put("reason", err);
        return no(100405, err);
    }

    static String payByWallet(Backend b, M o, M w) {
        if (w == null) return "付款码无效";
        String channel = channel(s(o, "pay_type"));
        if (!"other".equals(channel) && !channel.equals(s(w, "type"))) return "付款码与支付方式不符";
        if (Math.round(d(w, "balance") * 100) < l(o, "total")) return "余额不足";
        w.put("balance", r2(d(w, "balance") - l(o, "total") / 100.0));
        paid(b, o, s(w, "id"), null);
        return null;
    }

    /** Pays from a member card, less the coupon it names (styles 2 and 3: money off from the condition up, 1 and 4: discount in tenths). */
    static String payByCard(Backend b, M o, M card, String couponSn) {
        long fen = l(o, "total");
        M uc = b.find("user_coupons", "coupon_sn", couponSn), c = uc == null ? null : b.find("coupons", "id", uc.get("coupon_id"));
        if (c != null && s(uc, "user_id").equals(s(card, "user_id")) && l(uc, "status") == 0
                && fen >= Math.round(d(c, "coupon_condition_money") * 100)) {
            fen = "1".equals(s(c, "coupon_style")) || "4".equals(s(c, "coupon_style")) ? Math.round(fen * d(c, "coupon_discount") / 10)
                    : Math.max(0, fen - Math.round(d(c, "coupon_money") * 100));
        } else {
            uc = null;
        }
        if (Math.round(d(card, "remain_money") * 100) < fen) return "会员卡余额不足";
        if (uc != null) {
            uc.put("status", 1L);
            uc.put("used_at", now());
        }
        card.put("remain_money", r2(d(card, "remain_money") - fen / 100.0));
        card.put("updated", now());
        o.put("paid", fen);
        paid(b, o, s(card, "user_id"), card);
        return null;
    }

    static M newTrade(Backend b, M st, long payType, double money, int payStatus, String sn, int cardTradeType) {
        M tr = m("id", b.nextId("trades"), "store", st.get("id"), "order_sn", sn, "transaction_order_sn", sn,
                "total_money", r2(money), "pay_type", payType, "pay_status", (long) payStatus, "pay_froms", payType == 14 ? 1L : 2L,
                "card_trade_type", (long) cardTradeType, "at", now(), "updated", now(),
                "poundage", payStatus == 1 && cardTradeType != 1 ? r2(money * d(st, "store_rate")) : 0.0,
                "store_rate", d(st, "store_rate"), "note", "", "upload_status", 0L);
        b.t("trades").add(tr);
        return tr;
    }

    /** A paid order becomes a trade (a wap order recharges its card instead) and the paid hook fires. */
    static void paid(Backend b, M o, String payer, M card) {
        M st = b.store(o.get("store")), recharged = b.card(o.get("card_no"));
        long fen = o.containsKey("paid") ? l(o, "paid") : l(o, "total");
        o.put("status", 2L);
        o.put("pay_at", now());
        o.put("third_user", payer);
        o.put("transactionId1", "P" + (++b.seq) + now());
        if (recharged != null) {
            Members.credit(b, st, recharged, fen / 100.0, s(o, "orderId"));
        } else {
            M tr = newTrade(b, st, l(o, "pay_type"), fen / 100.0, 1, s(o, "orderId"), card != null ? 2 : 0);
            tr.put("transaction_id", s(o, "transactionId"));
            tr.put("third_user", payer);
            if (card != null) {
                tr.put("card_no", card.get("card_no"));
                tr.put("member_id", s(card, "user_id"));
            }
        }
        b.fire(b.paidListeners, m("store", s(o, "store"), "orderId", s(o, "orderId"), "money", fen,
                "payType", l(o, "pay_type"), "payTime", l(o, "pay_at")));
    }

    /** What is left to refund of a paid trade, in fen. */
    static long refundable(Backend b, M tr) {
        long left = Math.round(d(tr, "total_money") * 100);
        for (M r : b.all("trades", "refund_terminal_order_sn", s(tr, "transaction_order_sn"))) left -= Math.round(d(r, "total_money") * 100);
        return left;
    }

    /** Refunds fen of a paid trade back to the wallet or card it came from, and adds the refund trade. */
    static M refund(Backend b, M tr, long fen, String refundNo) {
        String sn = s(tr, "transaction_order_sn");
        M o = b.order(sn), card = b.card(tr.get("card_no"));
        if (o != null) {
            o.put("refunded", l(o, "refunded") + fen);
            if (l(o, "refunded") >= (o.containsKey("paid") ? l(o, "paid") : l(o, "total"))) o.put("status", 4L);
            M w = b.find("wallets", "id", o.get("third_user"));
            if (w != null) w.put("balance", r2(d(w, "balance") + fen / 100.0));
        }
        if (card != null) {
            card.put("remain_money", r2(d(card, "remain_money") + fen / 100.0));
            card.put("updated", now());
        }
        if (refundNo == null || refundNo.isEmpty() || "null".equals(refundNo) || refundNo.equals(sn)) refundNo = "R" + sn + (++b.seq) % 100;
        M row = newTrade(b, b.store(tr.get("store")), l(tr, "pay_type"), fen / 100.0, 2, refundNo, 0);
        row.put("order_sn", s(tr, "order_sn"));
        row.put("refund_terminal_order_sn", sn);
        return row;
    }

    static M paidTrade(Backend b, String sn) {
        for (M tr : b.all("trades", "transaction_order_sn", sn)) if (l(tr, "pay_status") == 1) return tr;
        return null;
    }

    static Object query(Backend b, P p) {
        M o = b.order(p.get("orderId"));
        if (o == null) return no(100406, "订单不存在");
        switch ((int) l(o, "status")) {
            case 2:
                return ok("支付成功", view(o));
            case 3:
                return no(100509, "订单已取消");
            case 4:
                return no(100406, "订单已退款");
            case 5:
                return no(100406, s(o, "reason"));
            default:
                return res(200, 0, "等待用户支付", view(o));
        }
    }

    /** Cancel: an unpaid order is cancelled, a paid one reversed in full. */
    static Object cancel(Backend b, P p) {
        M o = b.order(p.get("orderId"));
        if (o == null) return no(100406, "订单不存在");
        M tr = paidTrade(b, s(o, "orderId"));
        if (l(o, "status") == 2 && tr != null) refund(b, tr, refundable(b, tr), "C" + s(o, "orderId"));
        if (l(o, "status") != 5) o.put("status", l(o, "status") == 2 ? 4L : l(o, "status") < 2 ? 3L : l(o, "status"));
        return ok("撤销成功", view(o));
    }

    static Object close(Backend b, P p) {
        M o = b.order(p.get("orderId"));
        if (o == null) return no(100406, "订单不存在");
        if (l(o, "status") == 2) return no(100407, "订单已支付，请申请退款");
        if (l(o, "status") < 2) o.put("status", 3L);
        return ok("关单成功", view(o));
    }

    static Object refund(Backend b, P p) {
        M o = b.order(p.get("orderId"));
        if (o == null) return no(100406, "订单不存在");
        M tr = paidTrade(b, s(o, "orderId"));
        if (l(o, "status") != 2 || tr == null) return no(100408, "订单未支付，不能退款");
        long fen = fen(p, "refund_amount");
        if (fen <= 0 || fen > refundable(b, tr)) return no(100409, "退款金额超出可退金额");
        M row = refund(b, tr, fen, p.get("refund_orderId")), data = view(o);
        data.put("refund_orderId", s(row, "transaction_order_sn"));
        data.put("refund_amount", yuan(fen));
        return ok("退款成功", data);
    }

    static Object refundQuery(Backend b, P p) {
        M o = b.order(p.get("orderId"));
        List<M> rows = o == null ? new ArrayList<M>() : b.all("trades", "refund_terminal_order_sn", s(o, "orderId"));
        if (rows.isEmpty()) return no(100406, "退款单不存在");
        M data = view(o);
        data.put("refund_orderId", s(rows.get(0), "transaction_order_sn"));
        data.put("refund_amount", String.format("%.2f", d(rows.get(0), "total_money")));
        return ok("退款成功", data);
    }

    /** The customer pays a QR (or wap) order: GET stub.local/customer/pay?qrcode=...&wallet=wallet-id-or-pay-code. */
    static Object customerPay(Backend b, P p) {
        M o = b.find("payorders", "qrcode", p.get("qrcode")), w = b.find("wallets", "id", p.get("wallet"));
        if (o == null) o = b.order(p.get("qrcode"));
        if (w == null) w = b.find("wallets", "pay_code", p.get("wallet"));
        if (o == null) return no(404, "订单不存在");
        if (l(o, "status") != 0) return no(400, l(o, "status") == 2 ? "订单已支付" : "订单已关闭");
        String err = payByWallet(b, o, w);
        if (err != null) return no(400, err);
        return ok("支付成功", m("orderId", s(o, "orderId"), "total_money", yuan(l(o, "total")), "balance", d(w, "balance")));
    }

    /** Record backend: the trade record the app uploads after a paid scan (json = JPostRecordBeanV2). */
    static Object addTradeRecord(Backend b, P p) {
        M rec = (M) conv(GSON.fromJson(p.get("json"), M.class)), st = rec == null ? null : b.store(rec.get("store"));
        if (st == null) return no(404, "门店不存在");
        for (Object x : list(rec, "transaction_record_list")) {
            M r = (M) x, tr = paidTrade(b, s(r, "transaction_order_sn"));
            if (tr == null) {
                tr = newTrade(b, st, l(r, "pay_type"), l(r, "total_money") / 100.0, (int) l(r, "pay_status"), s(r, "transaction_order_sn"), 0);
                tr.put("order_sn", s(rec, "order_sn"));
                if (l(r, "pay_time") > 0) tr.put("at", l(r, "pay_time"));
            }
            tr.put("transaction_id", s(r, "transaction_id"));
            tr.put("upload_status", 1L);
        }
        return ok("上传成功", m("order_sn", s(rec, "order_sn")));
    }

    static Object posLogin(Backend b, P p) {
        M st = b.find("stores", "device_sn", p.get("device_sn"));
        if (st == null) return no(404, "设备未绑定门店");
        return ok("登录成功", m("store", s(st, "id"), "store_name", s(st, "store_name"), "cashier", 0, "device_sn", s(st, "device_sn")));
    }
}
