/*
 * Stand-in for the app's API server, written from the app's calls (not the real server). It keeps
 * the data of data.json in memory, computes every reply from it, and listens on 127.0.0.1 only.
 * Every API reply is HTTP 200 with JSON in UTF-8; the outcome is in the body, as the app expects.
 */
package in.gov.sydanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    // Keys of the user row the login reply carries (LoginUserModel).
    private static final String[] USER_ROW = {"user_id", "user_name", "name", "password", "state_code",
            "district_code", "cluster_code", "mobile_no", "role_id", "salt"};
    private static final String[] CODES = {"state_code", "district_code", "cluster_code"};

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> postTokens = new HashMap<>();
    private final List<JsonObject> uploads = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int lastId;

    /** Starts a server on the port (0 = a free one) with the data of data.json. */
    public static StubServer start(int port) {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            StubServer stub = new StubServer(new Gson().fromJson(in, JsonObject.class), port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
    }

    private StubServer(JsonObject data, int port) throws IOException {
        this.data = data;
        // data.json has plain passwords; only the salts and the first hash round are kept.
        for (JsonElement user : data.getAsJsonArray("users")) {
            setPassword(user.getAsJsonObject(), str(user.getAsJsonObject(), "password"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The app appends raw path segments; empty ones (icap_summary_specific//) are kept, and the
            // added "/" makes seg[1] always exist.
            String[] seg = (ex.getRequestURI().getPath().substring(1) + "/").split("/", -1);
            if (seg[0].equals("pictures") && pictures.containsKey(seg[1])) {
                String type = URLConnection.guessContentTypeFromName(seg[1]);
                send(ex, 200, type == null ? "application/octet-stream" : type, pictures.get(seg[1]));
                return;
            }
            JsonElement reply = route(ex, seg);
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", obj("msg", "Not found").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private JsonElement route(HttpExchange ex, String[] seg) throws IOException {
        JsonObject user = tokens.get(ex.getRequestHeaders().getFirst("token"));
        switch (seg[0]) {
            case "get_salt":
                return salt(seg[1]);
            case "RurbanLogin":
                return login(form(ex));
            case "register":
                return register(form(ex));
            case "icap_summary_specific":
                return recordSummary("icaps", seg[1], seg[2]);
            case "icap_summery":
                return recordSummary("icaps", "", "");
            case "dpr_summery_specific":
                return recordSummary("dprs", seg[1], seg[2]);
            case "dpr_summery":
                return recordSummary("dprs", "", "");
            case "work_summery_specific":
                return workSummary(seg[1], seg[2]);
            case "work_summery":
                return workSummary("", "");
            case "getNotificationData":
                return notificationData(form(ex).getOrDefault("clusters", ""));
            case "getAppVersion":
                return data.get("app_version");
            case "getWork":
            case "getWorkDetailsByCluster":
                return user == null ? rejected() : works(user, seg[1]);
            case "getWorkWiseGpSpecific":
                return user == null ? rejected() : workGps(user, seg[1], seg[2]);
            case "getClusterdetails":
                return user == null ? rejected() : clusterDetails(seg[1]);
            case "getPostToken":
                return user == null ? rejected() : postToken(user);
            case "getUploadedWorkDetails":
                return uploadedWorkDetails(user, seg[1]);
            case "uploadMultipleFilesDynamic":
                return upload(ex);
            default:
                return null;
        }
    }

    private JsonObject salt(String userName) {
        JsonObject user = find("users", "user_name", userName);
        // Here "0" means an unknown user name.
        if (user == null) {
            return obj("error", "0", "msg", "Invalid user name");
        }
        return obj("error", "1", "salt", str(user, "salt"), "d_salt", str(user, "d_salt"));
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject user = find("users", "user_name", form.get("user_name"));
        if (user == null) {
            return obj("error", "1", "msg", "Invalid user name");
        }
        // The app posts hex(SHA256(d_salt + hex(SHA256(salt + password + salt)) + d_salt)); the
        // stored password is the inner hash.
        String d = str(user, "d_salt");
        if (!hex(sha256(d + str(user, "password") + d)).equals(form.get("password"))) {
            return obj("error", "1", "msg", "Invalid password");
        }
        String token = random(32);
        tokens.put(token, user);
        JsonObject row = new JsonObject();
        for (String key : USER_ROW) {
            if (user.has(key)) {
                row.add(key, user.get(key));
            }
        }
        JsonObject reply = obj("error", "0", "msg", "Login successful", "token", token);
        reply.add("user_data", row);
        return reply;
    }

    private JsonObject register(Map<String, String> form) {
        String userName = form.get("user_name");
        if (find("users", "user_name", userName) != null) {
            return obj("error", "true", "msg", "User name " + userName + " is already taken");
        }
        if (!form.get("password").equals(form.get("confirm_password"))) {
            return obj("error", "true", "msg", "Password and confirm password do not match");
        }
        int lastUserId = 0;
        for (JsonElement e : data.getAsJsonArray("users")) {
            lastUserId = Math.max(lastUserId, Integer.parseInt(str(e.getAsJsonObject(), "user_id")));
        }
        JsonObject user = obj("user_id", String.valueOf(lastUserId + 1), "user_name", userName,
                "name", form.get("name"), "mobile_no", form.get("mobile_no"), "email_id", form.get("email_id"));
        // Role by level: 1 ministry (no codes), 2 state, 3 district, 4 cluster.
        int level = 1;
        for (String key : CODES) {
            String code = form.getOrDefault(key, "");
            if (!code.isEmpty() && !code.equals("0")) {
                user.addProperty(key, code);
                level++;
            }
        }
        user.addProperty("role_id", String.valueOf(level));
        setPassword(user, form.get("password"));
        data.getAsJsonArray("users").add(user);
        return obj("error", "false", "msg", "Registered successfully, please log in");
    }

    /** ICAP or DPR counts within the scope. */
    private JsonObject recordSummary(String records, String type, String code) {
        int submitted = 0, accepted = 0, rejected = 0, pending = 0;
        for (JsonElement e : data.getAsJsonArray(records)) {
            JsonObject record = e.getAsJsonObject();
            if (inScope(str(record, "cluster_code"), type, code)) {
                submitted++;
                String status = str(record, "status");
                accepted += status.equals("accepted") ? 1 : 0;
                rejected += status.equals("rejected") ? 1 : 0;
                pending += status.equals("pending") ? 1 : 0;
            }
        }
        return obj("submitted", "" + submitted, "accepted", "" + accepted, "rejected", "" + rejected, "pending", "" + pending);
    }

    /** Work counts within the scope: started = Initiated ("4"), progress = Ongoing ("2"), completed = "3". */
    private JsonObject workSummary(String type, String code) {
        int total = 0, started = 0, progress = 0, completed = 0;
        for (JsonElement e : data.getAsJsonArray("works")) {
            JsonObject work = e.getAsJsonObject();
            if (inScope(str(work, "cluster_code"), type, code)) {
                total++;
                String status = str(work, "status");
                started += status.equals("4") ? 1 : 0;
                progress += status.equals("2") ? 1 : 0;
                completed += status.equals("3") ? 1 : 0;
            }
        }
        return obj("total", "" + total, "started", "" + started, "progress", "" + progress, "work_completed", "" + completed);
    }

    private JsonArray notificationData(String clusters) {
        JsonArray reply = new JsonArray();
        for (String cluster : clusters.trim().split("\\s+")) {
            if (!cluster.isEmpty()) {
                int count = 0;
                for (JsonElement e : data.getAsJsonArray("works")) {
                    count += str(e.getAsJsonObject(), "cluster_code").equals(cluster) ? 1 : 0;
                }
                reply.add(obj("cluster_code", cluster, "work_count", "" + count));
            }
        }
        return reply;
    }

    /** The works of one cluster that the user may see (WorkModelNew rows). */
    private JsonObject works(JsonObject user, String clusterCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            String cc = str(w, "cluster_code");
            if (cc.equals(clusterCode) && visible(user, cc)) {
                JsonObject c = find("clusters", "cluster_code", cc);
                list.add(obj("work_id", str(w, "work_id"), "component_id", str(w, "component_id"),
                        "work_code", str(w, "work_code"), "work_name", str(w, "work_name"),
                        "target_date", str(w, "target_date"), "gp_code", w.getAsJsonArray("gp_codes").get(0).getAsString(),
                        "subcomponent_id", str(w, "subcomponent_id"), "sanction_date", str(w, "sanction_date"),
                        "sanction_no", str(w, "sanction_no"), "sanctioned_amount", str(w, "sanctioned_amount"),
                        "work_description", str(w, "work_description"), "district_code", str(c, "district_code"),
                        "state_code", str(c, "state_code"), "cluster_code", cc, "start_date", str(w, "start_date"),
                        "state_name", str(find("states", "state_code", str(c, "state_code")), "state_name"),
                        "component_name", str(find("components", "component_id", str(w, "component_id")), "component_name"),
                        "subcomponent", str(find("subcomponents", "subcomponent_id", str(w, "subcomponent_id")), "subcomponent_name"),
                        "status", str(w, "status"), "created_on", str(w, "created_on"), "updated_on", str(w, "updated_on"),
                        "cluster_name", str(c, "cluster_name"),
                        "district_name", str(find("districts", "district_code", str(c, "district_code")), "district_name")));
            }
        }
        if (list.size() == 0) {
            return obj("status", "0", "msg", "No work found");
        }
        JsonObject reply = obj("status", "1", "msg", list.size() + " works found");
        reply.add("work", list);
        return reply;
    }

    /** One row per work and GP (WorkGpModel) in the scope; level "xxx" means the user's whole scope. */
    private JsonObject workGps(JsonObject user, String level, String code) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            String cc = str(w, "cluster_code");
            if (visible(user, cc) && inScope(cc, level, code)) {
                JsonObject c = find("clusters", "cluster_code", cc);
                for (JsonElement gp : w.getAsJsonArray("gp_codes")) {
                    list.add(obj("work_id", str(w, "work_id"), "work_code", str(w, "work_code"),
                            "work_name", str(w, "work_name"), "component_id", str(w, "component_id"),
                            "sub_component_id", str(w, "subcomponent_id"), "gp_code", gp.getAsString(),
                            "gp_name", str(find("gps", "gp_code", gp.getAsString()), "gp_name"),
                            "state_code", str(c, "state_code"),
                            "state_name", str(find("states", "state_code", str(c, "state_code")), "state_name"),
                            "district_code", str(c, "district_code"),
                            "district_name", str(find("districts", "district_code", str(c, "district_code")), "district_name"),
                            "cluster_code", cc, "creation_datetime", str(w, "created_on"),
                            "updation_datetime", str(w, "updated_on")));
                }
            }
        }
        if (list.size() == 0) {
            return obj("status", "0", "msg", "No GP found");
        }
        JsonObject reply = obj("status", "1", "msg", list.size() + " GPs found");
        reply.add("work", list);
        return reply;
    }

    private JsonObject clusterDetails(String clusterCode) {
        JsonObject c = find("clusters", "cluster_code", clusterCode);
        if (c == null) {
            return obj("status", "0", "msg", "No cluster found");
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        int gps = 0;
        for (JsonElement e : data.getAsJsonArray("gps")) {
            gps += str(e.getAsJsonObject(), "cluster_code").equals(clusterCode) ? 1 : 0;
        }
        row.addProperty("total_gp", "" + gps);
        row.addProperty("state_name", str(find("states", "state_code", str(c, "state_code")), "state_name"));
        row.addProperty("district_name", str(find("districts", "district_code", str(c, "district_code")), "district_name"));
        JsonObject reply = obj("status", "1", "msg", "");
        JsonArray list = new JsonArray();
        list.add(row);
        reply.add("cluster", list);
        return reply;
    }

    private JsonObject postToken(JsonObject user) {
        String postToken = random(32);
        postTokens.put(postToken, user);
        return obj("status", "1", "msg", "", "post_token", postToken);
    }

    private JsonObject uploadedWorkDetails(JsonObject user, String workCode) {
        JsonObject details;
        if (user == null) {
            details = rejected();
        } else {
            JsonArray list = new JsonArray();
            for (JsonObject upload : uploads) {
                if (str(upload, "work_code").equals(workCode)) {
                    list.add(upload);
                }
            }
            details = list.size() == 0 ? obj("status", "0", "msg", "No images uploaded yet")
                    : obj("status", "1", "msg", list.size() + " uploads found");
            details.add("data", list);
        }
        JsonArray array = new JsonArray();
        array.add(details);
        JsonObject reply = new JsonObject();
        reply.add("details", array);
        return reply;
    }

    /** The multipart upload: photos (upload_Files[]) with captions (description[]) and the record's fields. */
    private JsonObject upload(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
        m.find();
        Map<String, String> fields = new HashMap<>();
        List<String[]> files = new ArrayList<>();
        List<byte[]> fileBytes = new ArrayList<>();
        List<String> descriptions = new ArrayList<>();
        byte[] body = readBody(ex);
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with the delimiter without its leading CRLF.
        int pos = indexOf(body, "--" + m.group(1), 0) + delimiter.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersEnd = indexOf(body, "\r\n\r\n", pos);
            int next = indexOf(body, new String(delimiter, StandardCharsets.ISO_8859_1), headersEnd + 4);
            String headers = new String(body, pos + 2, headersEnd - pos - 2, StandardCharsets.ISO_8859_1);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (fileName != null) {
                files.add(new String[]{name, fileName});
                fileBytes.add(content);
            } else if (name.equals("description[]")) {
                descriptions.add(new String(content, StandardCharsets.UTF_8));
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + delimiter.length;
        }

        JsonObject user = tokens.get(fields.get("token"));
        if (user == null) {
            return obj("error_code", "401", "msg", "Invalid Access Token");
        }
        // The post token is good for one upload of the user it was issued to.
        if (postTokens.remove(fields.get("post_token")) != user) {
            return obj("error_code", "1", "msg", "Invalid post token");
        }
        JsonObject work = find("works", "work_code", fields.get("work_code"));
        if (work == null) {
            return obj("error_code", "1", "msg", "Unknown work " + fields.get("work_code"));
        }
        String stage = fields.getOrDefault("work_stage", "");
        String status = stage.equalsIgnoreCase("Initiated") ? "4" : stage.equalsIgnoreCase("Ongoing") ? "2"
                : stage.equalsIgnoreCase("Completed") ? "3" : null;
        if (status != null) {
            work.addProperty("status", status);
            work.addProperty("updated_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        String uploadId = String.valueOf(++lastId);
        JsonArray images = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            String id = String.valueOf(++lastId);
            String picture = id + "_" + files.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
            pictures.put(picture, fileBytes.get(i));
            images.add(obj("id", id, "uploaded_id", uploadId, "picture_path", getBaseUrl() + "pictures/" + picture,
                    "latitude", fields.get("lattitude"), "longitude", fields.get("longitutde"),
                    "description", i < descriptions.size() ? descriptions.get(i) : ""));
        }
        JsonObject upload = obj("uploaded_id", uploadId, "work_code", str(work, "work_code"),
                "upload_time", fields.get("upload_time"), "name", str(user, "name"), "user_name", str(user, "user_name"),
                "gp_code", fields.get("gp_code"), "work_stage", stage);
        upload.add("images_detils", images);
        uploads.add(upload);
        return obj("error_code", "0", "msg", "Uploaded successfully");
    }

    private static JsonObject rejected() {
        return obj("status", "401", "msg", "Invalid Access Token");
    }

    /** True when the cluster lies in the scope: type state, district or cluster with its code; else everything. */
    private boolean inScope(String clusterCode, String type, String code) {
        if (type.equals("state") || type.equals("district") || type.equals("cluster")) {
            return str(find("clusters", "cluster_code", clusterCode), type + "_code").equals(code);
        }
        return true;
    }

    /** True when each code the user has matches the cluster's (a ministry user has none). */
    private boolean visible(JsonObject user, String clusterCode) {
        JsonObject c = find("clusters", "cluster_code", clusterCode);
        for (String key : CODES) {
            if (!str(user, key).isEmpty() && !str(user, key).equals(str(c, key))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** New salts, and the first round of the app's hash as the stored password. */
    private static void setPassword(JsonObject user, String password) {
        String salt = random(10);
        user.addProperty("salt", salt);
        user.addProperty("d_salt", random(10));
        user.addProperty("password", hex(sha256(salt + password + salt)));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of all 32 bytes, 64 digits with leading zeros, as LoginActivity.toHexString writes it. */
    private static String hex(byte[] hash) {
        StringBuilder hex = new StringBuilder(new BigInteger(1, hash).toString(16));
        while (hex.length() < 64) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    private static String random(int length) {
        return (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, length);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readBody(ex), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] body, String text, int from) {
        byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = from; i <= body.length - t.length; i++) {
            int j = 0;
            while (j < t.length && body[i + j] == t[j]) {
                j++;
            }
            if (j == t.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
