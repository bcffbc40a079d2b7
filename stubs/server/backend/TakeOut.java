package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

/**
 * Take-out orders. status: 0 new, 1 accepted, 2 sent, 3 delivered, 4 cancelled, 5 refunded;
 * reminder 1 while a customer's reminder waits for a reply; refund 1 while a refund request waits.
 * Query types: 0 new, 9 in progress, 6 reminded, 5 refund requests, 7 history.
 */
@SuppressWarnings("unchecked")
class TakeOut {

    static boolean matches(Map<String, Object> o, int type) {
        long st = l(o, "status");
        switch (type) {
            case 0:
                return st == 0 && l(o, "refund") == 0;
            case 9:
                return st == 1 || st == 2;
            case 6:
                return l(o, "reminder") == 1 && st <= 2;
            case 5:
                return l(o, "refund") == 1;
            case 7:
                return st >= 3;
            default:
                return true;
        }
    }

    static Object query(Backend b, Map<String, String> p) {
        if (b.find("stores", "id", p.get("store")) == null) {
            return no(404, "门店不存在");
        }
        int type = arg(p, "type", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : Members.newestFirst(b.all("orders", "store", p.get("store")))) {
            if (matches(o, type)) {
                rows.add(new LinkedHashMap<>(o));
            }
        }
        int size = arg(p, "pageSize", 30), page = arg(p, "page", 1);
        List<Map<String, Object>> list = slice(rows, page, size);
        if (list.isEmpty() && page > 1) {
            return ok("查询成功", null);
        }
        return ok("查询成功", m("pageInfo", m("pageCount", pages(rows.size(), size), "pageSize", size, "page", page,
                "totalNum", rows.size()), "orders", list));
    }

    static Map<String, Object> order(Backend b, Map<String, String> p) {
        return b.find("orders", "orderSn", p.get("orderSn"));
    }

    /** Confirm (0 to 1), cancel (0 or 1 to 4), sent (1 to 2), delivered (2 to 3). */
    static Object change(Backend b, Map<String, String> p) {
        Map<String, Object> o = order(b, p);
        if (o == null) {
            return no(404, "订单不存在");
        }
        long from = l(o, "status");
        int to = arg(p, "status", -1);
        boolean allowed = from == 0 && (to == 1 || to == 4) || from == 1 && (to == 2 || to == 4) || from == 2 && to == 3;
        if (!allowed) {
            return no(400, "订单当前状态不能进行此操作");
        }
        o.put("status", (long) to);
        if (to >= 3) {
            o.put("completeTime", now());
            o.put("reminder", 0L);
        }
        return ok(new String[]{"", "已接单", "已送出", "已送达", "已取消"}[to], null);
    }

    static Object refund(Backend b, Map<String, String> p) {
        Map<String, Object> o = order(b, p);
        if (o == null || l(o, "refund") != 1 || !s(o, "store").equals(p.get("store"))) {
            return no(400, "该订单没有退款申请");
        }
        o.put("refund", 0L);
        if ("1".equals(p.get("isRefuse"))) {
            o.put("refuseNote", p.get("note"));
            return ok("已拒绝退款", null);
        }
        o.put("status", 5L);
        o.put("completeTime", now());
        return ok("已同意退款", null);
    }

    static Object reply(Backend b, Map<String, String> p) {
        Map<String, Object> o = order(b, p);
        if (o == null || l(o, "reminder") != 1) {
            return no(400, "该订单没有催单");
        }
        o.put("reminder", 0L);
        return ok("已回复催单", null);
    }

    static void push(Backend b, Map<String, Object> o, String alert, int category) {
        b.fire(b.takeOutListeners, m("store", s(o, "store"), "orderSn", s(o, "orderSn"), "alert", alert,
                "category", category, "pushtype", 1));
    }

    /** A customer orders: GET stub.local/customer/takeout?store=&userName=&userPhone=&address=&goods=name:num:price;... */
    static Object place(Backend b, Map<String, String> p) {
        Map<String, Object> st = b.find("stores", "id", p.get("store"));
        if (st == null) {
            return no(404, "门店不存在");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        double total = num(p.getOrDefault("extraMoney", "0"));
        for (String g : p.getOrDefault("goods", "").split(";")) {
            String[] f = g.split(":");
            if (f.length == 3 && num(f[1]) > 0) {
                goods.add(m("goodsName", f[0], "goodsNum", (long) num(f[1]), "price", num(f[2]), "unit", "份"));
                total += num(f[1]) * num(f[2]);
            }
        }
        if (goods.isEmpty()) {
            return no(400, "没有商品");
        }
        long at = now();
        String sn = "TO" + fmt(at, "yyyyMMddHHmmss") + (++b.seq);
        Map<String, Object> o = m("orderSn", sn, "takeOutOrderSn", "W" + b.seq, "store", st.get("id"),
                "userName", p.getOrDefault("userName", "顾客"), "userPhone", p.getOrDefault("userPhone", ""),
                "address", p.getOrDefault("address", ""), "orderTime", at, "at", at, "completeTime", 0L, "status", 0L,
                "reminder", 0L, "refund", 0L, "extraMoney", num(p.getOrDefault("extraMoney", "0")), "totalMoney", r2(total),
                "preferentialMoney", 0.0, "actrualMoney", r2(total), "goodsInfo", goods);
        b.t("orders").add(o);
        push(b, o, "您有一笔新订单", 0);
        return ok("下单成功", m("orderSn", sn));
    }

    static Object remind(Backend b, Map<String, String> p) {
        Map<String, Object> o = order(b, p);
        if (o == null || l(o, "status") > 2) {
            return no(400, "订单不存在或已完成");
        }
        o.put("reminder", 1L);
        push(b, o, "您有一笔催单", 6);
        return ok("已催单", null);
    }

    static Object askRefund(Backend b, Map<String, String> p) {
        Map<String, Object> o = order(b, p);
        if (o == null || l(o, "status") >= 4) {
            return no(400, "订单不存在或不能退款");
        }
        o.put("refund", 1L);
        o.put("refundReason", p.getOrDefault("reason", ""));
        push(b, o, "您有一笔退款申请", 5);
        return ok("已申请退款", null);
    }
}
