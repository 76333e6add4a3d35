// Part of the stand-in for the app's real API server (see ApiServer): what each method answers,
// computed from the request and the in-memory state. The telephone exchange, the weather service and
// the billing service behind the real server are stood in for here as well; no call or payment is made.
package apistub;

import static apistub.ApiServer.arr;
import static apistub.ApiServer.copy;
import static apistub.ApiServer.fail;
import static apistub.ApiServer.list;
import static apistub.ApiServer.money;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.objects;
import static apistub.ApiServer.pick;
import static apistub.ApiServer.points;
import static apistub.ApiServer.putMoney;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Methods {
    private static final String NUMBER = "\\+?\\d{5,20}";
    private static final String[] MALL = {"A", "B", "C"}, THEMES = {"A", "B"};
    private final ApiServer s;

    private interface User {
        JSONObject get() throws JSONException;
    }

    Methods(ApiServer s) {
        this.s = s;
    }

    JSONObject call(String path, JSONObject req, JSONObject p) throws JSONException {
        User u = () -> s.signedIn(req);
        return switch (path) {
            case "login/hand" -> login(req, p);
            case "login/bind/sqt001" -> bind(p);
            case "weather/get" -> weather(p);
            case "migrate/migrate" -> migrate(u.get(), p);
            case "sqt001/attendance/query" -> attendance(u.get(), null);
            case "sqt001/attendance/signin" -> attendance(u.get(), p.optString("date"));
            case "activity/egg/get" -> egg(u.get(), false);
            case "activity/egg/open" -> egg(u.get(), true);
            case "mall/list" -> mallList(u.get());
            case "mall/detail" -> mallDetail(u.get(), item(p.optString("id")));
            case "mall/buy" -> mallBuy(u.get(), item(p.optString("id")));
            case "mall/recommend/v2" -> recommend(p.optString("name"));
            case "package/get/sqt001" -> new JSONObject().put("package", arr(u.get(), "packages"));
            case "package/cancel" -> cancel(u.get(), p.optString("pid"));
            case "vipnum/add" -> vipnum(u.get(), p.optJSONArray("num"));
            case "message/send", "message/log", "message/detail", "message/asread" ->
                message(u.get(), path.substring(8), p);
            case "vip/theme" -> themes(u.get());
            case "contacts/get" -> contacts(u.get(), p.optJSONArray("cvers"));
            case "call/pstn", "call/sip" -> call(u.get(), p);
            case "pay/alipay", "pay/card", "pay/sms", "pay/mmarket" -> pay(u.get(), path.substring(4), p);
            default -> throw new ApiServer.Fail("-3", "update client", "客户端版本过旧，请升级");
        };
    }

    private JSONObject login(JSONObject req, JSONObject p) throws JSONException {
        String account = p.optString("account", req.optString("account"));
        String country = p.optString("country", req.optString("country", "86"));
        JSONObject u = s.find("users", "account", account);
        if (u == null) u = s.find("users", "uid", account);
        if (u == null || !u.getString("pwd").equals(p.optString("passwd"))
                || !country.equals(u.optString("country", "86")))
            throw fail("wrong account or password", "帐号或密码错误");
        return new JSONObject().put("msg", "登录成功").put("user", s.pub(u));
    }

    private JSONObject bind(JSONObject p) throws JSONException {
        JSONObject old = oldAccount(p.optString("oldid"), p.optString("passwd"));
        String mobile = p.optString("mobile");
        if (!p.optString("code").equals(s.db.getJSONObject("codes").optString(mobile, null)))
            throw fail("wrong code", "验证码错误");
        JSONObject u = s.find("users", "account", mobile);
        if (u == null) {
            u = new JSONObject().put("uid", String.valueOf(10000 + ++s.seq)).put("account", mobile)
                    .put("pwd", old.getString("passwd")).put("country", p.optString("country", "86"))
                    .put("answerphone", mobile).put("point", "0").put("balance", "0.00").put("vip", "0");
            s.db.getJSONArray("users").put(u);
        }
        return new JSONObject().put("msg", "绑定成功，转入余额" + moveBalance(old, u) + "元").put("user", s.pub(u));
    }

    private JSONObject migrate(JSONObject u, JSONObject p) throws JSONException {
        JSONObject old = oldAccount(p.optString("account"), p.optString("passwd"));
        return new JSONObject().put("msg", "迁移成功，转入余额" + moveBalance(old, u) + "元").put("user", s.pub(u));
    }

    private JSONObject oldAccount(String account, String passwd) throws JSONException {
        JSONObject old = s.find("old", "account", account);
        if (old == null || !old.getString("passwd").equals(passwd))
            throw fail("wrong account or password", "旧帐号或密码错误");
        return old;
    }

    private String moveBalance(JSONObject old, JSONObject u) throws JSONException {
        BigDecimal moved = money(old, "balance");
        putMoney(u, "balance", money(u, "balance").add(moved));
        putMoney(old, "balance", BigDecimal.ZERO);
        return moved.setScale(2).toPlainString();
    }

    /** Query (date null) or sign the date; the window is 30 days from today-15, today is "now". */
    private JSONObject attendance(JSONObject u, String date) throws JSONException {
        LocalDate today = LocalDate.now(), start = today.minusDays(15);
        JSONObject d = date == null ? new JSONObject() : signDay(u, date, false);
        JSONObject signed = obj(u, "signed"), days = new JSONObject();
        for (int i = 0; i < 30; i++) {
            String key = start.plusDays(i).toString();
            if (signed.has(key)) days.put(key, new JSONObject().put("type", "1").put("prize", signed.getString(key)));
            else if (i == 15) days.put(key, new JSONObject().put("type", "2").put("prize", "0"));
        }
        LocalDate last = signed.has(today.toString()) ? today : today.minusDays(1);
        int run = 0;
        while (signed.has(last.minusDays(run).toString())) run++;
        JSONObject sign = s.db.getJSONObject("sign");
        return d.put("start", start.toString()).put("now", today.toString()).put("signin", days)
                .put("summary", new JSONObject().put("continuation", String.valueOf(run))
                        .put("signdays", String.valueOf(signed.length())))
                .put("headimg", sign.getJSONArray("headimg")).put("readme", sign.getString("readme"))
                .put("winners", sign.getString("winners")).put("user", s.pub(u));
    }

    /** Signs the date: today, or (paid) a past day of the window. */
    private JSONObject signDay(JSONObject u, String date, boolean paid) throws JSONException {
        LocalDate today = LocalDate.now(), day;
        try {
            day = LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw fail("bad date", "日期有误：" + date);
        }
        JSONObject signed = obj(u, "signed");
        if (day.isBefore(today.minusDays(15)) || day.isAfter(today) || !paid && !day.equals(today) || signed.has(date))
            throw fail("cannot sign", "这一天不能签到");
        List<JSONObject> prizes = new ArrayList<>();
        prizes.addAll(objects(s.db.getJSONObject("sign").getJSONArray("prizes")));
        Collections.shuffle(prizes, s.random);
        JSONObject hit = prizes.remove(0);
        JSONArray others = new JSONArray();
        for (JSONObject o : prizes.subList(0, Math.min(5, prizes.size()))) others.put(o.getString("text"));
        signed.put(date, hit.getString("text"));
        u.put("point", String.valueOf(points(u, "point") + hit.optInt("point")));
        return new JSONObject().put("msg", "签到成功").put("hit", hit.getString("text")).put("prize", others);
    }

    private JSONObject egg(JSONObject u, boolean open) throws JSONException {
        JSONObject egg = s.db.getJSONObject("egg");
        int free = u.optInt("eggfree", egg.getInt("free")), cost = egg.getInt("integral");
        String msg = "";
        if (open) {
            if (free > 0) free--;
            else if (points(u, "point") >= cost) u.put("point", String.valueOf(points(u, "point") - cost));
            else throw fail("not enough points", "积分不足，砸蛋需要" + cost + "积分");
            JSONArray draws = egg.getJSONArray("points");
            int won = draws.getInt(s.random.nextInt(draws.length()));
            u.put("point", String.valueOf(points(u, "point") + won));
            msg = won > 0 ? "恭喜砸中" + won + "积分" : "很遗憾，这次没有砸中";
            u.put("eggfree", free).put("egglast", msg);
        }
        return new JSONObject().put("msg", msg).put("freetimes", String.valueOf(free))
                .put("integral", String.valueOf(cost)).put("rule", egg.getString("rule"))
                .put("last", u.optString("egglast")).put("point", u.optString("point", "0"));
    }

    private JSONObject mallList(JSONObject u) throws JSONException {
        JSONObject mall = s.db.getJSONObject("mall");
        JSONObject d = pick(mall, "toptext", "toplink", "adimg", "adlink", "service")
                .put("balance", u.getString("balance"));
        for (String sec : MALL) {
            JSONArray body = new JSONArray();
            for (JSONObject it : objects(mall.getJSONObject(sec).getJSONArray("body"))) {
                boolean owned = false;
                for (JSONObject pk : objects(arr(u, "packages"))) owned |= it.getString("id").equals(pk.optString("item"));
                body.put(pick(it, "id", "img", "name", "price", "info", "mark").put("userinfo", owned ? "已购买" : ""));
            }
            d.put(sec, new JSONObject().put("title", mall.getJSONObject(sec).getString("title")).put("body", body));
        }
        return d;
    }

    private JSONObject item(String id) throws JSONException {
        for (String sec : MALL)
            for (JSONObject o : objects(s.db.getJSONObject("mall").getJSONObject(sec).getJSONArray("body")))
                if (o.getString("id").equals(id)) return o;
        throw fail("unknown item", "没有这个商品");
    }

    private JSONObject mallDetail(JSONObject u, JSONObject it) throws JSONException {
        boolean can = money(u, "balance").compareTo(money(it, "price")) >= 0;
        return pick(it, "name", "img", "info", "price", "detail", "title").put("nowtime", now())
                .put("endtime", LocalDate.now().plusDays(it.getInt("days")).toString())
                .put("canbuy", can ? "1" : "0").put("button", can ? "立即购买" : "余额不足");
    }

    private JSONObject mallBuy(JSONObject u, JSONObject it) throws JSONException {
        BigDecimal left = money(u, "balance").subtract(money(it, "price"));
        if (left.signum() < 0) throw fail("balance too low", "余额不足，请先充值");
        putMoney(u, "balance", left);
        arr(u, "packages").put(new JSONObject().put("id", "P" + ++s.seq).put("name", it.getString("name"))
                .put("endtime", LocalDate.now().plusDays(it.getInt("days")).toString()).put("item", it.getString("id")));
        return new JSONObject().put("msg", "购买成功：" + it.getString("name")).put("balance", u.getString("balance"))
                .put("user", s.pub(u));
    }

    private JSONObject recommend(String name) throws JSONException {
        JSONObject r = s.db.getJSONObject("recommend").optJSONObject(name);
        if (r == null) throw fail("unknown recommend", "暂无推荐");
        return copy(r);
    }

    private JSONObject cancel(JSONObject u, String pid) throws JSONException {
        JSONArray packs = arr(u, "packages");
        for (int i = 0; i < packs.length(); i++)
            if (packs.getJSONObject(i).getString("id").equals(pid))
                return new JSONObject().put("msg", "已退订：" + ((JSONObject) packs.remove(i)).getString("name"));
        throw fail("unknown package", "没有这个套餐");
    }

    private JSONObject vipnum(JSONObject u, JSONArray nums) throws JSONException {
        JSONArray kept = arr(u, "vipnum");
        List<String> add = new ArrayList<>();
        for (Object n : list(nums)) {
            if (!String.valueOf(n).matches("\\d{5,15}")) throw fail("bad number", "号码格式不对：" + n);
            add.add(String.valueOf(n));
        }
        for (String n : add) if (!list(kept).contains(n)) kept.put(n);
        return new JSONObject().put("msg", "VIP号码已保存").put("num", kept).put("user", s.pub(u));
    }

    private JSONObject message(JSONObject u, String what, JSONObject p) throws JSONException {
        JSONArray all = arr(u, "messages");
        JSONObject d = new JSONObject();
        switch (what) {
            case "send" -> {
                String to = p.optString("to"), text = p.optString("msg"), now = now();
                if (to.isBlank() || text.isBlank()) throw fail("missing param", "收件人和内容不能为空");
                JSONObject m = new JSONObject().put("i", String.valueOf(++s.seq)).put("t", "1")
                        .put("h", p.optString("title")).put("b", text).put("w", now).put("e", "").put("r", now)
                        .put("from", u.getString("uid")).put("to", to);
                all.put(m);
                JSONObject peer = s.find("users", "uid", to);
                if (peer == null) peer = s.find("users", "account", to);
                if (peer != null && peer != u) arr(peer, "messages").put(copy(m).put("r", ""));
                d.put("msg", "已发送").put("id", m.getString("i"));
            }
            case "log" -> {
                long after = p.optString("msgid").matches("\\d+") ? Long.parseLong(p.getString("msgid")) : 0;
                JSONArray content = new JSONArray();
                for (JSONObject o : objects(all)) if (Long.parseLong(o.getString("i")) > after) content.put(o);
                d.put("content", content);
            }
            case "detail" -> {
                JSONObject m = byId(all, p.optString("id"));
                if (m == null) throw fail("unknown message", "没有这条消息");
                d.put("text", m.getString("t")).put("detail", m.getString("b"));
            }
            default -> {
                int n = 0;
                JSONArray ids = p.optJSONArray("msgid");
                for (Object id : list(ids)) {
                    JSONObject m = byId(all, String.valueOf(id));
                    if (m != null && m.getString("r").isEmpty()) {
                        m.put("r", now());
                        n++;
                    }
                }
                d.put("msg", "已读" + n + "条").put("count", n);
            }
        }
        return d;
    }

    private static JSONObject byId(JSONArray all, String id) throws JSONException {
        for (JSONObject o : objects(all)) if (o.getString("i").equals(id)) return o;
        return null;
    }

    JSONObject theme(String name) throws JSONException {
        JSONObject themes = s.db.getJSONObject("themes");
        for (String g : THEMES)
            for (JSONObject o : objects(themes.getJSONObject(g).getJSONArray("body")))
                if (o.getString("name").equals(name)) return o;
        return null;
    }

    private JSONObject themes(JSONObject u) throws JSONException {
        JSONObject themes = s.db.getJSONObject("themes"), d = new JSONObject().put("vip", u.optString("vip", "0"));
        for (String g : THEMES) {
            JSONArray body = new JSONArray();
            for (JSONObject t : objects(themes.getJSONObject(g).getJSONArray("body"))) {
                String file = s.url() + "/theme/file/" + URLEncoder.encode(t.getString("name"), UTF_8).replace("+", "%20");
                body.put(pick(t, "type", "needvip", "name", "img", "tlmark", "brmark")
                        .put("download", file + ".zip").put("download0", file + "_0.zip"));
            }
            d.put(g, new JSONObject().put("title", themes.getJSONObject(g).getString("title")).put("body", body));
        }
        return d;
    }

    /** cvers: [{"id":"1","ver":"3"},...]; answers the contacts whose ver is above the one sent (0 if none). */
    private JSONObject contacts(JSONObject u, JSONArray cvers) throws JSONException {
        Map<String, Integer> known = new HashMap<>();
        for (Object o : list(cvers))
            if (o instanceof JSONObject c) known.put(c.optString("id"), c.optInt("ver"));
        JSONArray out = new JSONArray();
        for (JSONObject c : objects(arr(u, "contacts")))
            if (c.optInt("ver") > known.getOrDefault(c.getString("id"), 0)) out.put(c);
        return new JSONObject().put("contacts", out);
    }

    /** City by the number's prefix (else by its digit sum), then three days made from city and date. */
    private JSONObject weather(JSONObject p) throws JSONException {
        String phone = p.optString("phone");
        if (!phone.matches(NUMBER)) throw fail("bad phone", "号码有误");
        JSONArray cities = s.db.getJSONObject("weather").getJSONArray("cities");
        JSONObject city = null;
        for (JSONObject o : objects(cities))
            for (Object pre : list(o.getJSONArray("prefix")))
                if (city == null && phone.replace("+86", "").startsWith((String) pre)) city = o;
        if (city == null) city = cities.getJSONObject(phone.chars().map(c -> c == '+' ? 0 : c - '0').sum() % cities.length());
        LocalDate today = LocalDate.now();
        JSONArray days = new JSONArray();
        for (int i = 0; i < 3; i++) {
            LocalDate day = today.plusDays(i);
            int h = Math.abs((city.getString("city") + day).hashCode());
            int low = city.getInt("temp") + (int) Math.round(10 * Math.cos((day.getDayOfYear() - 200) * 2 * Math.PI / 365)) + h % 5 - 2;
            days.put(new JSONObject().put("date", day.toString()).put("type", String.valueOf(1 + h % 5))
                    .put("low", String.valueOf(low)).put("high", String.valueOf(low + 4 + h / 5 % 6)));
        }
        return new JSONObject().put("phone", phone).put("city", city.getString("city")).put("date", today.toString()).put("days", days);
    }

    /** States: 257 (0x0101) placed; bad form 511 (0x01ff, the number-error code). Rates are numbers. */
    private JSONObject call(JSONObject u, JSONObject p) throws JSONException {
        JSONArray called = p.optJSONArray("called");
        if (called == null || called.length() == 0) throw fail("no number", "没有被叫号码");
        JSONArray out = new JSONArray();
        for (Object o : list(called)) {
            String n = String.valueOf(o);
            boolean good = n.matches(NUMBER);
            JSONObject c = new JSONObject().put("phone", n).put("state", good ? "257" : "511")
                    .put("rate", good ? rate(n) : 0);
            out.put(good ? c.put("callnum", "95013" + n.replace("+", "")) : c);
        }
        String caller = p.optString("caller");
        return new JSONObject().put("isask", 0).put("package", s.pub(u).getString("pid")).put("called", out)
                .put("caller", new JSONObject().put("phone", caller).put("rate", caller.matches(NUMBER) ? rate(caller) : 0));
    }

    private double rate(String number) throws JSONException {
        String n = number.startsWith("+") ? "00" + number.substring(1) : number;
        double rate = 0;
        int best = -1;
        for (JSONObject r : objects(s.db.getJSONArray("rates"))) {
            String pre = r.getString("prefix");
            if (n.startsWith(pre) && pre.length() > best) {
                best = pre.length();
                rate = r.getDouble("rate");
            }
        }
        return rate;
    }

    /** Unpaid unless a test called setPaid(true); a paid "attendance" extension signs that day. */
    private JSONObject pay(JSONObject u, String kind, JSONObject p) throws JSONException {
        boolean paid = s.paid;
        String flag = paid ? "1" : "0", order = "SQT" + LocalDate.now().toString().replace("-", "") + ++s.seq;
        JSONObject d = new JSONObject().put("paid", flag).put("ispay", flag).put("orderid", order)
                .put("msg", paid ? "支付成功" : "订单已生成，尚未支付");
        switch (kind) {
            case "alipay" -> {
                BigDecimal amount = new BigDecimal(p.optString("amount"));
                if (amount.signum() <= 0) throw fail("bad amount", "金额有误");
                d.put("payinfo", "partner=\"apistub\"&out_trade_no=\"" + order + "\"&subject=\"" + p.optString("subject")
                        + "\"&body=\"" + p.optString("body") + "\"&total_fee=\"" + amount.setScale(2) + "\"&uid=\""
                        + u.getString("uid") + "\"&notify_url=\"" + s.url() + "/pay/notify\"");
            }
            case "card" -> {
                if (p.optString("num").isBlank() || p.optString("pwd").isBlank())
                    throw fail("missing card", "请输入卡号和密码");
                d.put("msg", paid ? "充值卡支付成功" : "充值卡未被接受，支付未完成");
            }
            case "sms" -> d.put("sms", new JSONObject().put("number", "1065800000")
                    .put("content", "SQT " + p.optString("paykey") + " " + order));
            default -> { }
        }
        if (paid && "attendance".equals(p.optString("extendkey"))) {
            try {
                d.put("sign", signDay(u, p.optString("extendval"), true));
            } catch (ApiServer.Fail notSignable) {
                d.put("sign", notSignable.getMessage());
            }
        }
        return d;
    }

    private static String now() {
        return LocalDateTime.now().format(ApiServer.TIME);
    }
}
