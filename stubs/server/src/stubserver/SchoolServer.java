// Stand-in for the school's server behind http://app.service.example/app (accounts) and
// http://api.service.example/dafen (classes, students, scan totals), as ServerApi calls it.
// Plain JDK. State lives in memory, seeded from stubs/server/seed.txt; SMS codes are "sent" by
// printing the SMS text to standard output.
// Start: java stubs/server/src/stubserver/SchoolServer.java [seed file]   (listens on port 80)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers account, class-list and scan-total requests from in-memory state, handling each request
 * under a lock on the server. serve merges query and form or multipart fields into one map and
 * passes it to handle, which dispatches on the path and returns a map that json encodes, or null
 * for a 404. Paths under /dafen/ and three /app/user paths need a session_id issued by userInfo.
 * Codes are kept per phone and type for ten minutes and removed on use by register, bind and
 * reset. Seeded passwords are stored as MD5 hex; registered and reset ones as sent.
 */
public class SchoolServer {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    /** System property prefix under which the last code sent to each phone is published (for tests). */
    public static final String CODE_PROPERTY = "stubserver.code.";
    static final String HOST = "http://app.service.example";

    static class Account {
        String username, phone, password, name, avatarUrl = "";
        int exams, sheets;
    }

    static class SchoolClass {
        int id;
        String owner, name;
        List<Map<String, Object>> students = new ArrayList<>();
    }

    static class Code {
        String code;
        long expires;
    }

