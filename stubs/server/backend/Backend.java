/*
 * Each request becomes a key of host plus raw path, and its query and body are merged into one
 * parameter map. The handler for that key runs while holding the Backend lock, as do multipart
 * parsing, reset, code and table. Handlers queue listener calls through fire into the per-request
 * later list, which handle runs after releasing the lock but before replying. load reads
 * seed.json, turns day/time offsets into absolute times, derives coupon ends, trade ids, order
 * numbers, fees and order totals, then registers the routes. String results are sent as HTML, and
 * q routes are re-encoded as a JSON string on GET.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the app talks to: the merchant server (contants/HttpURL), the payment
 * gateway (payment/A_POnePay), the record backend (payment/JBackend/JBackendConstant), and a
 * customer side at http://stub.local/customer/... State lives in memory, seeded from seed.json.
 * The app reaches it with its own URLs through http.proxyHost/http.proxyPort, so requests come in
 * proxy form and are routed on host+path ("dev." dropped). A plain request whose first path
 * segment is the host works too: http://127.0.0.1:PORT/payhubj.payhub.example/payhub.web/...
 * Start: {@code Backend b = Backend.start(); b.port(); b.stop();} or run main.
 */
@SuppressWarnings("unchecked")
public class Backend {

    public static class M extends LinkedHashMap<String, Object> {
    }

    /** Request parameters. */
    static class P extends LinkedHashMap<String, String> {
    }

    interface F {
        Object go(Backend b, P p) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"");

    final Map<String, F> routes = new HashMap<>();
    /** Routes whose GET reply is a JSON string literal (the callers strip "\" and the outer quotes). */
    final Set<String> quoted = new HashSet<>();
    final Map<String, List<M>> db = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Verification codes by mobile: code, at, verified. */
    final Map<String, M> codes = new HashMap<>();
    final List<Consumer<M>> paidListeners = new CopyOnWriteArrayList<>(), takeOutListeners = new CopyOnWriteArrayList<>();
    final Random random = new Random();
    long seq = 1000;
    List<Runnable> later = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    public static Backend start() throws Exception {
        return start(0);
    }

    public static Backend start(int port) throws Exception {
        Backend b = new Backend();
        b.load();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.setExecutor(b.pool = Executors.newFixedThreadPool(4));
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Hook for pushes: called with {store, orderId, money (fen), payType, payTime} when an order is paid. */
    public void onPaid(Consumer<M> l) {
        paidListeners.add(l);
    }

    /** Hook for pushes: called with {store, orderSn, alert, category, pushtype} when a take-out order arrives. */
    public void onTakeOut(Consumer<M> l) {
        takeOutListeners.add(l);
    }

    /** Back to the seed's state, as a freshly started server. */
    public synchronized void reset() throws Exception {
        db.clear();
        files.clear();
        codes.clear();
        later.clear();
        seq = 1000;
        load();
    }

    /** The last verification code made for a mobile (no SMS goes out). */
    public synchronized String code(String mobile) {
        return codes.containsKey(mobile) ? s(codes.get(mobile), "code") : null;
    }

    /** A live table: stores, users, cards, coupons, user_coupons, trades, orders, wallets, payorders. */
    public synchronized List<M> table(String name) {
        return t(name);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend listening on 127.0.0.1:" + b.port() + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + b.port() + ")");
    }

    // ---------------------------------------------------------------- seed

