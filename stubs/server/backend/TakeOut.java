package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

/**
 * Take-out orders. status: 0 new, 1 accepted, 2 sent, 3 delivered, 4 cancelled, 5 refunded;
 * reminder 1 while a reminder waits for a reply, refund 1 while a refund request waits.
 * Query types: 0 new, 9 in progress, 6 reminded, 5 refund requests, 7 history.
 */
class TakeOut {

    static boolean matches(M o, int type) {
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

    /** A page past the end has no data ("暂无更多数据" on the screens). */
    static Object query(Backend b, P p) {
        if (b.store(p.get("store")) == null) return no(404, "门店不存在");
        List<M> rows = new ArrayList<>();
        for (M o : newestFirst(b.all("orders", "store", p.get("store")))) if (matches(o, arg(p, "type", -1))) rows.add(o);
        int size = arg(p, "pageSize", 30), page = arg(p, "page", 1);
        List<M> list = slice(rows, page, size);
        return ok("查询成功", list.isEmpty() && page > 1 ? null : m("pageInfo", pageInfo(page, size, rows.size()), "orders", list));
    }

    /** Confirm (0 to 1), cancel (0 or 1 to 4), sent (1 to 2), delivered (2 to 3). */
    static Object change(Backend b, P p) {
        M o = b.find("orders", "orderSn", p.get("orderSn"));
        if (o == null) return no(404, "订单不存在");
        long from = l(o, "status");
        int to = arg(p, "status", -1);
        if (!(from == 0 && (to == 1 || to == 4) || from == 1 && (to == 2 || to == 4) || from == 2 && to == 3)) return no(400, "订单当前状态不能进行此操作");
        o.put("status", (long) to);
        if (to >= 3) o.putAll(m("completeTime", now(), "reminder", 0L));
        return ok(new String[]{"", "已接单", "已送出", "已送达", "已取消"}[to], null);
    }

    /** isRefuse 0 agrees (status 5), 1 refuses with a note. */
    static Object refund(Backend b, P p) {
        M o = b.find("orders", "orderSn", p.get("orderSn"));
        if (o == null || l(o, "refund") != 1 || !s(o, "store").equals(p.get("store"))) return no(400, "该订单没有退款申请");
        o.put("refund", 0L);
        if ("1".equals(p.get("isRefuse"))) {
            o.put("refuseNote", p.get("note"));
            return ok("已拒绝退款", null);
        }
        o.putAll(m("status", 5L, "completeTime", now()));
        return ok("已同意退款", null);
    }

    static Object reply(Backend b, P p) {
        M o = b.find("orders", "orderSn", p.get("orderSn"));
        if (o == null || l(o, "reminder") != 1) return no(400, "该订单没有催单");
        o.put("reminder", 0L);
        return ok("已回复催单", null);
    }

    static void push(Backend b, M o, String alert, int category) {
        b.fire(b.takeOutListeners, m("store", s(o, "store"), "orderSn", s(o, "orderSn"), "alert", alert, "category", category, "pushtype", 1));
    }

    /** A customer orders: GET stub.local/customer/takeout?store=&userName=&userPhone=&address=&extraMoney=&goods=name:num:price;... */
    static Object place(Backend b, P p) {
        M st = b.store(p.get("store"));
        if (st == null) return no(404, "门店不存在");
        List<M> goods = new ArrayList<>();
        double extra = num(p.getOrDefault("extraMoney", "0")), total = extra;
        for (String g : p.getOrDefault("goods", "").split(";")) {
            String[] f = g.split(":");
            if (f.length != 3 || num(f[1]) <= 0) continue;
            goods.add(m("goodsName", f[0], "goodsNum", (long) num(f[1]), "price", num(f[2]), "unit", "份"));
            total += num(f[1]) * num(f[2]);
        }
        if (goods.isEmpty()) return no(400, "没有商品");
        String sn = "TO" + fmt(now(), "yyyyMMddHHmmss") + (++b.seq);
        M o = m("orderSn", sn, "takeOutOrderSn", "W" + b.seq, "store", st.get("id"), "userName", p.getOrDefault("userName", "顾客"),
                "userPhone", p.getOrDefault("userPhone", ""), "address", p.getOrDefault("address", ""), "orderTime", now(), "at", now(),
                "completeTime", 0L, "status", 0L, "reminder", 0L, "refund", 0L, "extraMoney", extra, "totalMoney", r2(total),
                "preferentialMoney", 0.0, "actrualMoney", r2(total), "goodsInfo", goods);
        b.t("orders").add(o);
        push(b, o, "您有一笔新订单", 0);
        return ok("下单成功", m("orderSn", sn));
    }
}