    final List<Account> accounts = new ArrayList<>();
    final List<SchoolClass> classes = new ArrayList<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>(); // phone + "/" + type
    final Map<String, String> qrLogins = new HashMap<>(); // qr token -> username
    final Map<String, byte[]> avatars = new HashMap<>(); // path -> image
    final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start(80, args.length > 0 ? args[0] : "stubs/server/seed.txt");
    }

    public static SchoolServer start(int port, String seedFile) throws IOException {
        SchoolServer server = new SchoolServer();
        server.load(seedFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", server::serve);
        http.start();
        System.setProperty("stubserver.port", String.valueOf(port));
        System.out.println("School server stand-in listening on port " + port);
        return server;
    }

    /** Seed lines: account user phone|- password name exams sheets / class id owner name / student classId id ticket name */
    void load(String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("account")) {
                Account a = new Account();
                a.username = f[1];
                a.phone = f[2].equals("-") ? "" : f[2];
                a.password = md5(f[3]);
                a.name = f[4];
                a.exams = Integer.parseInt(f[5]);
                a.sheets = Integer.parseInt(f[6]);
                accounts.add(a);
            } else if (f[0].equals("class")) {
                SchoolClass c = new SchoolClass();
                c.id = Integer.parseInt(f[1]);
                c.owner = f[2];
                c.name = f[3];
                classes.add(c);
            } else if (f[0].equals("student")) {
                for (SchoolClass c : classes) {
                    if (c.id == Integer.parseInt(f[1])) {
                        c.students.add(map("student_id", Integer.parseInt(f[2]), "student_ticket", f[3], "student_name", f[4]));
                    }
                }
            }
        }
    }

    void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            if (avatars.containsKey(path)) {
                out = avatars.get(path);
                type = "image/jpeg";
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                byte[] body = ex.getRequestBody().readAllBytes();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                Object reply = handle(path, p, files);
                if (reply == null) {
                    status = 404;
                    reply = error("404", "no such path: " + path);
                }
                out = json(reply).getBytes(StandardCharsets.UTF_8);
                System.out.println(path + " " + p + " -> " + (out.length < 300 ? new String(out, StandardCharsets.UTF_8) : out.length + " bytes"));
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object handle(String path, Map<String, String> p, Map<String, byte[]> files) {
        Account me = sessions.get(p.get("session_id"));
        boolean needsSession = path.startsWith("/dafen/") || path.equals("/app/user/bind_phone")
                || path.equals("/app/user/qrcode_login") || path.equals("/app/user/change_avatar");
        if (needsSession && me == null) {
            return error("99", "登录已失效，请重新登录");
        }
        String phone = p.getOrDefault("phone", "");
        Account owner = byPhone(phone);
        Object codeError;
        switch (path) {
            case "/app/user/login":
                Account a = null;
                for (Account each : accounts) {
                    String name = p.getOrDefault("username", "");
                    if (name.equals(each.username) || name.equals(each.phone)) a = each;
                }
                if (a == null) return error("3", "该账号不存在");
                if (!a.password.equals(p.get("password"))) return error("1", "密码错误");
                return userInfo(a);
            case "/app/user/is_phone_registered":
                return ok("done", owner != null ? 1 : 0);
            case "/app/user/send_verify_code":
                String codeType = p.getOrDefault("type", "");
                if (!phone.matches("1\\d{10}")) return error("2", "手机号码格式不正确");
                if (!codeType.equals("4") && owner != null) return error("4", "该手机号已被注册");
                if (codeType.equals("4") && owner == null) return error("3", "该手机号未注册");
                Code c = new Code();
                c.code = String.format("%06d", random.nextInt(1000000));
                c.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
                codes.put(phone + "/" + codeType, c);
                System.setProperty(CODE_PROPERTY + phone, c.code);
                System.out.println("SMS to " + phone + ": 【示例应用】您的验证码是" + c.code + "，10分钟内有效。");
                return ok("done", 1);
            case "/app/user/check_verify_code":
                codeError = checkCode(phone, p.get("type"), p.get("verifycode"), false);
                return codeError != null ? codeError : ok("done", 1);
            case "/app/user/phone_register":
                if (owner != null) return error("4", "该手机号已被注册");
                codeError = checkCode(phone, "1", p.get("verifycode"), true);
                if (codeError != null) return codeError;
                Account created = new Account();
                created.username = phone;
                created.phone = phone;
                created.password = p.get("password");
                created.name = "";
                accounts.add(created);
                return userInfo(created);
            case "/app/user/bind_phone":
                if (owner != null) return error("4", "该手机号已被注册");
                codeError = checkCode(phone, "2", p.get("verifycode"), true);
                if (codeError != null) return codeError;
                me.phone = phone;
                return ok("done", 1);
            case "/app/user/reset_password":
                if (owner == null) return error("3", "该手机号未注册");
                codeError = checkCode(phone, "4", p.get("verifycode"), true);
                if (codeError != null) return codeError;
                owner.password = p.get("password");
                return ok("done", 1);
            case "/app/user/qrcode_login":
                String token = p.getOrDefault("qrtoken", "");
                if (token.isEmpty() || qrLogins.containsKey(token)) return error("6", "二维码无效");
                qrLogins.put(token, me.username);
                System.out.println("QR token " + token + " signed in as " + me.username);
                return ok("done", 1);
            case "/app/user/change_avatar":
                byte[] image = files.get("avatar");
                if (image == null) return error("2", "没有上传头像");
                String avatarPath = "/app/avatar/" + UUID.randomUUID() + ".jpg";
                avatars.put(avatarPath, image);
                me.avatarUrl = HOST + avatarPath;
                return ok("done", 1, "avatar_url", me.avatarUrl);
            case "/dafen/dafen_class/class_list_and_stutents":
            case "/dafen/dafen_class/class_list":
                List<Object> list = new ArrayList<>();
                for (SchoolClass sc : classes) {
                    if (!sc.owner.equals(me.username)) continue;
                    Map<String, Object> item = map("class_id", sc.id, "class_name", sc.name, "student_total", sc.students.size());
                    if (path.endsWith("stutents")) item.put("student_list", sc.students);
                    list.add(item);
                }
                return ok("done", 1, "list", list);
            case "/dafen/dafen_student/student_list":
                for (SchoolClass sc : classes) {
                    if (sc.owner.equals(me.username) && String.valueOf(sc.id).equals(p.get("class_id"))) {
                        return ok("done", 1, "list", sc.students);
                    }
                }
                return error("7", "班级不存在");
            case "/dafen/statistics/pull_scan_info":
                return ok("done", 1, "number", me.exams, "sheets", me.sheets);
            case "/dafen/statistics/push_scan_info":
                try {
                    me.exams = Integer.parseInt(p.get("number"));
                    me.sheets = Integer.parseInt(p.get("sheets"));
                } catch (NumberFormatException e) {
                    return error("2", "参数错误");
                }
                return ok("done", 1);
            default:
                return null;
        }
    }

    Account byPhone(String phone) {
        for (Account a : accounts) {
            if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        }
        return null;
    }

    /** Returns an error envelope for a wrong or expired code, or null when the code was issued to this phone. */
    Object checkCode(String phone, String type, String code, boolean useUp) {
        Code c = codes.get(phone + "/" + type);
        if (c == null || !c.code.equals(code)) return error("5", "验证码错误");
        if (c.expires < System.currentTimeMillis()) return error("5", "验证码已过期");
        if (useUp) codes.remove(phone + "/" + type);
        return null;
    }

    Object userInfo(Account a) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, a);
        return ok("done", 1, "session_id", session, "phone", a.phone, "name", a.name.isEmpty() ? a.username : a.name,
                "phone_verified", a.phone.isEmpty() ? 0 : 1, "avatar_url", a.avatarUrl);
    }

    static Map<String, Object> ok(Object... data) {
        return map("response_status", "ok", "response_data", map(data));
    }

    static Map<String, Object> error(String code, String message) {
        return map("response_status", "error", "response_error_code", code, "response_error_message", message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object item : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(item));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (o instanceof Number) return o.toString();
        b.append('"');
        for (char ch : String.valueOf(o).toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher m = name.matcher(headers);
            if (!m.find()) continue;
            if (headers.contains("filename=")) files.put(m.group(1), content);
            else fields.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
