package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * The payment gateway (superpay.web/superpay/...), the customer's side of it, the record backend,
 * and the money moves they share: an order paid from a wallet or a member card becomes a trade
 * record of the store; a refund puts the money back and adds a refund record.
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
            case "3":
                return "qq";
            default:
                return "other";
        }
    }

    static String merchant(Map<String, Object> st, String channel) {
        if ("alipay".equals(channel)) {
            return s(o(st, "alipay"), "partner");
        }
        if ("weixin".equals(channel)) {
            return s(o(st, "weixin"), "subMchid");
        }
        return "card".equals(channel) ? s(st, "id") : "";
    }

    /** The reply data the app reads as OnePayBean. */
    static Map<String, Object> view(Map<String, Object> o) {
        long at = o.containsKey("pay_at") ? l(o, "pay_at") : l(o, "at");
        return m("bank_type", channel(s(o, "pay_type")), "terminal_code", s(o, "store"),
                "total_money", yuan(l(o, "total")), "actual_money", yuan(l(o, "total") - l(o, "refunded")),
                "third_user", s(o, "third_user"), "transationTime", fmt(at, "yyyy-MM-dd HH:mm:ss"),
                "orderId", s(o, "orderId"), "transactionId", s(o, "transactionId"), "transactionId1", s(o, "transactionId1"));
    }

    static Object payCode(Backend b, Map<String, String> p) {
        return create(b, p, false);
    }

    static Object sweep(Backend b, Map<String, String> p) {
        return create(b, p, true);
    }

    static Object create(Backend b, Map<String, String> p, boolean sweep) {
        Map<String, Object> st = b.find("stores", "id", p.get("terminal_code"));
        if (st == null) {
            return no(100404, "终端号错误");
        }
        String channel = channel(p.get("pay_type"));
        if (!merchant(st, channel).equals(p.get("merchant_code"))) {
            return no(100401, "商户号错误");
        }
        String id = p.get("orderId");
        if (id == null || id.isEmpty() || b.find("payorders", "orderId", id) != null) {
            return no(100402, "订单号重复");
        }
        long fen = (long) num(p.get("total_money") == null ? "" : p.get("total_money"));
        if (fen <= 0) {
            return no(100403, "金额错误");
        }
        Map<String, Object> o = m("orderId", id, "store", st.get("id"), "pay_type", (long) num(p.get("pay_type")),
                "total", fen, "refunded", 0L, "status", 0L, "at", now(), "kind", sweep ? "sweep" : "qr",
                "product", p.get("product"), "transactionId", "T" + (++b.seq) + now());
        b.t("payorders").add(o);
        if (!sweep) {
            o.put("qrcode", "QR" + id);
            return ok("下单成功", m("qrcode", "QR" + id, "orderId", id, "total_money", yuan(fen)));
        }
        String code = p.get("auth_code");
        o.put("auth_code", code);
        String err;
        if ("card".equals(channel)) {
            Map<String, Object> card = b.find("cards", "card_no", code);
            if (card == null || !s(card, "store").equals(s(st, "id"))) {
                // a member's payment code: the member confirms with the pay password in the app
                return ok("等待会员确认支付", view(o));
            }
            err = payByCard(b, o, card, null);
        } else {
            err = payByWallet(b, o, b.find("wallets", "pay_code", code));
        }
        if (err != null) {
            o.put("status", 5L);
            o.put("reason", err);
            return no(100405, err);
        }
        return ok("支付成功", view(o));
    }

    static String payByWallet(Backend b, Map<String, Object> o, Map<String, Object> w) {
        if (w == null) {
            return "付款码无效";
        }
        String channel = channel(s(o, "pay_type"));
        if (("alipay".equals(channel) || "weixin".equals(channel)) && !channel.equals(s(w, "type"))) {
            return "付款码与支付方式不符";
        }
        long fen = l(o, "total");
        if (Math.round(d(w, "balance") * 100) < fen) {
            return "余额不足";
        }
        w.put("balance", r2(d(w, "balance") - fen / 100.0));
        paid(b, o, s(w, "id"), null);
        return null;
    }

    /** Pays from a member card, less the coupon it names (style 1: money off above the condition, 2: discount in tenths). */
    static String payByCard(Backend b, Map<String, Object> o, Map<String, Object> card, String couponSn) {
        long fen = l(o, "total");
        Map<String, Object> uc = b.find("user_coupons", "coupon_sn", couponSn);
        if (uc != null && s(uc, "user_id").equals(s(card, "user_id")) && l(uc, "status") == 0) {
            Map<String, Object> c = b.find("coupons", "id", uc.get("coupon_id"));
            if (fen >= Math.round(d(c, "coupon_condition_money") * 100)) {
                fen = "2".equals(s(c, "coupon_style")) ? Math.round(fen * d(c, "coupon_discount") / 10)
                        : Math.max(0, fen - Math.round(d(c, "coupon_money") * 100));
            } else {
                uc = null;
            }
        } else {
            uc = null;
        }
        if (Math.round(d(card, "remain_money") * 100) < fen) {
            return "会员卡余额不足";
        }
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

    static Map<String, Object> newTrade(Backend b, Map<String, Object> st, long payType, double money, int payStatus,
                                        String sn, int cardTradeType) {
        long at = now();
        Map<String, Object> tr = m("id", b.nextId("trades"), "store", st.get("id"), "order_sn", sn,
                "transaction_order_sn", sn, "total_money", r2(money), "pay_type", payType, "pay_status", (long) payStatus,
                "pay_froms", payType == 14 ? 1L : 2L, "card_trade_type", (long) cardTradeType, "at", at, "updated", at,
                "poundage", payStatus == 1 && cardTradeType != 1 ? r2(money * d(st, "store_rate")) : 0.0,
                "store_rate", d(st, "store_rate"), "note", "", "upload_status", 0L);
        b.t("trades").add(tr);
        return tr;
    }

    static void paid(Backend b, Map<String, Object> o, String payer, Map<String, Object> card) {
        Map<String, Object> st = b.find("stores", "id", o.get("store"));
        long at = now();
        long fen = o.containsKey("paid") ? l(o, "paid") : l(o, "total");
        o.put("status", 2L);
        o.put("pay_at", at);
        o.put("third_user", payer);
        o.put("transactionId1", "P" + (++b.seq) + at);
        Map<String, Object> recharged = b.find("cards", "card_no", o.get("card_no"));
        if ("wap".equals(s(o, "kind")) && recharged != null) {
            Members.credit(b, st, recharged, fen / 100.0, s(o, "orderId"));
        } else {
            Map<String, Object> tr = newTrade(b, st, l(o, "pay_type"), fen / 100.0, 1, s(o, "orderId"), card != null ? 2 : 0);
            tr.put("transaction_id", s(o, "transactionId"));
            tr.put("third_user", payer);
            if (card != null) {
                tr.put("card_no", card.get("card_no"));
                tr.put("member_id", s(card, "user_id"));
            }
        }
        b.fire(b.paidListeners, m("store", s(o, "store"), "orderId", s(o, "orderId"), "money", fen,
                "payType", l(o, "pay_type"), "payTime", at));
    }

    /** What is left to refund of a paid trade, in fen. */
    static long refundable(Backend b, Map<String, Object> tr) {
        long left = Math.round(d(tr, "total_money") * 100);
        for (Map<String, Object> r : b.all("trades", "refund_terminal_order_sn", s(tr, "transaction_order_sn"))) {
            left -= Math.round(d(r, "total_money") * 100);
        }
        return left;
    }

    /** Refunds fen of a paid trade: back to the wallet or card it came from, plus a refund record (pay_status 2). */
    static Map<String, Object> refund(Backend b, Map<String, Object> tr, long fen, String refundNo) {
        Map<String, Object> st = b.find("stores", "id", tr.get("store"));
        String sn = s(tr, "transaction_order_sn");
        Map<String, Object> o = b.find("payorders", "orderId", sn);
        if (o != null) {
            o.put("refunded", l(o, "refunded") + fen);
            if (l(o, "refunded") >= (o.containsKey("paid") ? l(o, "paid") : l(o, "total"))) {
                o.put("status", 4L);
            }
            Map<String, Object> w = b.find("wallets", "id", o.get("third_user"));
            if (w != null) {
                w.put("balance", r2(d(w, "balance") + fen / 100.0));
            }
        }
        Map<String, Object> card = b.find("cards", "card_no", tr.get("card_no"));
        if (card != null) {
            card.put("remain_money", r2(d(card, "remain_money") + fen / 100.0));
            card.put("updated", now());
        }
        if (refundNo == null || refundNo.isEmpty() || "null".equals(refundNo) || refundNo.equals(sn)) {
            refundNo = "R" + sn + (++b.seq) % 100;
        }
        Map<String, Object> row = newTrade(b, st, l(tr, "pay_type"), fen / 100.0, 2, refundNo, 0);
        row.put("order_sn", s(tr, "order_sn"));
        row.put("refund_terminal_order_sn", sn);
        return row;
    }

    static Map<String, Object> paidTrade(Backend b, String sn) {
        for (Map<String, Object> tr : b.all("trades", "transaction_order_sn", sn)) {
            if (l(tr, "pay_status") == 1) {
                return tr;
            }
        }
        return null;
    }

    static Object query(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderId"));
        if (o == null) {
            return no(100406, "订单不存在");
        }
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

    /** Cancel: an unpaid order is cancelled, a paid one is reversed in full. */
    static Object cancel(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderId"));
        if (o == null) {
            return no(100406, "订单不存在");
        }
        long status = l(o, "status");
        Map<String, Object> tr = paidTrade(b, s(o, "orderId"));
        if (status == 2 && tr != null) {
            refund(b, tr, refundable(b, tr), "C" + s(o, "orderId"));
            o.put("status", 4L);
        } else if (status < 2) {
            o.put("status", 3L);
        }
        return ok("撤销成功", view(o));
    }

    static Object close(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderId"));
        if (o == null) {
            return no(100406, "订单不存在");
        }
        if (l(o, "status") == 2) {
            return no(100407, "订单已支付，请申请退款");
        }
        if (l(o, "status") < 2) {
            o.put("status", 3L);
        }
        return ok("关单成功", view(o));
    }

    static Object refund(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderId"));
        if (o == null) {
            return no(100406, "订单不存在");
        }
        Map<String, Object> tr = paidTrade(b, s(o, "orderId"));
        if (l(o, "status") != 2 || tr == null) {
            return no(100408, "订单未支付，不能退款");
        }
        long fen = (long) num(p.get("refund_amount") == null ? "" : p.get("refund_amount"));
        if (fen <= 0 || fen > refundable(b, tr)) {
            return no(100409, "退款金额超出可退金额");
        }
        Map<String, Object> row = refund(b, tr, fen, p.get("refund_orderId"));
        Map<String, Object> data = view(o);
        data.put("refund_orderId", s(row, "transaction_order_sn"));
        data.put("refund_amount", yuan(fen));
        return ok("退款成功", data);
    }

    static Object refundQuery(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("payorders", "orderId", p.get("orderId"));
        if (o == null) {
            return no(100406, "订单不存在");
        }
        for (Map<String, Object> r : b.all("trades", "refund_terminal_order_sn", s(o, "orderId"))) {
            Map<String, Object> data = view(o);
            data.put("refund_orderId", s(r, "transaction_order_sn"));
            data.put("refund_amount", String.format("%.2f", d(r, "total_money")));
            return ok("退款成功", data);
        }
        return no(100406, "退款单不存在");
    }

    /** The customer pays a QR (or wap) order from a wallet: GET stub.local/customer/pay?qrcode=...&wallet=id-or-pay-code. */
    static Object customerPay(Backend b, Map<String, String> p) {
        String qr = p.get("qrcode");
        Map<String, Object> o = b.find("payorders", "qrcode", qr);
        if (o == null) {
            o = b.find("payorders", "orderId", qr);
        }
        if (o == null) {
            return no(404, "订单不存在");
        }
        if (l(o, "status") != 0) {
            return no(400, l(o, "status") == 2 ? "订单已支付" : "订单已关闭");
        }
        Map<String, Object> w = b.find("wallets", "id", p.get("wallet"));
        if (w == null) {
            w = b.find("wallets", "pay_code", p.get("wallet"));
        }
        String err = payByWallet(b, o, w);
        if (err != null) {
            return no(400, err);
        }
        return ok("支付成功", m("orderId", s(o, "orderId"), "total_money", yuan(l(o, "total")), "balance", d(w, "balance")));
    }

    /** Record backend: the trade record the app uploads after a paid scan (json = JPostRecordBeanV2). */
    static Object addTradeRecord(Backend b, Map<String, String> p) {
        Map<String, Object> rec = GSON.fromJson(p.get("json"), Map.class);
        Map<String, Object> st = rec == null ? null : b.find("stores", "id", rec.get("store"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) rec.get("transaction_record_list");
        for (Map<String, Object> r : list == null ? new ArrayList<Map<String, Object>>() : list) {
            Map<String, Object> tr = paidTrade(b, s(r, "transaction_order_sn"));
            if (tr == null) {
                tr = newTrade(b, st, l(r, "pay_type"), l(r, "total_money") / 100.0, (int) l(r, "pay_status"),
                        s(r, "transaction_order_sn"), 0);
                tr.put("order_sn", s(rec, "order_sn"));
                if (l(r, "pay_time") > 0) {
                    tr.put("at", l(r, "pay_time"));
                }
            }
            tr.put("transaction_id", s(r, "transaction_id"));
            tr.put("upload_status", 1L);
        }
        return ok("上传成功", m("order_sn", s(rec, "order_sn")));
    }

    static Object posLogin(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "device_sn", p.get("device_sn"));
        if (st == null) {
            return no(404, "设备未绑定门店");
        }
        return ok("登录成功", m("store", s(st, "id"), "store_name", s(st, "store_name"), "cashier", 0,
                "device_sn", s(st, "device_sn")));
    }
}
