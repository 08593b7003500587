// Stand-in for the app's REST server, which is not available: a small working replacement on the
// JDK's HttpServer and Gson. It keeps users, tokens, devices, hourly and day records, settings and
// the firmware folder's newest zip in memory and answers from what it was sent, with the keys of
// the models in com.app.bledemo.models.
// Start alone: java -cp <classes and gson> com.app.bledemo.stubserver.StubServer <port> [firmware folder]
package com.app.bledemo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /**
     * The app sends Authorization as Constant.str_Bearear followed by the token, with no space.
     */
    private static final String BEARER = "Bearer";

    private final HttpServer server;
    private final File firmwareDir;
    private int nextId = 1;
    /**
     * All users, tokens, devices, records and settings live only in these fields, so a stopped or
     * restarted server starts again with none of them.
     */
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> facebookUsers = new HashMap<>();
    private final Map<String, JsonObject> gadgets = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();

    /**
     * A user: the profile the app reads from /api/user, the password, and the records sent.
     */
    private static class User {
        final JsonObject profile = new JsonObject();
        String password;
        final List<JsonObject> hours = new ArrayList<>();
        final List<JsonObject> days = new ArrayList<>();
    }

    private StubServer(int port, File firmwareDir) throws IOException {
        this.firmwareDir = firmwareDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one (see getPort). firmwareDir may be null.
     */
    public static StubServer start(int port, File firmwareDir) throws IOException {
        StubServer stubServer = new StubServer(port, firmwareDir);
        stubServer.server.start();
        return stubServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the strack.base.url property.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The day records the user of this token has sent; nothing in the API reads them back.
     */
    public List<JsonObject> days(String token) {
        return tokens.get(token).days;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("Stub server on " + stubServer.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException | IOException e) {
            sendError(exchange, 500, e.toString());
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JsonObject body = readBody(exchange);
        if (method.equals("POST") && path.equals("/api/signup")) {
            signup(exchange, body);
        } else if (method.equals("POST") && path.equals("/api/login")) {
            login(exchange, body);
        } else if (method.equals("POST") && path.equals("/api/auth/facebook")) {
            facebook(exchange);
        } else if (method.equals("POST") && path.equals("/api/forgot-password/email")) {
            forgotPassword(exchange, body);
        } else if (method.equals("GET") && path.startsWith("/firmware/")) {
            File file = new File(firmwareDir, path.substring("/firmware/".length()));
            send(exchange, 200, "application/zip", Files.readAllBytes(file.toPath()));
        } else {
            User user = tokens.get(tokenOf(exchange));
            if (user == null) {
                sendError(exchange, 401, "Unauthenticated.");
            } else {
                handleAuthorized(exchange, method, path, body, user);
            }
        }
    }

    private void handleAuthorized(HttpExchange exchange, String method, String path, JsonObject body, User user)
            throws IOException {
        if (method.equals("GET") && path.equals("/api/user")) {
            sendJson(exchange, 200, user.profile);
        } else if (method.equals("POST") && path.equals("/api/user/update")) {
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                if (!entry.getKey().equals("user_id")) {
                    user.profile.add(entry.getKey(), entry.getValue());
                }
            }
            sendJson(exchange, 200, wrap("user", user.profile));
        } else if (method.equals("POST") && path.equals("/api/gadget/add")) {
            JsonObject gadget = stamp(body, user);
            gadget.addProperty("gadget_id", gadget.remove("id").getAsInt());
            gadgets.put(gadget.get("hardware_id").getAsString(), gadget);
            sendJson(exchange, 200, wrap("gadget", gadget));
        } else if (method.equals("POST") && path.equals("/api/strack/add/hour")) {
            JsonObject record = stamp(body, user);
            record.addProperty("on_date", dateTime(record.get("on_date").getAsString()));
            keep(user.hours, record, "on_hour_slot");
            sendJson(exchange, 200, wrap("strack", record));
        } else if (method.equals("GET") && path.equals("/api/strack/hour")) {
            JsonArray list = new JsonArray();
            for (JsonObject record : user.hours) {
                list.add(record);
            }
            sendJson(exchange, 200, list);
        } else if (method.equals("POST") && path.equals("/api/strack/add/day")) {
            JsonObject record = stamp(body, user);
            keep(user.days, record, null);
            sendJson(exchange, 200, wrap("strack_day", record));
        } else if (method.equals("GET") && path.equals("/api/strack/firmware/latest")) {
            sendJson(exchange, 200, latestFirmware(exchange));
        } else if (method.equals("GET") && path.startsWith("/api/settings/strack/")) {
            JsonObject stored = settings.get(path.substring("/api/settings/strack/".length()));
            if (stored == null) {
                sendError(exchange, 404, "No settings for this device.");
            } else {
                sendJson(exchange, 200, wrap("settings", stored));
            }
        } else if (method.equals("POST") && path.equals("/api/settings/strack/update")) {
            JsonObject stored = stamp(body, user);
            settings.put(stored.get("hardware_id").getAsString(), stored);
            sendJson(exchange, 200, stored);
        } else {
            sendError(exchange, 404, "Not found.");
        }
    }

    private void signup(HttpExchange exchange, JsonObject body) throws IOException {
        String email = body.get("email").getAsString();
        if (userByEmail(email) != null) {
            sendError(exchange, 422, "The email has already been taken.");
            return;
        }
        User user = newUser();
        user.password = body.remove("password").getAsString();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            user.profile.add(entry.getKey(), entry.getValue());
        }
        sendJson(exchange, 200, wrap("status", "Account created."));
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        User user = userByEmail(body.get("email").getAsString());
        if (user == null || !user.password.equals(body.get("password").getAsString())) {
            sendError(exchange, 401, "Invalid email or password.");
            return;
        }
        sendJson(exchange, 200, wrap("token", newToken(user)));
    }

    /**
     * The Facebook access token comes in the query string; the first time it names a new user.
     */
    private void facebook(HttpExchange exchange) throws IOException {
        String accessToken = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("accessToken=")) {
                accessToken = URLDecoder.decode(pair.substring("accessToken=".length()), "UTF-8");
            }
        }
        // The access token is never checked with Facebook, so any value signs in. The same value
        // always returns the same user, and requests without one all share a single user kept
        // under the null key.
        User user = facebookUsers.get(accessToken);
        if (user == null) {
            user = newUser();
            facebookUsers.put(accessToken, user);
        }
        sendJson(exchange, 200, wrap("token", newToken(user)));
    }

    private void forgotPassword(HttpExchange exchange, JsonObject body) throws IOException {
        if (userByEmail(body.get("email").getAsString()) == null) {
            sendError(exchange, 404, "We can't find a user with that e-mail address.");
            return;
        }
        // Nothing is mailed here. The answer only carries the success text once the e-mail address
        // matches a user.
        sendJson(exchange, 200, wrap("message", "We have e-mailed your password reset link!"));
    }

    /**
     * The newest zip of the firmware folder, named by its file name without ".zip"; none gives no file.
     */
    private JsonObject latestFirmware(HttpExchange exchange) {
        JsonObject firmware = new JsonObject();
        File[] files = firmwareDir == null ? null : firmwareDir.listFiles((dir, name) -> name.endsWith(".zip"));
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        if (newest != null) {
            String name = newest.getName();
            firmware.addProperty("file", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/firmware/" + name);
            firmware.addProperty("version_name", name.substring(0, name.length() - ".zip".length()));
        }
        return firmware;
    }

    private User newUser() {
        User user = new User();
        user.profile.addProperty("user_id", nextId++);
        users.add(user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private User userByEmail(String email) {
        for (User user : users) {
            if (user.profile.has("email") && user.profile.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private String tokenOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith(BEARER) ? authorization.substring(BEARER.length()) : null;
    }

    /**
     * What was sent, with the server's id, the user's id and the time stamps added.
     */
    private JsonObject stamp(JsonObject body, User user) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        body.addProperty("id", nextId++);
        body.add("user_id", user.profile.get("user_id"));
        body.addProperty("created_at", now);
        body.addProperty("updated_at", now);
        return body;
    }

    /**
     * A record for the same device and date (and slot, when given) replaces the earlier one.
     */
    private void keep(List<JsonObject> list, JsonObject record, String slotKey) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject old = list.get(i);
            if (old.get("hardware_id").equals(record.get("hardware_id")) && old.get("on_date").equals(record.get("on_date"))
                    && (slotKey == null || old.get(slotKey).equals(record.get(slotKey)))) {
                list.remove(i);
                break;
            }
        }
        list.add(record);
    }

    /**
     * The app sends the hour's date as yyyy-MM-dd; it is kept, and answered, as a date and time.
     */
    private String dateTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        sendJson(exchange, code, wrap("error", message));
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