    static Object conv(Object v) {
        if (v instanceof Map) {
            M m = new M();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), conv(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) v) l.add(conv(x));
            return l;
        }
        return v;
    }

    void load() throws Exception {
        try (Reader r = new InputStreamReader(seed(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Object> e : ((M) conv(GSON.fromJson(r, Map.class))).entrySet()) db.put(e.getKey(), (List<M>) e.getValue());
        }
        // "day" (offset from today) and "time" become the absolute time "at" (ms)
        for (List<M> rows : db.values()) {
            for (M row : rows) {
                if (!row.containsKey("day")) continue;
                long at = dayStart((int) l(row, "day")) + LocalTime.parse(row.getOrDefault("time", "09:00:00").toString()).toSecondOfDay() * 1000L;
                row.put("at", at);
                row.put("updated", at);
            }
        }
        for (M c : t("coupons")) c.put("end", l(c, "at") + l(c, "valid_days") * 86400000L);
        for (M tr : t("trades")) {
            M st = store(tr.get("store"));
            tr.put("id", (long) t("trades").indexOf(tr) + 1);
            if (!tr.containsKey("transaction_order_sn")) {
                String sn = orderNo(st, l(tr, "at"), s(tr, "pay_type"));
                tr.put("transaction_order_sn", sn);
                tr.put("order_sn", sn);
            }
            tr.put("poundage", l(tr, "pay_status") == 1 && l(tr, "card_trade_type") != 1 ? r2(d(tr, "total_money") * d(st, "store_rate")) : 0.0);
        }
        for (M o : t("orders")) {
            double total = d(o, "extraMoney");
            for (Object g : list(o, "goodsInfo")) total += d((M) g, "price") * l((M) g, "goodsNum");
            o.put("orderTime", o.get("at"));
            o.put("totalMoney", r2(total));
            o.put("actrualMoney", r2(total - d(o, "preferentialMoney")));
            if (l(o, "status") >= 3 && !o.containsKey("completeTime")) o.put("completeTime", l(o, "at") + 2400000L);
        }
        routes();
    }

    /** seed.json: -Dbackend.seed, the class path, stubs/server/backend/ in the working folder or two levels above the classes. */
    InputStream seed() throws Exception {
        if (System.getProperty("backend.seed") != null) return new FileInputStream(System.getProperty("backend.seed"));
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in != null) return in;
        File f = new File("stubs/server/backend/seed.json");
        if (!f.exists()) {
            File classes = new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            f = new File(classes.getParentFile().getParentFile(), "stubs/server/backend/seed.json");
        }
        return new FileInputStream(f);
    }

    // ---------------------------------------------------------------- http

    void handle(HttpExchange ex) {
        try {
            URI u = ex.getRequestURI();
            String host = u.getHost(), path = u.getRawPath();
            if (host == null) {
                String rest = path.substring(1);
                int i = rest.indexOf('/');
                host = i < 0 ? rest : rest.substring(0, i);
                path = i < 0 ? "/" : rest.substring(i);
            }
            if (host.startsWith("dev.")) host = host.substring(4);
            String key = host + path;
            // the gateway and the record backend send "k=v&..." without URL encoding
            boolean raw = host.startsWith("payment-gateway.") || host.startsWith("backend.") || host.equals("appnew.example");
            P p = new P();
            form(u.getRawQuery(), p, raw);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) form(new String(body, StandardCharsets.UTF_8), p, raw);
            else synchronized (this) {
                multipart(body, type, p);
            }
            if (key.startsWith("stub.local/files/")) {
                byte[] file = files.get(key.substring(17));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            F f = routes.get(key);
            Object out;
            String text;
            List<Runnable> events = new ArrayList<>();
            synchronized (this) {
                later = events;
                out = f == null ? no(404, "no such address: " + key) : f.go(this, p);
                text = out instanceof String ? (String) out : GSON.toJson(out);
            }
            for (Runnable e : events) {
                try {
                    e.run();
                } catch (RuntimeException x) {
                    x.printStackTrace();
                }
            }
            if (out instanceof String) {
                send(ex, 200, "text/html;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (quoted.contains(key) && "GET".equals(ex.getRequestMethod())) text = GSON.toJson(text);
            send(ex, f == null ? 404 : 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, P p, boolean raw) throws UnsupportedEncodingException {
        if (s == null || s.trim().isEmpty()) return;
        if (raw && s.startsWith("json=")) {
            p.put("json", s.substring(5).trim()); // record backend: the rest is one JSON text
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1).trim();
            p.put(raw ? k : URLDecoder.decode(k, "UTF-8"), raw ? v : URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is kept in files and "_file" holds its id. */
    void multipart(byte[] body, String type, P p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(end < 0 ? "" : part.substring(0, end));
            if (!n.find()) continue;
            String value = part.substring(end + 4);
            byte[] bytes = value.substring(0, value.length() - (value.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            if (FILE.matcher(part.substring(0, end)).find()) {
                String id = "f" + (++seq);
                files.put(id, bytes);
                p.put(n.group(1), id);
                p.put("_file", id);
            } else {
                p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static M m(Object... kv) {
        M m = new M();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static M res(int code, int status, String message, Object data) {
        M r = m("code", code, "status", status, "message", message);
        if (data != null) r.put("data", data);
        return r;
    }

    static M ok(String message, Object data) {
        return res(200, 1, message, data);
    }

    static M no(int code, String message) {
        return res(code, 0, message, null);
    }

    static String s(M m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static double d(M m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : num(v == null ? "" : v.toString());
    }

    static long l(M m, String k) {
        return Math.round(d(m, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int arg(P p, String k, int def) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() ? def : (int) num(v);
    }

    static long fen(P p, String k) {
        return (long) num(p.getOrDefault(k, ""));
    }

    static M o(M m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof M ? (M) v : new M();
    }

    static List<Object> list(M m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static long dayStart(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A time parameter in ms: 10 digits are seconds, 13 digits ms, else yyyy-MM-dd[ HH:mm[:ss]]; -1 if absent. */
    static long ms(String v) {
        if (v == null || v.trim().isEmpty()) return -1;
        v = v.trim();
        if (v.matches("\\d+")) return v.length() <= 10 ? Long.parseLong(v) * 1000 : Long.parseLong(v);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(v).getTime();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    static boolean within(long at, long from, long to) {
        return (from < 0 || at >= from) && (to < 0 || at <= to);
    }

    M store(Object id) {
        return find("stores", "id", id);
    }

    M order(Object id) {
        return find("payorders", "orderId", id);
    }

    M card(Object no) {
        return find("cards", "card_no", no);
    }

    M user(Object id) {
        return find("users", "user_id", id);
    }

    List<M> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    M find(String table, String k, Object v) {
        List<M> rows = all(table, k, v);
        return v == null || String.valueOf(v).isEmpty() || rows.isEmpty() ? null : rows.get(0);
    }

    List<M> all(String table, String k, Object v) {
        List<M> out = new ArrayList<>();
        for (M row : t(table)) if (String.valueOf(v).equals(s(row, k))) out.add(row);
        return out;
    }

    long nextId(String table) {
        long max = 0;
        for (M row : t(table)) max = Math.max(max, l(row, "id"));
        return max + 1;
    }

    static List<M> newestFirst(List<M> rows) {
        List<M> sorted = new ArrayList<>(rows);
        sorted.sort((x, y) -> Long.compare(l(y, "at"), l(x, "at")));
        return sorted;
    }

    static <T> List<T> slice(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static int pages(int total, int size) {
        return size <= 0 ? 1 : (total + size - 1) / size;
    }

    /** Paging block in the camel-case names the screens read. */
    static M pageInfo(int page, int size, int total) {
        return m("pageCount", pages(total, size), "pageSize", size, "page", page, "totalNum", total);
    }

    /** Order number as the app builds it: %07d store, date-time, pay type, four digits. */
    String orderNo(M st, long at, String payType) {
        return String.format("%07d", l(st, "id")) + fmt(at, "yyyyMMddHHmmss") + payType + String.format("%04d", (++seq) % 10000);
    }

    /** Listeners run once the state lock is released, before the reply goes out. */
    void fire(List<Consumer<M>> listeners, M event) {
        for (Consumer<M> l : listeners) later.add(() -> l.accept(event));
    }

    // ---------------------------------------------------------------- routes

    /** The one routing table: host (without "dev.") + path -> handler. */
    void routes() {
        String j = "payhubj.payhub.example/payhub.web/", app = "app.payhub.example/v1/",
                gw = "payment-gateway.example/superpay.web/superpay/", be = "backend.example/superpay.web/",
                c = "stub.local/customer/", an = "appnew.payhub.example/";
        // store accounts, codes, store info, the app user
        q(j + "transaction_store/store_login", Merchant::login);
        q(j + "payhub/store/get_store_info", Merchant::storeInfo);
        q(j + "transaction_trade/select_store_info", Merchant::storeList);
        q(j + "transaction_store/update_store_password", Merchant::storePassword);
        r(j + "transaction_store/select_storeinfo_by_store_V2", Merchant::payConfig);
        r(app + "user/check_mobile", Merchant::checkMobile);
        r(app + "user/send_code", Merchant::sendCode);
        r(app + "user/verify_code", Merchant::verifyCode);
        r(app + "user/register", Merchant::register);
        r(app + "user/reset_pwd", Merchant::resetPassword);
        r(app + "user/get_user_info", Merchant::userInfo);
        r(app + "user/set_pay_pwd", Merchant::setPayPassword);
        r(app + "user/update_pay_pwd", Merchant::updatePayPassword);
        r(app + "user/update_pwd", Merchant::updatePassword);
        r(app + "user/supply_user_info", Merchant::supplyUserInfo);
        r(app + "user/uploadrealname", Merchant::realName);
        r(app + "file/upload", Merchant::upload);
        r(app + "credit/credit_info", Merchant::creditInfo);
        // members, cards, coupons
        q(j + "payhub/select_user_complete_info", Members::members);
        q(j + "transaction_store/select_store_card_transaction_paging", Members::userCardTrades);
        r(j + "transaction_store/select_store_card_time_slot_transaction", Members::storeCardTrades);
        r(an + "v1/card/re_activity", Members::offers);
        r(an + "v1/card/get_store_card_range", Members::range);
        r(j + "transaction_record/user_card_recharge", Members::recharge);
        r(app + "card/search_user_card_list", Members::userCards);
        r(app + "card/search_user_card_info_service", Members::cardInfo);
        r("api.example/v1/card/search_user_card_info", Members::cardInfo);
        r(app + "card/register_user_card_service", Members::activate);
        r(app + "store/search_store", Members::searchStore);
        r(app + "store/search_store_service", Members::searchStorePage);
        r(j + "payhub/Coupon/store_coupon_list", Members::storeCoupons);
        r(j + "payhub/Coupon/store_give_coupon", Members::giveCoupon);
        r(app + "coupon/user_coupon_detail_services", Members::userCoupons);
        r(app + "coupon/get_random_coupon", Members::randomCoupons);
        r(app + "coupon/user_coupon_receive_service", Members::receiveCoupon);
        r(app + "coupon/user_coupon_detail_service", Members::couponDetail);
        // transactions, reports, prepayment, member pay, wap pay
        q(j + "transaction_record/select_trade_transaction", Trades::trades);
        r(j + "transaction_record/select_one_transaction_record", Trades::trade);
        r(j + "transaction_record/refund_order", Trades::refundTrade);
        r(app + "transaction/get_order_detail", Trades::orderDetail);
        q(j + "payhub/store/myChart", Trades::report);
        r(j + "pay/prePayMent/query/recordsList", Trades::prepayments);
        r(j + "pay/prePayMent/query/singleRecord", Trades::prepayment);
        r(app + "pay/query_prepay_order", Trades::memberOrder);
        r(app + "pay/check_pay_pwd", Trades::memberPay);
        r(app + "pay/cancel_order", Trades::memberCancel);
        r(j + "wappay/startwappay", Trades::wapPage);
        r(j + "payhub/query_wap_pay_order", Trades::wapQuery);
        r("appnew.example/v1/wappay/query_order", Trades::paidSince);
        r(an + "boss/help.html", Trades::help);
        // take-out orders
        r(j + "NetBar/Query/take_out_order", TakeOut::query);
        r(j + "NetBar/update/change_order_type", TakeOut::change);
        r(j + "NetBar/update/store/refund_take_out_order", TakeOut::refund);
        r(j + "NetBar/Reply/reply_reminder", TakeOut::reply);
        // gateway, record backend, customer side
        r(gw + "pay_code", Gateway::payCode);
        r(gw + "sweep", Gateway::sweep);
        r(gw + "query_order", Gateway::query);
        r(gw + "cancel", Gateway::cancel);
        r(gw + "close_order", Gateway::close);
        r(gw + "refund_order", Gateway::refund);
        r(gw + "refund_query", Gateway::refundQuery);
        r(be + "transaction_record/add_trade_record", Gateway::addTradeRecord);
        r(be + "transaction_store/select_by_device_sn_then_store", Gateway::posLogin);
        r(c + "pay", Gateway::customerPay);
        r(c + "takeout", TakeOut::place);
    }

    void r(String key, F f) {
        routes.put(key, f);
    }

    void q(String key, F f) {
        routes.put(key, f);
        quoted.add(key);
    }
}
