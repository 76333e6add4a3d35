// Stands in for the app's real API server, which can't be had here: answers the app's requests from
// in-memory state seeded by /apistub/data.json. A request is a JSON body POSTed to /<path> (method, param,
// uid, pwd, deviceid); the answer is {code ("0" ok, "-1" error, "-2" not signed in, "-3" update the
// client), reason, msg, time, data}. The answers of each method are in Methods; this class holds the
// transport, the state and the signed-in user check.
package apistub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject db;
    final Random random = new Random();
    volatile boolean paid;
    int seq = 1000;
    private final HttpServer http;
    private final Methods methods = new Methods(this);

    private ApiServer(HttpServer http, JSONObject db) {
        this.http = http;
        this.db = db;
    }

    public static ApiServer start() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apistub/data.json")) {
            JSONObject db = new JSONObject(new String(in.readAllBytes(), UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ApiServer server = new ApiServer(http, db);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad /apistub/data.json", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        byte[] out;
        if (path.startsWith("theme/file/")) {
            out = themeFile(path.substring(11));
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            if (out == null) {
                status = 404;
                out = "not found".getBytes(UTF_8);
            }
        } else {
            out = answer(path, new String(ex.getRequestBody().readAllBytes(), UTF_8)).toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String path, String body) {
        try {
            return answer(path, body, new JSONObject().put("code", "0").put("reason", "ok").put("msg", "")
                    .put("time", LocalDateTime.now().format(TIME)));
        } catch (JSONException e) { // only strings are put in env, so none comes
            throw new IllegalStateException(e);
        }
    }

    private JSONObject answer(String path, String body, JSONObject env) throws JSONException {
        try {
            JSONObject req = body.isBlank() ? new JSONObject() : new JSONObject(body);
            JSONObject param = req.optJSONObject("param");
            env.put("data", methods.call(path, req, param == null ? new JSONObject() : param));
        } catch (Fail f) {
            env.put("code", f.code).put("reason", f.reason).put("msg", f.getMessage());
        } catch (RuntimeException | JSONException e) {
            env.put("code", "-1").put("reason", "bad request").put("msg", "请求有误：" + e.getMessage());
        }
        return env;
    }

    /** A zip of a few KB for a theme of the catalogue ("name.zip" or "name_0.zip"); null for others. */
    private byte[] themeFile(String file) throws IOException {
        String name = file.replaceFirst("\\.zip$", "").replaceFirst("_0$", "");
        try {
            if (methods.theme(name) == null) return null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("theme.txt"));
            zip.write((name + "\n").repeat(4096 / (name.length() + 1) + 1).getBytes(UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The user named by the body's uid and pwd, or a "-2" answer. */
    JSONObject signedIn(JSONObject req) throws JSONException {
        JSONObject u = find("users", "uid", req.optString("uid"));
        if (u == null || !u.optString("pwd").equals(req.optString("pwd")))
            throw new Fail("-2", "not signed in", "请先登录");
        return u;
    }

    JSONObject find(String list, String key, String value) throws JSONException {
        for (JSONObject o : objects(db.getJSONArray(list)))
            if (o.optString(key).equals(value)) return o;
        return null;
    }

    /** The user as the app stores it (data.user). */
    JSONObject pub(JSONObject u) throws JSONException {
        StringBuilder vipnum = new StringBuilder();
        for (Object n : list(arr(u, "vipnum"))) vipnum.append(n).append(';');
        JSONArray packs = arr(u, "packages");
        return new JSONObject().put("uid", u.getString("uid")).put("pwd", u.getString("pwd"))
                .put("answerphone", u.optString("answerphone")).put("point", u.optString("point", "0"))
                .put("pid", packs.length() == 0 ? "" : packs.getJSONObject(0).getString("id"))
                .put("vipnum", vipnum.toString()).put("vip", u.optString("vip", "0"))
                .put("balance", u.optString("balance", "0.00"));
    }

    /** The elements of a (none if a is null): Android's JSONArray is not Iterable. */
    static List<Object> list(JSONArray a) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.opt(i));
        return l;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> objects(JSONArray a) {
        return (List<JSONObject>) (List<?>) list(a);
    }

    /** The names of src that it has, copied (org.json's JSONObject(JSONObject, String...)). */
    static JSONObject pick(JSONObject src, String... names) throws JSONException {
        return new JSONObject(src, names);
    }

    /** A deep copy (org.json's new JSONObject(o.toMap())). */
    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    static JSONArray arr(JSONObject o, String key) throws JSONException {
        if (!o.has(key)) o.put(key, new JSONArray());
        return o.getJSONArray(key);
    }

    static JSONObject obj(JSONObject o, String key) throws JSONException {
        if (!o.has(key)) o.put(key, new JSONObject());
        return o.getJSONObject(key);
    }

    static BigDecimal money(JSONObject o, String key) {
        return new BigDecimal(o.optString(key, "0"));
    }

    static void putMoney(JSONObject o, String key, BigDecimal v) throws JSONException {
        o.put(key, v.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    static int points(JSONObject o, String key) {
        return Integer.parseInt(o.optString(key, "0"));
    }

    static Fail fail(String reason, String msg) {
        return new Fail("-1", reason, msg);
    }

    static final class Fail extends RuntimeException {
        final String code;
        final String reason;

        Fail(String code, String reason, String msg) {
            super(msg);
            this.code = code;
            this.reason = reason;
        }
    }
}
