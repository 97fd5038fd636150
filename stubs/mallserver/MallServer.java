/*
 * Stand-in for the mall backend, which cannot be had: a small working HTTP server on loopback with
 * in-memory state (users, verify codes, addresses, carts, orders, coupons, wallet ...) and a small
 * catalogue read from catalogue.json beside this file. It answers the paths of
 * com.telvelia.mallapi.ConstantApi with the envelope {id, result:{code, msg, data}} (1000 = success,
 * 1005 = the session was replaced by a login elsewhere), and the file host's paths under /o2ofile.
 * The app keeps its own host names; start() points the JVM's http proxy settings at this server.
 * Payments: an order becomes paid only through markPaid(orderId), which only a test (or a billing
 * stand-in switched by a test) calls.
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;

public class MallServer {

    static final int OK = 1000, BAD_PARAM = 1001, NOT_FOUND = 1002, BAD_PASSWORD = 1003, BAD_CODE = 1004,
            RELOGIN = 1005, BAD_STATE = 1006, UNPAID = 1007, NOTHING_TO_PAY = 10086;
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final String FILE_PREFIX = "/o2ofile";

    private static MallServer instance;

    private final HttpServer server;
    private final Random random = new Random();
    private long seq;
    private JSONObject cat;
    private Map<Long, JSONObject> goods;
    private Map<String, JSONObject> users;                 // by mobile (= account)
    private Map<String, JSONObject> codes;                 // latest verify code by mobile
    private List<JSONObject> addresses, carts, coupons, orders, comments, collections, redPackets, cashes, feedback;
    private Map<String, byte[]> files;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its path, merged parameters (query, form or JSON body), keys and base URL. */
    class Req {
        String path, base, account, token, sign, raw;
        JSONObject p = new JSONObject();
        List<Object[]> uploads = new ArrayList<>();   // {file name, bytes}
        JSONObject user;

        String s(String k) {
            String v = p.getString(k);
            return v == null || "null".equals(v) ? null : v.trim();
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v == null || v.isEmpty()) throw new Fail(BAD_PARAM, msg);
            return v;
        }

        long num(String k, String msg) {
            try {
                return new BigDecimal(need(k, msg)).longValue();
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, msg);
            }
        }

        double dec(String k, String msg) {
            try {
                return Double.parseDouble(need(k, msg));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, msg);
            }
        }

        String img(String name) {
            return name == null || name.startsWith("http") ? name : base + FILE_PREFIX + "/img/" + name;
        }
    }

    private MallServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        reload();
        server.start();
    }

    // ---------------------------------------------------------------- public API for runs and tests

    /** Starts the server once (any free port) and points the JVM's http proxy settings at it. */
    public static synchronized MallServer start() {
        return start(0);
    }

    public static synchronized MallServer start(int port) {
        if (instance == null) {
            // Created on a daemon thread so that the server's dispatcher thread (which inherits it) lets the JVM end.
            Object[] made = new Object[1];
            Thread t = new Thread(() -> {
                try {
                    made[0] = new MallServer(port);
                } catch (IOException e) {
                    made[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!(made[0] instanceof MallServer)) throw new IllegalStateException("mall server could not start", (Throwable) made[0]);
            instance = (MallServer) made[0];
        }
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(instance.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The latest verify code sent to this mobile (what the SMS would carry), or null. */
    public static String lastVerifyCode(String mobile) {
        MallServer s = started();
        synchronized (s) {
            JSONObject c = s.codes.get(mobile);
            return c == null ? null : c.getString("code");
        }
    }

    /** The invite code of this user (what the user's invite page shows, to hand to a friend). */
    public static String inviteCode(String mobile) {
        MallServer s = started();
        synchronized (s) {
            return s.users.get(mobile).getString("inviteCode");
        }
    }

    /** Credits a red packet to this user's wallet, as an accepted invite does for the inviter. */
    public static void addRedPacket(String mobile, double money, String source) {
        MallServer s = started();
        synchronized (s) {
            JSONObject u = s.users.get(mobile);
            s.redPackets.add(obj("owner", mobile, "money", money, "redPacketTime", System.currentTimeMillis(), "source", source));
            u.put("accountMoney", round(u.getDoubleValue("accountMoney") + money));
        }
    }

    /** Operations side: publishes a new app version with its description, which the upgrade check then announces (1: the update is forced). */
    public static void releaseVersion(String version, int isForce, String description) {
        MallServer s = started();
        synchronized (s) {
            s.cat.getJSONObject("version").fluentPut("version", version).fluentPut("isForce", isForce).put("description", description);
        }
    }

    /** The payment provider reports the amount now due on this order as paid (deposit, balance or all). */
    public static void markPaid(String orderId) {
        MallServer s = started();
        synchronized (s) {
            JSONObject o = s.order(orderId);
            s.refresh(o);
            int st = o.getIntValue("orderStatus");
            if (st != 0 && st != 1) throw new IllegalStateException("order " + orderId + " has nothing to pay, status " + st);
            boolean deposit = st == 0 && o.getIntValue("orderType") == 2;
            o.put("orderStatus", deposit ? 1 : 2);
            o.put("payStatus", deposit ? 1 : 2);
            o.put("payType", o.getIntValue("payChannel") == 2 ? 2 : 1);
        }
    }

    /** Operations side: moves a paid order one step along 2 -> 5 -> 6 -> 7 -> 8 (service completed). */
    public static void advanceOrder(String orderId) {
        MallServer s = started();
        synchronized (s) {
            JSONObject o = s.order(orderId);
            int st = o.getIntValue("orderStatus");
            int next = st == 2 ? 5 : st >= 5 && st <= 7 ? st + 1 : -1;
            if (next < 0) throw new IllegalStateException("order " + orderId + " cannot advance from status " + st);
            o.put("orderStatus", next);
        }
    }

    /** Operations side: approves and pays back (status 4) or rejects (status 13) a refund in progress. */
    public static void settleRefund(String orderId, boolean approve) {
        MallServer s = started();
        synchronized (s) {
            JSONObject o = s.order(orderId);
            if (o.getIntValue("orderStatus") != 3) throw new IllegalStateException("order " + orderId + " is not refunding");
            JSONObject r = o.getJSONObject("refund");
            long now = System.currentTimeMillis();
            if (approve) {
                r.put("approveTime", now);
                r.put("refundTime", now);
            }
            o.put("orderStatus", approve ? 4 : 13);
        }
    }

    /** The pay window of an unpaid order passes, so the server closes it (status 11) on its next look. */
    public static void expirePayWindow(String orderId) {
        MallServer s = started();
        synchronized (s) {
            s.order(orderId).put("endPayTime", System.currentTimeMillis() - 1);
        }
    }

    /** Forgets all state and reads the catalogue again. */
    public static void reset() {
        MallServer s = started();
        synchronized (s) {
            s.reload();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mall backend stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort()
                + " (use it as the http proxy for the app's hosts)");
        Thread.currentThread().join();   // serve until the process is stopped
    }

    private static MallServer started() {
        return instance != null ? instance : start();
    }

    // ---------------------------------------------------------------- state

    private synchronized void reload() {
        try {
            cat = JSON.parseObject(catalogueText());
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not found", e);
        }
        goods = new LinkedHashMap<>();
        for (Object g : cat.getJSONArray("goods")) {
            goods.put(((JSONObject) g).getLong("goodsId"), (JSONObject) g);
        }
        users = new LinkedHashMap<>();
        codes = new HashMap<>();
        addresses = new ArrayList<>();
        carts = new ArrayList<>();
        coupons = new ArrayList<>();
        orders = new ArrayList<>();
        comments = new ArrayList<>();
        collections = new ArrayList<>();
        redPackets = new ArrayList<>();
        cashes = new ArrayList<>();
        feedback = new ArrayList<>();
        files = new HashMap<>();
        seq = 1000;
    }

    private static String catalogueText() throws IOException {
        String path = System.getProperty("mallserver.catalogue");
        if (path == null) {
            try (InputStream in = MallServer.class.getResourceAsStream("catalogue.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            path = "stubs/mallserver/catalogue.json";
        }
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private long next() {
        return ++seq;
    }

    private List<JSONObject> mine(List<JSONObject> list, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (r.user.getString("mobile").equals(o.getString("owner"))) out.add(o);
        }
        return out;
    }

    private JSONObject find(List<JSONObject> list, Req r, String key, long id, String msg) {
        for (JSONObject o : mine(list, r)) {
            if (o.getLongValue(key) == id) return o;
        }
        throw new Fail(NOT_FOUND, msg);
    }

    private JSONObject order(String orderId) {
        for (JSONObject o : orders) {
            if (o.getString("orderId").equals(orderId)) return o;
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();   // absolute form when the client uses this server as its proxy
            String host = uri.getAuthority() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            if (path.startsWith(FILE_PREFIX + "/")) path = path.substring(FILE_PREFIX.length());   // the file host in test mode
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path;
            r.base = "http://" + host;
            r.raw = "";
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (uri.getRawQuery() != null) form(r.p, uri.getRawQuery());
            if (type.startsWith("multipart/")) {
                multipart(r, body, type);
            } else {
                r.raw = new String(body, StandardCharsets.UTF_8);
                if (r.raw.trim().startsWith("{")) {
                    r.p.putAll(JSON.parseObject(r.raw));
                } else if (!r.raw.isEmpty()) {
                    form(r.p, r.raw);
                }
            }
            r.account = key(ex, r, "appKey", "app_key", "userName");
            r.token = key(ex, r, "token", "signKey", "sign_key");
            r.sign = key(ex, r, "sign", "signature");
            JSONObject result = new JSONObject(true);
            synchronized (this) {
                try {
                    JSONObject data = route(r);
                    result.put("code", OK);
                    result.put("msg", "");
                    result.put("data", data == null ? new JSONObject() : data);
                } catch (Fail f) {
                    result.put("code", f.code);
                    result.put("msg", f.getMessage());
                    result.put("data", new JSONObject());
                }
            }
            JSONObject env = new JSONObject(true);
            env.put("id", UUID.randomUUID().toString().replace("-", ""));
            env.put("result", result);
            send(ex, 200, "application/json;charset=UTF-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String key(HttpExchange ex, Req r, String... names) {
        for (String n : names) {
            String v = ex.getRequestHeaders().getFirst(n);
            if (v == null) v = r.s(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static void form(JSONObject into, String query) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Stores every file part (any part name) and keeps the other fields as parameters. */
    private void multipart(Req r, byte[] body, String type) {
        String b = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] mark = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;                  // skip CRLF after the boundary
            int end = indexOf(body, mark, start);
            if (end < 0 || start >= body.length) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head < 0 || head > end) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end - 2));
            if (headers.toLowerCase().contains("filename=")) {
                r.uploads.add(new Object[]{param(headers, "filename"), content});
            } else {
                String name = param(headers, "name");
                if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = end;
        }
        r.raw = r.p.getString("body") == null ? "" : r.p.getString("body");   // the signed JSON body travels in the part "body"
        if (r.raw.trim().startsWith("{")) r.p.putAll(JSON.parseObject(r.raw));
    }

    private static String param(String headers, String name) {
        int i = headers.indexOf(name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 2;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private String store(Req r, String fileName, byte[] content) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = "f" + next() + ext.toLowerCase();
        files.put(name, content);
        return r.base + FILE_PREFIX + "/upload/" + name;
    }

    /** Uploaded files as stored; catalogue images as a small plain placeholder PNG. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "image/png";
        if (path.startsWith("/upload/")) {
            synchronized (this) {
                bytes = files.get(path.substring(8));
            }
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
        } else if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) img.setRGB(x, y, c.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    // ---------------------------------------------------------------- routing

    private JSONObject route(Req r) {
        switch (r.path) {
            case "/user/getVerifyCode": return getVerifyCode(r);
            case "/user/checkVerifyCode": checkCode(r.account, r.s("type"), r.s("verifyCode"), false); return null;
            case "/user/registSetPass": return registSetPass(r);
            case "/user/resetPass": return resetPass(r);
            case "/user/login": return login(r);
            case "/system/appUpgrade": return appUpgrade(r);
            case "/system/getArea": return page(r, cat.getJSONArray("areas").toJavaList(JSONObject.class), "pageList");
            case "/home/getAllOpenCityList": return obj("areaList", cat.getJSONArray("openCities"));
            default:
        }
        r.user = session(r);
        switch (r.path) {
            case "/user/changePass": return changePass(r);
            case "/user/logout": r.user.remove("token"); return null;
            case "/user/userInfo": return profile(r.user);
            case "/user/updateInfo": return updateInfo(r);
            case "/address/addressList": return obj("addressList", shown(mine(addresses, r)));
            case "/address/addAddress": return obj("addressId", saveAddress(r, new JSONObject()));
            case "/address/updateInfo": saveAddress(r, find(addresses, r, "rid", r.num("addressId", "地址不存在"), "地址不存在")); return null;
            case "/address/deleteAddress": addresses.remove(find(addresses, r, "rid", r.num("addressId", "地址不存在"), "地址不存在")); return null;
            case "/mine/getOrderListCount": return orderCounts(r);
            case "/mine/getInviteInfo": return inviteInfo(r);
            case "/mine/commitCode": return commitCode(r);
            case "/goods/homeInfo": return homeInfo(r);
            case "/goods/allGoodsInfoList": return obj("goodsList", goodsList(r, new ArrayList<>(goods.values())));
            case "/goods/categoryGoodsList": return categoryGoods(r);
            case "/goods/detailInfo": return goodsDetail(r);
            case "/goods/goodsPropertyList": return goodsProperties(r);
            case "/order/commentsList": return commentsList(r);
            case "/goods/searchGoods": return searchGoods(r);
            case "/goods/allKeyWords": return allKeyWords();
            case "/goods/goodsListByKeyWords": return keywordGoods(r);
            case "/goods/collectGoods": return collectGoods(r);
            case "/goods/collectionList": return collectionList(r);
            case "/goods/shoppingCartList": return cartList(r);
            case "/goods/addShoppingCart": return addCart(r);
            case "/goods/changeShoppingCart": return changeCart(r);
            case "/goods/deleteShoppingCart": carts.remove(find(carts, r, "rid", r.num("shoppingCartId", "购物车商品不存在"), "购物车商品不存在")); return null;
            case "/goods/cleanShoppingCart": carts.removeAll(mine(carts, r)); return null;
            case "/order/getConfirmOrder": return confirmOrder(r);
            case "/order/confirmOrderPrice": return obj("totalPrice", money(quote(r, firstOrder(r).getJSONArray("orderItemList"), null).getDoubleValue("orderActualAmount")));
            case "/order/createOrder": return createOrder(r);
            case "/order/orderList": return orderList(r);
            case "/order/detailInfo": return orderDetail(r);
            case "/order/cancelOrder": return cancelOrder(r);
            case "/order/deleteOrder": userOrder(r, "orderId", 4, 10, 11, 12).put("deleted", true); return null;
            case "/order/applyRefund": return applyRefund(r);
            case "/order/cancelOrderRefund": return cancelRefund(r);
            case "/order/getRefundStatus": return refundStatus(r);
            case "/order/finishService": userOrder(r, "orderId", 8).put("orderStatus", 9); return null;
            case "/order/commitComments": return commitComments(r);
            case "/order/usefulCouponList": return usefulCoupons(r);
            case "/coupon/couponList": return couponList(r);
            case "/order/payOrderByAlipay": return payOrder(r, 1);
            case "/order/payResultOfAlipay": return payResult(r, "payResult");
            case "/order/payOrderByWxpay": return payOrder(r, 2);
            case "/order/payResultOfWxpay": return payResult(r, "orderIds");
            case "/user/accountPayInfo": return wallet(r);
            case "/user/bindingPay": return bindPay(r);
            case "/user/redPacketsList": return page(r, newestFirst(mine(redPackets, r), "redPacketTime"), "messageList");
            case "/user/cashedApply": return cashApply(r);
            case "/user/cashedList": return page(r, newestFirst(mine(cashes, r), "gmtCashed"), "messageList");
            case "/system/commitFeedBack": return feedBack(r);
            case "/file/uploadAvataImage.htm": return obj("avataUrl", uploads(r).get(0));
            case "/file/uploadCommentImages.htm": return obj("urlList", uploads(r));
            default:
                throw new Fail(NOT_FOUND, "接口不存在: " + r.path);
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private JSONObject page(Req r, List<JSONObject> all, String name) {
        int size = 20;
        int pageNo = Math.max(1, (int) (r.s("pageNo") == null ? 1 : r.num("pageNo", "页码不正确")));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return obj("pageNo", pageNo, "totalPage", (all.size() + size - 1) / size, "nextTimestamp", System.currentTimeMillis(),
                name, shown(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Copies of stored records without the owner's key. */
    private static List<JSONObject> shown(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            JSONObject v = o.clone();
            v.remove("owner");
            out.add(v);
        }
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list, String timeKey) {
        list.sort((a, b) -> Long.compare(b.getLongValue(timeKey), a.getLongValue(timeKey)));
        return list;
    }

    // ---------------------------------------------------------------- users and sessions

    /** The caller's account (appKey) must hold a session, and the request must carry its current token. */
    private JSONObject session(Req r) {
        JSONObject u = r.account == null ? null : users.get(r.account);
        String token = u == null ? null : u.getString("token");
        boolean ok = token != null && (r.token != null ? r.token.equals(token) : r.sign != null && signed(r, token));
        if (!ok) throw new Fail(RELOGIN, "您的账号在其他终端上登录，请重新登录");
        return u;
    }

    /** The header "sign" is the MD5 hex of the JSON body followed by the token, as the core's AlaHttpClient signs. */
    private static boolean signed(Req r, String token) {
        return md5(r.raw + token).equalsIgnoreCase(r.sign);
    }

    private JSONObject getVerifyCode(Req r) {
        String mobile = r.s("mobile") != null ? r.s("mobile") : r.account;
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "请输入正确的手机号");
        String type = r.s("type") == null ? "1" : r.s("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Fail(BAD_PARAM, "验证码类型不正确");
        if ("1".equals(type) && users.containsKey(mobile)) throw new Fail(BAD_PARAM, "该手机号已注册");
        if ("2".equals(type) && !users.containsKey(mobile)) throw new Fail(NOT_FOUND, "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        // No SMS leaves this server: the code is only stored, with a ten-minute expiry, where
        // lastVerifyCode reads it for tests.
        codes.put(mobile, obj("code", code, "type", type, "expires", System.currentTimeMillis() + 10 * MINUTE));
        return null;
    }

    private void checkCode(String mobile, String type, String code, boolean consume) {
        JSONObject c = mobile == null ? null : codes.get(mobile);
        if (code == null || code.isEmpty()) throw new Fail(BAD_CODE, "请输入验证码");
        if (c == null || !c.getString("code").equals(code) || (type != null && !type.equals(c.getString("type")))) {
            throw new Fail(BAD_CODE, "验证码错误");
        }
        if (c.getLongValue("expires") < System.currentTimeMillis()) throw new Fail(BAD_CODE, "验证码已过期，请重新获取");
        if (consume) codes.remove(mobile);
    }

    private JSONObject registSetPass(Req r) {
        String password = r.need("password", "请设置密码");
        String mobile = r.s("mobile") != null ? r.s("mobile") : r.account;
        if (users.containsKey(mobile)) throw new Fail(BAD_PARAM, "该手机号已注册");
        checkCode(mobile, "1", r.s("verifyCode"), true);
        addUser(mobile, password);
        return null;
    }

    private JSONObject resetPass(Req r) {
        String password = r.need("password", "请设置密码");
        JSONObject u = users.get(r.account);
        if (u == null) throw new Fail(NOT_FOUND, "该手机号尚未注册");
        checkCode(r.account, "2", r.s("verifyCode"), true);
        u.put("password", password);
        u.remove("token");
        return null;
    }

    /** Registers a user directly (for tests): password as the client sends it (its digest). */
    public static void addUser(String mobile, String password) {
        MallServer s = started();
        synchronized (s) {
            JSONObject u = obj("mobile", mobile, "password", password, "nick", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                    "avata", "", "gender", 2, "birthday", 0L, "isUndisturbed", 0, "undisturbedStartTime", "22:00",
                    "undisturbedEndTime", "08:00", "firstLogin", 1, "inviteCode", Long.toString(s.next() * 7919, 36).toUpperCase(),
                    "accountMoney", 0.0, "isBinding", 0, "payAccount", "");
            s.users.put(mobile, u);
            long now = System.currentTimeMillis();
            for (Object t : s.cat.getJSONArray("coupons")) {
                if ("register".equals(((JSONObject) t).getString("grant"))) s.grant(mobile, (JSONObject) t, now);
            }
        }
    }

    private JSONObject login(Req r) {
        JSONObject u = r.account == null ? null : users.get(r.account);
        if (u == null) throw new Fail(NOT_FOUND, "账号不存在");
        if (!u.getString("password").equals(r.s("password"))) throw new Fail(BAD_PASSWORD, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);                       // the previous session's token is no longer valid
        u.put("device", r.s("uuid"));
        int first = u.getIntValue("firstLogin");
        u.put("firstLogin", 0);
        return obj("token", token, "firstLogin", first, "user", profile(u));
    }

    private JSONObject changePass(Req r) {
        if (!r.user.getString("password").equals(r.s("oldPass"))) throw new Fail(BAD_PASSWORD, "原密码错误");
        r.user.put("password", r.need("newPass", "请输入新密码"));
        return null;
    }

    private static JSONObject profile(JSONObject u) {
        JSONObject p = new JSONObject(true);
        for (String k : new String[]{"nick", "avata", "gender", "mobile", "birthday", "isUndisturbed", "undisturbedStartTime", "undisturbedEndTime"}) {
            p.put(k, u.get(k));
        }
        return p;
    }

    private JSONObject updateInfo(Req r) {
        JSONObject u = r.user;
        if (r.s("nickname") != null) u.put("nick", r.need("nickname", "昵称不能为空"));
        if (r.s("avata") != null) u.put("avata", r.s("avata"));
        if (r.s("birthday") != null) u.put("birthday", r.num("birthday", "生日不正确"));
        if (r.s("gender") != null) {
            long g = r.num("gender", "性别不正确");
            if (g < 0 || g > 2) throw new Fail(BAD_PARAM, "性别不正确");
            u.put("gender", (int) g);
        }
        if (r.s("isUndisturbed") != null) u.put("isUndisturbed", "1".equals(r.s("isUndisturbed")) ? 1 : 0);
        for (String k : new String[]{"undisturbedStartTime", "undisturbedEndTime"}) {
            if (r.s(k) == null) continue;
            if (!r.s(k).matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new Fail(BAD_PARAM, "时间格式不正确");
            u.put(k, r.s(k));
        }
        return null;
    }

    private long saveAddress(Req r, JSONObject a) {
        boolean add = a.isEmpty();
        for (String k : new String[]{"consignee", "mobile", "province", "city", "county", "address"}) {
            String v = r.s(k);
            if (v != null && !v.isEmpty()) a.put(k, v);
            else if (add && !"county".equals(k)) throw new Fail(BAD_PARAM, "请填写完整的地址信息");
        }
        if (!a.getString("mobile").matches("1\\d{10}")) throw new Fail(BAD_PARAM, "请输入正确的手机号");
        for (String k : new String[]{"lat", "lng"}) {
            try {
                if (r.s(k) != null && !r.s(k).isEmpty()) a.put(k, Double.parseDouble(r.s(k)));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, "地址坐标不正确");
            }
        }
        boolean makeDefault = "1".equals(r.s("isDefault")) || (add && mine(addresses, r).isEmpty());
        if (makeDefault) {
            for (JSONObject o : mine(addresses, r)) o.put("isDefault", 0);
        }
        if (add) {
            a.put("rid", next());
            a.put("owner", r.user.getString("mobile"));
            a.put("isDefault", 0);
            addresses.add(a);
        }
        if (makeDefault) a.put("isDefault", 1);
        else if (r.s("isDefault") != null) a.put("isDefault", 0);
        return a.getLongValue("rid");
    }

    private JSONObject inviteInfo(Req r) {
        String code = r.user.getString("inviteCode");
        String url = r.base + "/mine/downloadApp?inviteCode=" + code;
        return obj("inviteUrl", url, "inviteContent", "邀请好友注册并填写邀请码" + code + "，好友得优惠券，您得" + money(cat.getDoubleValue("inviteReward")) + "元红包",
                "inviteCode", code, "qrcodeUrl", r.base + "/mine/downloadApp?code=" + java.util.Base64.getEncoder().withoutPadding().encodeToString(code.getBytes()));
    }

    private JSONObject commitCode(Req r) {
        String code = r.need("code", "请输入邀请码").toUpperCase();
        JSONObject inviter = null;
        for (JSONObject u : users.values()) {
            if (code.equals(u.getString("inviteCode"))) inviter = u;
        }
        if (inviter == null) throw new Fail(NOT_FOUND, "邀请码不存在");
        if (inviter == r.user) throw new Fail(BAD_PARAM, "不能使用自己的邀请码");
        if (r.user.getString("invitedBy") != null) throw new Fail(BAD_STATE, "您已使用过邀请码");
        r.user.put("invitedBy", inviter.getString("mobile"));
        long now = System.currentTimeMillis();
        for (Object t : cat.getJSONArray("coupons")) {
            if ("invite".equals(((JSONObject) t).getString("grant"))) grant(r.user.getString("mobile"), (JSONObject) t, now);
        }
        double reward = cat.getDoubleValue("inviteReward");
        redPackets.add(obj("owner", inviter.getString("mobile"), "money", reward, "redPacketTime", now, "source", "邀请好友" + r.user.getString("nick")));
        inviter.put("accountMoney", round(inviter.getDoubleValue("accountMoney") + reward));
        return null;
    }

    // ---------------------------------------------------------------- catalogue

    private JSONObject goodsById(long id) {
        JSONObject g = goods.get(id);
        if (g == null) throw new Fail(NOT_FOUND, "商品不存在");
        return g;
    }

    private static boolean onSale(JSONObject g) {
        int st = g.getIntValue("goodsStatus");
        return g.getIntValue("saleType") == 2 ? st == 2 : st <= 2;
    }

    private static double minPrice(JSONObject g) {
        double min = Double.MAX_VALUE;
        for (Object p : g.getJSONArray("prices")) min = Math.min(min, ((JSONObject) p).getDoubleValue("amount"));
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** Group goods: the tier reached by the participants so far (discount 85 = 8.5折). */
    private static double tierFactor(JSONObject g) {
        double f = 1;
        for (Object l : g.getJSONArray("levels")) {
            JSONObject level = (JSONObject) l;
            if (g.getLongValue("currentCount") >= level.getLongValue("count")) f = Math.min(f, level.getDoubleValue("discount") / 100);
        }
        return f;
    }

    private List<JSONObject> goodsList(Req r, List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list) {
            out.add(obj("goodsId", g.getLongValue("goodsId"), "goodsIcon", r.img(g.getString("icon")), "goodsName", g.getString("goodsName"),
                    "tags", g.getString("tags"), "actualAmount", minPrice(g), "unitName", g.getString("unitName")));
        }
        return out;
    }

    private List<JSONObject> goodsByIds(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            if (goods.containsKey(((Number) id).longValue())) out.add(goods.get(((Number) id).longValue()));
        }
        return out;
    }

    private List<JSONObject> adverts(Req r, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : cat.getJSONArray(key)) {
            JSONObject a = (JSONObject) o;
            out.add(obj("type", a.getIntValue("type"), "content", a.getString("content"), "imageUrl", r.img(a.getString("image")),
                    "title", a.getString("title"), "shareUrl", r.base + "/h5/advert?content=" + a.getString("content")));
        }
        return out;
    }

    private JSONObject homeInfo(Req r) {
        List<JSONObject> categories = new ArrayList<>();
        for (Object o : cat.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            categories.add(obj("categoryId", c.getLongValue("categoryId"), "categoryTitle", c.getString("categoryTitle"),
                    "description", c.getString("description"), "type", c.getIntValue("type")));
        }
        List<JSONObject> home = new ArrayList<>();
        for (JSONObject g : goodsByIds(cat.getJSONArray("homeGoods"))) {
            home.add(obj("goodsId", g.getLongValue("goodsId"), "goodsUrl", r.img(g.getString("icon")), "goodsName", g.getString("goodsName"),
                    "goodsUnit", g.getString("unitName"), "goodsPrice", money(minPrice(g)), "goodsKeys", g.getString("tags"), "isDividerShow", true));
        }
        return obj("bannerList", adverts(r, "banners"), "advertising", adverts(r, "adverts"), "categoryList", categories, "goodslist", home);
    }

    private JSONObject categoryGoods(Req r) {
        long id = r.num("categoryId", "分类不存在");
        for (Object o : cat.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if (c.getLongValue("categoryId") == id) return obj("goodsList", goodsList(r, goodsByIds(c.getJSONArray("goods"))));
        }
        throw new Fail(NOT_FOUND, "分类不存在");
    }

    private boolean collected(Req r, long goodsId) {
        for (JSONObject c : mine(collections, r)) {
            if (c.getLongValue("goodsId") == goodsId) return true;
        }
        return false;
    }

    private JSONObject goodsDetail(Req r) {
        JSONObject g = goodsById(r.num("goodsId", "商品不存在"));
        long id = g.getLongValue("goodsId");
        int isCollected = collected(r, id) ? 1 : 0;
        JSONObject info = obj("goodsId", id, "goodsName", g.getString("goodsName"), "description", g.getString("description"),
                "actualAmount", minPrice(g), "unitName", g.getString("unitName"), "saleType", g.getIntValue("saleType"),
                "isSale", onSale(g) ? 1 : 0, "tags", g.getString("tags"), "isCollected", isCollected, "goodsStatus", g.getIntValue("goodsStatus"),
                "shareGoodsUrl", r.base + "/h5/goods?goodsId=" + id, "shareLogo", r.img(g.getString("icon")), "selectRule", "");
        return obj("detailInfo", info, "bannerImages", images(r, g.getJSONArray("banners")), "detailImages", images(r, g.getJSONArray("details")),
                "isCollected", isCollected, "goodsStatus", g.getIntValue("goodsStatus"), "earnestAmount", g.getDoubleValue("earnestAmount"),
                "levelDtoList", g.getJSONArray("levels"), "currentCount", g.getLongValue("currentCount"), "level", g.getJSONArray("levels").size());
    }

    private List<JSONObject> images(Req r, JSONArray names) {
        List<JSONObject> out = new ArrayList<>();
        for (Object n : names) out.add(obj("url", r.img((String) n)));
        return out;
    }

    private static long valueRid(long goodsId, int dim, int value) {
        return goodsId * 1000 + dim * 100 + value + 1;
    }

    private static long priceRid(long goodsId, int index) {
        return goodsId * 100 + index + 1;
    }

    /** The price row of a goods by its rid (propertyPriceId), or null. */
    private static JSONObject priceRow(JSONObject g, long rid) {
        JSONArray prices = g.getJSONArray("prices");
        for (int i = 0; i < prices.size(); i++) {
            if (priceRid(g.getLongValue("goodsId"), i) == rid) return prices.getJSONObject(i);
        }
        return null;
    }

    /** Spec text of a price row, e.g. "中式,加灶台". */
    private static String specText(JSONObject g, JSONObject price) {
        JSONArray dims = g.getJSONArray("properties");
        StringBuilder s = new StringBuilder();
        JSONArray vals = price.getJSONArray("values");
        for (int d = 0; d < vals.size(); d++) {
            if (s.length() > 0) s.append(',');
            s.append(dims.getJSONObject(d).getJSONArray("values").getString(vals.getIntValue(d)));
        }
        return s.toString();
    }

    private JSONObject goodsProperties(Req r) {
        JSONObject g = goodsById(r.num("goodsId", "商品不存在"));
        long id = g.getLongValue("goodsId");
        List<JSONObject> dims = new ArrayList<>();
        JSONArray props = g.getJSONArray("properties");
        for (int d = 0; d < props.size(); d++) {
            JSONObject p = props.getJSONObject(d);
            List<JSONObject> values = new ArrayList<>();
            JSONArray names = p.getJSONArray("values");
            for (int v = 0; v < names.size(); v++) {
                values.add(obj("rid", valueRid(id, d, v), "propertyValue", names.getString(v), "iconUrl", r.img(g.getString("icon")), "sort", v + 1));
            }
            dims.add(obj("goodsPropertyId", id * 10 + d + 1, "name", p.getString("name"), "propertySort", d + 1,
                    "unitName", p.getString("unitName"), "values", values));
        }
        List<JSONObject> prices = new ArrayList<>();
        JSONArray rows = g.getJSONArray("prices");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject p = rows.getJSONObject(i);
            StringBuilder group = new StringBuilder(",");
            JSONArray vals = p.getJSONArray("values");
            for (int d = 0; d < vals.size(); d++) group.append(valueRid(id, d, vals.getIntValue(d))).append(',');
            prices.add(obj("rid", priceRid(id, i), "propertyIdGroup", group.toString(), "actualAmount", p.getDoubleValue("amount"),
                    "minCount", p.getLongValue("minCount"), "unitName", g.getString("unitName"), "iconUrl", r.img(g.getString("icon"))));
        }
        return obj("minPrice", money(minPrice(g)), "minPriceUnitName", g.getString("unitName"), "imageUrl", r.img(g.getString("icon")),
                "goodsPropertyList", dims, "goodsPriceList", prices);
    }

    private JSONObject commentsList(Req r) {
        JSONObject g = goodsById(r.num("goodsId", "商品不存在"));
        long now = System.currentTimeMillis();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getLongValue("goodsId") == g.getLongValue("goodsId")) all.add(c);
        }
        for (Object o : g.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            all.add(obj("commentorNick", c.getString("nick"), "commentorAvata", r.img("avatar.png"), "comment", c.getString("comment"),
                    "gmtCreate", now - c.getLongValue("daysAgo") * DAY, "goodsScore", c.getIntValue("goodsScore"),
                    "serviceScore", c.getString("serviceScore"), "deliverScore", c.getString("deliverScore"), "imgUrls", ""));
        }
        return page(r, newestFirst(all, "gmtCreate"), "commentInfoList");
    }

    private JSONObject searchGoods(Req r) {
        String word = r.s("keyWord") == null ? "" : r.s("keyWord").toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : goods.values()) {
            String text = (g.getString("goodsName") + " " + g.getString("tags") + " " + g.getString("description")).toLowerCase();
            if (text.contains(word)) found.add(g);
        }
        return obj("goodsList", goodsList(r, found));
    }

    private JSONObject allKeyWords() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : cat.getJSONArray("keywords")) {
            out.add(obj("rid", ((JSONObject) o).getLongValue("rid"), "name", ((JSONObject) o).getString("name")));
        }
        return obj("keyWordsList", out);
    }

    private JSONObject keywordGoods(Req r) {
        long id = r.num("keyWordId", "关键词不存在");
        for (Object o : cat.getJSONArray("keywords")) {
            JSONObject k = (JSONObject) o;
            if (k.getLongValue("rid") == id) return obj("goodsList", goodsList(r, goodsByIds(k.getJSONArray("goods"))));
        }
        throw new Fail(NOT_FOUND, "关键词不存在");
    }

    private JSONObject collectGoods(Req r) {
        JSONObject g = goodsById(r.num("goodsId", "商品不存在"));
        long id = g.getLongValue("goodsId");
        String type = r.need("type", "参数错误");
        if ("1".equals(type)) {
            if (g.getIntValue("goodsStatus") > 2) throw new Fail(BAD_STATE, "商品已下架");
            if (!collected(r, id)) collections.add(obj("rid", next(), "owner", r.user.getString("mobile"), "goodsId", id));
        } else if ("2".equals(type)) {
            collections.removeIf(c -> c.getLongValue("goodsId") == id && r.user.getString("mobile").equals(c.getString("owner")));
        } else {
            throw new Fail(BAD_PARAM, "参数错误");
        }
        return null;
    }

    private JSONObject collectionList(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : mine(collections, r)) {
            JSONObject g = goods.get(c.getLongValue("goodsId"));
            out.add(obj("rid", c.getLongValue("rid"), "goodsId", g.getLongValue("goodsId"), "name", g.getString("goodsName"),
                    "description", g.getString("description"), "goodsIcon", r.img(g.getString("icon")),
                    "actualAmount", minPrice(g), "priceAmount", minPrice(g), "isCollected", 1));
        }
        return obj("collectionList", out);
    }

    // ---------------------------------------------------------------- cart

    private JSONObject cartList(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : mine(carts, r)) {
            JSONObject g = goods.get(c.getLongValue("goodsId"));
            JSONObject p = priceRow(g, c.getLongValue("propertyPriceId"));
            out.add(obj("rid", c.getLongValue("rid"), "goodsId", g.getLongValue("goodsId"), "propertyPriceId", c.getLongValue("propertyPriceId"),
                    "name", g.getString("goodsName"), "goodsIcon", r.img(g.getString("icon")), "goodsType", g.getIntValue("saleType"),
                    "saleType", g.getIntValue("saleType"), "count", c.getLongValue("count"), "minCount", p.getLongValue("minCount"),
                    "actualAmount", p.getDoubleValue("amount"), "propertyNameGroup", specText(g, p)));
        }
        return obj("messageList", out);
    }

    private JSONObject saleablePrice(JSONObject g, long priceId, long count) {
        JSONObject p = priceRow(g, priceId);
        if (p == null) throw new Fail(NOT_FOUND, "商品规格不存在");
        if (!onSale(g)) throw new Fail(BAD_STATE, "商品已下架或不在活动时间内");
        if (count < p.getLongValue("minCount")) throw new Fail(BAD_PARAM, "购买数量不能少于" + p.getLongValue("minCount") + g.getString("unitName"));
        return p;
    }

    private JSONObject addCart(Req r) {
        JSONObject g = goodsById(r.num("goodsId", "商品不存在"));
        long priceId = r.num("propertyPriceId", "请选择商品规格");
        long count = r.num("count", "请选择购买数量");
        saleablePrice(g, priceId, count);
        for (JSONObject c : mine(carts, r)) {
            if (c.getLongValue("propertyPriceId") == priceId) {
                c.put("count", c.getLongValue("count") + count);
                return null;
            }
        }
        carts.add(obj("rid", next(), "owner", r.user.getString("mobile"), "goodsId", g.getLongValue("goodsId"), "propertyPriceId", priceId, "count", count));
        return null;
    }

    private JSONObject changeCart(Req r) {
        JSONObject c = find(carts, r, "rid", r.num("shoppingCartId", "购物车商品不存在"), "购物车商品不存在");
        long priceId = r.s("propertyPriceId") == null ? c.getLongValue("propertyPriceId") : r.num("propertyPriceId", "商品规格不存在");
        long count = r.num("count", "请选择购买数量");
        saleablePrice(goods.get(c.getLongValue("goodsId")), priceId, count);
        c.put("propertyPriceId", priceId);
        c.put("count", count);
        return null;
    }

    // ---------------------------------------------------------------- coupons

    private void grant(String owner, JSONObject t, long now) {
        coupons.add(obj("rid", next(), "owner", owner, "name", t.getString("name"), "type", t.getIntValue("type"),
                "couponType", t.getIntValue("type"), "amount", t.getDoubleValue("amount"), "limitAmount", t.getDoubleValue("limitAmount"),
                "useRule", t.getString("useRule"), "useRange", t.getString("useRange"), "gmtStart", now,
                "gmtEnd", now + t.getLongValue("days") * DAY, "used", false));
    }

    private static int couponStatus(JSONObject c) {
        return c.getBooleanValue("used") ? 3 : c.getLongValue("gmtEnd") < System.currentTimeMillis() ? 4 : 2;
    }

    private static double discount(JSONObject c, double price) {
        if (couponStatus(c) != 2 || price < c.getDoubleValue("limitAmount")) return -1;
        double off = c.getIntValue("type") == 1 ? c.getDoubleValue("amount") : price * (100 - c.getDoubleValue("amount")) / 100;
        return round(Math.min(price, off));
    }

    private static JSONObject couponView(JSONObject c) {
        JSONObject v = c.clone();
        v.remove("owner");
        v.remove("used");
        v.put("status", couponStatus(c));
        return v;
    }

    private JSONObject couponList(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : mine(coupons, r)) out.add(couponView(c));
        return obj("couponList", out);
    }

    private JSONObject usefulCoupons(Req r) {
        double price = quote(r, parseParam(r.need("orderItemList", "请选择商品"), JSONArray.class), "0").getDoubleValue("orderPriceAmount");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : mine(coupons, r)) {
            if (discount(c, price) >= 0) out.add(couponView(c));
        }
        return obj("counponInfoList", out);
    }

    // ---------------------------------------------------------------- orders

    /** A JSON parameter sent as text, possibly URL-encoded once or twice. */
    private static <T> T parseParam(String v, Class<T> cls) {
        for (int i = 0; i < 3; i++) {
            try {
                return JSON.parseObject(v, cls);
            } catch (RuntimeException e) {
                try {
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception bad) {
                    break;
                }
            }
        }
        throw new Fail(BAD_PARAM, "订单参数不正确");
    }

    private static JSONObject firstOrder(Req r) {
        JSONArray list = parseParam(r.need("orderList", "请选择商品"), JSONArray.class);
        if (list.isEmpty()) throw new Fail(BAD_PARAM, "请选择商品");
        return list.getJSONObject(0);
    }

    /**
     * Prices the lines {goodsId, propertyPriceId, goodsCount} with a coupon: couponId null picks the best usable
     * one, "0" none. Gives the confirm-item fields plus "lines" and "coupon".
     */
    private JSONObject quote(Req r, JSONArray items, String couponId) {
        if (items == null || items.isEmpty()) throw new Fail(BAD_PARAM, "请选择商品");
        List<JSONObject> lines = new ArrayList<>();
        double price = 0, earnest = 0;
        int orderType = 0;
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            JSONObject g = goodsById(it.getLongValue("goodsId"));
            long count = it.getLongValue("goodsCount");
            JSONObject p = saleablePrice(g, it.getLongValue("propertyPriceId"), count);
            if (orderType != 0 && orderType != g.getIntValue("saleType")) throw new Fail(BAD_PARAM, "团购商品不能与普通商品一起下单");
            orderType = g.getIntValue("saleType");
            double unit = round(p.getDoubleValue("amount") * tierFactor(g));
            price += unit * count;
            earnest += g.getDoubleValue("earnestAmount") * count;
            lines.add(obj("goods", g, "price", p, "priceId", it.getLongValue("propertyPriceId"), "count", count, "unit", unit,
                    "cartId", it.getLongValue("shoppingCartId")));
        }
        price = round(price);
        JSONObject coupon = null;
        double off = 0;
        if (couponId == null) {
            for (JSONObject c : mine(coupons, r)) {
                if (discount(c, price) > off) {
                    off = discount(c, price);
                    coupon = c;
                }
            }
        } else if (!"0".equals(couponId)) {
            coupon = find(coupons, r, "rid", Long.parseLong(couponId), "优惠券不存在");
            off = discount(coupon, price);
            if (off < 0) throw new Fail(BAD_STATE, "该优惠券不可用");
        }
        double actual = round(price - off);
        long now = System.currentTimeMillis();
        long balanceStart = now + (orderType == 2 ? lines.get(0).getJSONObject("goods").getLongValue("balanceHours") * HOUR : 0);
        earnest = round(Math.min(earnest, actual));
        return obj("orderType", orderType, "orderPriceAmount", price, "orderTotalAmount", price, "orderActualAmount", actual,
                "orderExecuteAmount", orderType == 2 ? earnest : actual, "earnestAmount", orderType == 2 ? earnest : 0.0, "amount", off,
                "counponId", coupon == null ? 0 : coupon.getLongValue("rid"), "name", coupon == null ? "" : coupon.getString("name"),
                "limitAmount", coupon == null ? 0.0 : coupon.getDoubleValue("limitAmount"), "description", coupon == null ? "" : coupon.getString("useRule"),
                "startTime", coupon == null ? 0 : coupon.getLongValue("gmtStart"), "endTime", coupon == null ? 0 : coupon.getLongValue("gmtEnd"),
                "payStatTime", orderType == 2 ? balanceStart : 0, "payEndTime", orderType == 2 ? balanceStart + 3 * DAY : 0,
                "lines", lines, "coupon", coupon);
    }

    private JSONObject defaultAddress(Req r) {
        List<JSONObject> list = mine(addresses, r);
        for (JSONObject a : list) {
            if (a.getIntValue("isDefault") == 1) return a;
        }
        return list.isEmpty() ? null : list.get(0);
    }

    private JSONObject confirmOrder(Req r) {
        JSONObject req = firstOrder(r);
        JSONObject q = quote(r, req.getJSONArray("orderItemList"), req.getString("couponId"));
        int type = q.getIntValue("orderType");
        q.remove("lines");
        q.remove("coupon");
        q.remove("orderType");
        JSONObject address = defaultAddress(r);
        return obj("addressInfo", address == null ? null : shown(Arrays.asList(address)).get(0), "orderType", type, "orderList", Arrays.asList(q));
    }

    private JSONObject createOrder(Req r) {
        JSONObject req = firstOrder(r);
        JSONObject q = quote(r, req.getJSONArray("goodsList"), req.getString("couponId") == null ? "0" : req.getString("couponId"));
        JSONObject a = find(addresses, r, "rid", req.getLongValue("addressId"), "请选择服务地址");
        int invoice = req.getIntValue("invoice");
        String header = req.getString("invoiceHeader");
        if (invoice < 0 || invoice > 2 || (invoice == 1 && (header == null || header.trim().isEmpty()))) throw new Fail(BAD_PARAM, "请填写发票抬头");
        int timeType = req.getIntValue("timeType") == 1 ? 1 : 2;
        if (timeType == 1 && (req.getLongValue("serviceDate") <= 0 || req.getIntValue("timeRange") < 1 || req.getIntValue("timeRange") > 2)) {
            throw new Fail(BAD_PARAM, "请选择服务时间");
        }
        long now = System.currentTimeMillis();
        String orderId = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now)) + next();
        List<JSONObject> items = new ArrayList<>();
        for (Object o : q.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject g = line.getJSONObject("goods");
            items.add(obj("rid", next(), "goodsId", g.getLongValue("goodsId"), "propertyPriceId", line.getLongValue("priceId"), "goodsName", g.getString("goodsName"), "goodsIcon", r.img(g.getString("icon")),
                    "propertyNameGroup", specText(g, line.getJSONObject("price")), "goodsCount", line.getLongValue("count"), "actualAmount", line.getDoubleValue("unit")));
            if (line.getLongValue("cartId") > 0) carts.removeIf(c -> c.getLongValue("rid") == line.getLongValue("cartId") && r.user.getString("mobile").equals(c.getString("owner")));
        }
        JSONObject coupon = (JSONObject) q.get("coupon");
        if (coupon != null) coupon.put("used", true);
        String where = a.getString("province") + a.getString("city") + (a.getString("county") == null ? "" : a.getString("county")) + a.getString("address");
        orders.add(obj("orderId", orderId, "owner", r.user.getString("mobile"), "orderType", q.getIntValue("orderType"), "orderStatus", 0,
                "payStatus", 0, "payType", 0, "orderPriceAmount", q.getDoubleValue("orderPriceAmount"), "orderActualAmount", q.getDoubleValue("orderActualAmount"),
                "earnestAmount", q.getDoubleValue("earnestAmount"), "couponId", coupon == null ? 0 : coupon.getLongValue("rid"),
                "address", obj("consignee", a.getString("consignee"), "mobile", a.getString("mobile"), "address", where),
                "invoice", invoice, "invoiceHeader", invoice == 1 ? header : "", "timeType", timeType,
                "serviceDate", timeType == 1 ? req.getLongValue("serviceDate") : 0, "timeRange", timeType == 1 ? req.getIntValue("timeRange") : 0,
                "gmtCreate", now, "endPayTime", now + 30 * MINUTE, "payStartTime", q.getLongValue("payStatTime"), "payEndTime", q.getLongValue("payEndTime"),
                "items", items, "deleted", false));
        return obj("orderIds", orderId);
    }

    /** Closes an order whose pay window has passed. */
    private void refresh(JSONObject o) {
        long now = System.currentTimeMillis();
        int st = o.getIntValue("orderStatus");
        if ((st == 0 && now > o.getLongValue("endPayTime")) || (st == 1 && now > o.getLongValue("payEndTime"))) {
            o.put("orderStatus", 11);
            if (st == 0) releaseCoupon(o);
        }
    }

    private void releaseCoupon(JSONObject o) {
        for (JSONObject c : coupons) {
            if (c.getLongValue("rid") == o.getLongValue("couponId")) c.put("used", false);
        }
    }

    private List<JSONObject> myOrders(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : mine(orders, r)) {
            refresh(o);
            if (!o.getBooleanValue("deleted")) out.add(o);
        }
        return newestFirst(out, "gmtCreate");
    }

    /** The caller's order named by the parameter, in one of the allowed statuses (none given: any). */
    private JSONObject userOrder(Req r, String key, int... allowed) {
        String id = r.need(key, "订单不存在");
        for (JSONObject o : myOrders(r)) {
            if (!o.getString("orderId").equals(id)) continue;
            if (allowed.length == 0) return o;
            for (int st : allowed) {
                if (o.getIntValue("orderStatus") == st) return o;
            }
            throw new Fail(BAD_STATE, "当前订单状态不能进行此操作");
        }
        throw new Fail(NOT_FOUND, "订单不存在");
    }

    private static double executeAmount(JSONObject o) {
        int st = o.getIntValue("orderStatus");
        double actual = o.getDoubleValue("orderActualAmount"), earnest = o.getDoubleValue("earnestAmount");
        if (o.getIntValue("orderType") != 2) return actual;
        return st == 0 ? earnest : st == 1 ? round(actual - earnest) : actual;
    }

    private static boolean inFilter(int status, String filter) {
        switch (filter) {
            case "2": return status == 0 || status == 1;
            case "3": return status == 2 || (status >= 5 && status <= 8);
            case "4": return status == 9;
            default: return true;
        }
    }

    private JSONObject orderList(Req r) {
        String filter = r.s("orderStatus") == null ? "1" : r.s("orderStatus");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : myOrders(r)) {
            if (!inFilter(o.getIntValue("orderStatus"), filter)) continue;
            int count = 0;
            for (Object it : o.getJSONArray("items")) count += ((JSONObject) it).getIntValue("goodsCount");
            out.add(obj("orderId", o.getString("orderId"), "orderStatus", o.getIntValue("orderStatus"), "orderType", o.getIntValue("orderType"),
                    "orderTime", o.getLongValue("gmtCreate"), "goodsCount", count, "goodsIcon", o.getJSONArray("items").getJSONObject(0).getString("goodsIcon"),
                    "actualAmount", o.getDoubleValue("orderActualAmount"), "executeAmount", executeAmount(o), "earnestAmount", o.getDoubleValue("earnestAmount"),
                    "payStartTime", o.getLongValue("payStartTime"), "payEndTime", o.getLongValue("payEndTime"), "priceAmount", o.getDoubleValue("orderPriceAmount")));
        }
        return obj("orderList", out, "currentTime", System.currentTimeMillis());
    }

    private JSONObject orderCounts(Req r) {
        int[] n = new int[4];
        for (JSONObject o : myOrders(r)) {
            for (int f = 1; f <= 4; f++) {
                if (inFilter(o.getIntValue("orderStatus"), String.valueOf(f))) n[f - 1]++;
            }
        }
        return obj("allOrderListCount", n[0], "waitPayListCount", n[1], "waitServiceListCount", n[2], "waitCommentListCount", n[3]);
    }

    private JSONObject orderDetail(Req r) {
        JSONObject o = userOrder(r, "orderId");
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"orderStatus", "orderType", "payStatus", "payType", "orderActualAmount", "earnestAmount", "gmtCreate",
                "endPayTime", "payStartTime", "payEndTime", "invoice", "invoiceHeader", "timeType", "serviceDate", "timeRange", "address"}) {
            d.put(k, o.get(k));
        }
        d.put("orderNo", o.getString("orderId"));
        d.put("orderTotalAmount", o.getDoubleValue("orderPriceAmount"));
        d.put("orderExecuteAmount", executeAmount(o));
        d.put("earnestStatus", o.getIntValue("payStatus") >= 1 ? 1 : 0);
        d.put("currentTime", System.currentTimeMillis());
        d.put("orderItemGoodsInfo", o.getJSONArray("items"));
        return d;
    }

    private JSONObject cancelOrder(Req r) {
        JSONObject o = userOrder(r, "orderId", 0);
        o.put("orderStatus", 12);
        releaseCoupon(o);
        return null;
    }

    private JSONObject applyRefund(Req r) {
        JSONObject o = userOrder(r, "orderId", 2, 5, 6, 7, 8);
        double amount = r.dec("amount", "请输入退款金额");
        if (amount <= 0 || amount > o.getDoubleValue("orderActualAmount")) throw new Fail(BAD_PARAM, "退款金额不能超过实付金额");
        String urls = r.s("urls") == null ? "" : r.s("urls");
        o.put("refund", obj("reason", r.need("reason", "请选择退款原因"), "refundMoney", amount, "urls", urls,
                "applyTime", System.currentTimeMillis(), "approveTime", 0L, "refundTime", 0L));
        o.put("preRefundStatus", o.getIntValue("orderStatus"));
        o.put("orderStatus", 3);
        return null;
    }

    private JSONObject cancelRefund(Req r) {
        JSONObject o = userOrder(r, "orderId", 3);
        o.put("orderStatus", o.getIntValue("preRefundStatus"));
        o.remove("refund");
        return null;
    }

    private JSONObject refundStatus(Req r) {
        JSONObject rf = userOrder(r, "orderId").getJSONObject("refund");
        if (rf == null) throw new Fail(NOT_FOUND, "该订单没有退款申请");
        return obj("refundMoney", rf.getDoubleValue("refundMoney"), "applyTime", rf.getLongValue("applyTime"),
                "approveTime", rf.getLongValue("approveTime"), "refundTime", rf.getLongValue("refundTime"));
    }

    private JSONObject commitComments(Req r) {
        JSONArray list = parseParam(r.need("commentList", "请填写评价"), JSONArray.class);
        if (list.isEmpty()) throw new Fail(BAD_PARAM, "请填写评价");
        List<JSONObject> done = new ArrayList<>();
        List<JSONObject> added = new ArrayList<>();
        for (Object x : list) {
            JSONObject c = (JSONObject) x;
            r.p.put("orderId", c.getString("orderId"));
            JSONObject o = userOrder(r, "orderId", 9);
            JSONObject item = null;
            for (Object it : o.getJSONArray("items")) {
                if (((JSONObject) it).getLongValue("rid") == c.getLongValue("orderItemId")) item = (JSONObject) it;
            }
            if (item == null) throw new Fail(NOT_FOUND, "订单商品不存在");
            for (String k : new String[]{"goodsScore", "deliverScore", "serviceScore"}) {
                if (c.getIntValue(k) < 1 || c.getIntValue(k) > 5) throw new Fail(BAD_PARAM, "请为商品评分");
            }
            added.add(obj("goodsId", item.getLongValue("goodsId"), "orderItemId", item.getLongValue("rid"), "commentorNick", r.user.getString("nick"),
                    "commentorAvata", r.user.getString("avata"), "comment", c.getString("comment") == null ? "" : c.getString("comment"),
                    "gmtCreate", System.currentTimeMillis(), "goodsScore", c.getIntValue("goodsScore"), "serviceScore", c.getString("serviceScore"),
                    "deliverScore", c.getString("deliverScore"), "imgUrls", c.getString("imgUrls") == null ? "" : c.getString("imgUrls")));
            done.add(o);
        }
        comments.addAll(added);
        for (JSONObject o : done) o.put("orderStatus", 10);
        return null;
    }

    // ---------------------------------------------------------------- payment

    /** Starts a payment of the amount now due; the provider (billing stand-in) reports it through markPaid. */
    private JSONObject payOrder(Req r, int channel) {
        JSONObject o = userOrder(r, "orderIds");
        int st = o.getIntValue("orderStatus");
        if (st == 11 || st == 12) throw new Fail(BAD_STATE, "订单已关闭");
        if (st != 0 && st != 1) throw new Fail(NOTHING_TO_PAY, "订单已支付");
        long now = System.currentTimeMillis();
        if (st == 1 && now < o.getLongValue("payStartTime")) throw new Fail(BAD_STATE, "尾款支付尚未开始");
        o.put("payChannel", channel);
        o.put("payDue", st == 0 && o.getIntValue("orderType") == 2 ? 1 : 2);
        String amount = money(executeAmount(o));
        String subject = o.getJSONArray("items").getJSONObject(0).getString("goodsName");
        if (channel == 1) {
            // Alipay's app payment expects an order string signed by the merchant, carrying sign
            // and sign_type fields. This string carries neither, and its fields are a fixed
            // partner plus the order's own values.
            return obj("linkStr", "partner=\"mall\"&out_trade_no=\"" + o.getString("orderId") + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + r.base + "/order/payResultOfAlipay\"");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(now / 1000);
        // WeChat Pay signs app-pay parameters with MD5 over the sorted pairs followed by "&key="
        // and the merchant key, and sends the upper-case hex. Here no key is appended and the hex
        // stays lower-case. The prepayid is the mall order id, not one issued by WeChat's unified
        // order.
        String sign = md5("appid=mall&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=mall&prepayid=" + o.getString("orderId") + "&timestamp=" + timestamp);
        return obj("appid", "mall", "partnerid", "mall", "prepayid", o.getString("orderId"), "noncestr", nonce, "timestamp", timestamp,
                "wxpackage", "Sign=WXPay", "sign", sign);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Paid when the stage due at the last pay request (deposit or all/balance) has been reported paid. */
    private JSONObject payResult(Req r, String key) {
        JSONObject o = userOrder(r, key);
        int due = o.getIntValue("payDue") == 0 ? 2 : o.getIntValue("payDue");
        // Nothing here receives a notification from Alipay or WeChat. payStatus only changes
        // through markPaid, so this check fails with UNPAID until a test has called it.
        if (o.getIntValue("payStatus") < due) throw new Fail(UNPAID, "订单未支付");
        return null;
    }

    // ---------------------------------------------------------------- wallet, feedback, uploads

    private JSONObject wallet(Req r) {
        return obj("isBinding", r.user.getIntValue("isBinding"), "accountMoney", r.user.getDoubleValue("accountMoney"),
                "payAccount", r.user.getString("payAccount"));
    }

    private JSONObject bindPay(Req r) {
        r.user.put("payAccount", r.need("account", "请输入支付宝账号"));
        r.user.put("isBinding", 1);
        return null;
    }

    private JSONObject cashApply(Req r) {
        if (r.user.getIntValue("isBinding") != 1) throw new Fail(BAD_STATE, "请先绑定支付宝账号");
        double money = r.dec("money", "请输入提现金额");
        double balance = r.user.getDoubleValue("accountMoney");
        if (money <= 0 || money > balance) throw new Fail(BAD_PARAM, "提现金额不能超过账户余额");
        r.user.put("accountMoney", round(balance - money));
        cashes.add(obj("owner", r.user.getString("mobile"), "money", money, "account", r.user.getString("payAccount"),
                "gmtCashed", System.currentTimeMillis(), "cashedType", 0));
        return null;
    }

    private JSONObject feedBack(Req r) {
        feedback.add(obj("owner", r.user.getString("mobile"), "description", r.need("description", "请输入反馈内容"), "time", System.currentTimeMillis()));
        return null;
    }

    private JSONObject appUpgrade(Req r) {
        JSONObject v = cat.getJSONObject("version").clone();
        v.put("appUrl", r.base + v.getString("appUrl"));
        return v;
    }

    private List<String> uploads(Req r) {
        if (r.uploads.isEmpty()) throw new Fail(BAD_PARAM, "请选择图片");
        List<String> urls = new ArrayList<>();
        for (Object[] u : r.uploads) urls.add(store(r, (String) u[0], (byte[]) u[1]));
        return urls;
    }
}
