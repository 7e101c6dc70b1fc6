// Stand-in for the app's unreachable backend (*.medcare.example, app.example, the upgrade host), served on 127.0.0.1.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server answering every path the app calls; all app hosts point at the same base URL
 * and requests are routed by path only (any method; params come from the query and the JSON body).
 *
 * Avatar upload (ImageApi, from SetActivity): POST "upload/image", multipart/form-data with the
 * image in the part named "file" (login needed), returns UploadData {url, id, imgWith, imgHeight};
 * the bytes are served back by GET "upload/image/{id}".
 *
 * Envelope: {"status","errorCode","ret","message","data"}; success status=errorCode=200 and
 * ret="ok"; token error 1013; other errors 1002..1005 with a readable message; unknown path HTTP 404.
 * The upgrade check ("rest/v1/check") answers {"code","message","data"} instead; the package its
 * downloadUrl names is served by GET "download/{name}".
 */
public final class BackendServer {
  static final int OK = 200, TOKEN_ERROR = 1013, BAD_PARAM = 1002, BAD_CODE = 1003, CONFLICT = 1004, NOT_FOUND = 1005;
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  /** A handled failure, answered as an error envelope. */
  static final class ApiError extends RuntimeException {
    final int code;
    ApiError(int code, String message) { super(message); this.code = code; }
  }

  interface Route { Reply handle(Req r) throws IOException; }

  /** What goes back over the wire. */
  static final class Reply {
    final int http; final String type; final byte[] body;
    Reply(int http, String type, byte[] body) { this.http = http; this.type = type; this.body = body; }
    static Reply json(int http, JsonElement e) {
      return new Reply(http, "application/json;charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }
    static Reply ok(JsonElement data) { return json(200, envelope(OK, "请求成功", data)); }
  }

  /** One incoming request: path (no leading slash), query, parsed JSON body (the app posts JSON or multipart), raw bytes. */
  static final class Req {
    final String path, contentType, token; final Map<String, String> query; final JsonObject body;
    final byte[] raw;
    Req(HttpExchange ex, String path, byte[] raw) {
      this.path = path; this.raw = raw;
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      this.contentType = ct == null ? "" : ct.toLowerCase();
      String t = ex.getRequestHeaders().getFirst("token"); // NewClientInterceptor sends it on every call made logged in
      this.token = t == null || t.isBlank() ? null : t.trim();
      this.query = parseForm(ex.getRequestURI().getRawQuery());
      JsonObject b = new JsonObject();
      String text = contentType.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8).trim();
      if (!text.isEmpty()) {
        try {
          JsonElement e = JsonParser.parseString(text);
          if (e.isJsonObject()) b = e.getAsJsonObject();
        } catch (RuntimeException e) {
          throw new ApiError(BAD_PARAM, "请求体不是合法的JSON");
        }
      }
      this.body = b;
    }
    /** A body value (any JSON kind, as text) or else a query value; null when absent or JSON null. */
    String str(String k) {
      JsonElement e = body.get(k);
      if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
      return query.get(k);
    }
    String need(String k, String what) {
      String v = str(k);
      if (v == null || v.trim().isEmpty()) throw new ApiError(BAD_PARAM, what + "不能为空");
      return v.trim();
    }
    JsonObject obj(String k) {
      JsonElement e = body.get(k);
      return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
    int integer(String k, int def) {
      String v = str(k);
      if (v == null || v.isBlank()) return def;
      try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new ApiError(BAD_PARAM, k + "必须是数字"); }
    }
  }

  private final HttpServer server;
  private final ExecutorService pool;
  private final Map<String, Route> routes = new HashMap<>();
  private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
  final JsonObject data;
  final Accounts accounts;
  final Content content;

  private BackendServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
    server.setExecutor(pool);
    try {
      data = loadData(baseUrl());
    } catch (IOException | RuntimeException e) {
      server.stop(0);
      pool.shutdownNow();
      throw e;
    }
    accounts = new Accounts(this);
    content = new Content(this);
    accounts.register(routes);
    content.register(routes, prefixRoutes);
    server.createContext("/", this::dispatch);
    server.start();
  }

  /** Starts a server on 127.0.0.1; port 0 picks any free port. */
  public static BackendServer start(int port) {
    try {
      return new BackendServer(port);
    } catch (IOException e) {
      throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
    }
  }

  public int port() { return server.getAddress().getPort(); }

  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  /** The last SMS code issued for this phone (null if none). */
  public synchronized String lastCode(String phone) { return accounts.lastCodes.get(phone); }

  /** How many shares of this url through this channel (WECHAT, MOMENTS, WEIBO, COPY, QRCODE) were reported. */
  public synchronized int shareCount(String url, String channel) {
    return content.shareCounts.getOrDefault(url, Map.of()).getOrDefault(channel, 0);
  }

  /** The user id that last uploaded this push device token ("" for an upload without login), null if never uploaded. */
  public synchronized String deviceTokenUser(String deviceToken) { return content.deviceTokens.get(deviceToken); }

  /** Replaces the latest app version record read by the upgrade check. */
  public synchronized void setLatestVersion(String version, String allowLowestVersion, int forceUpdate) {
    JsonObject v = data.getAsJsonObject("latestVersion");
    v.addProperty("version", version);
    v.addProperty("allowLowestVersion", allowLowestVersion);
    v.addProperty("forceUpdate", forceUpdate);
  }

  public static void main(String[] args) throws InterruptedException {
    int port = args.length > 0 && !args[0].isBlank() ? Integer.parseInt(args[0].trim()) : 8099;
    BackendServer s = start(port);
    System.out.println("Backend stand-in listening on " + s.baseUrl() + " (Ctrl-C to stop)");
    CountDownLatch done = new CountDownLatch(1);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> { s.stop(); done.countDown(); }));
    done.await();
  }

  // plumbing

  static JsonObject envelope(int code, String message, JsonElement data) {
    JsonObject o = new JsonObject();
    o.addProperty("status", code);
    o.addProperty("errorCode", code);
    o.addProperty("ret", code == OK ? "ok" : "fail");
    o.addProperty("message", message);
    if (code != OK) o.addProperty("errorMsg", message);
    o.add("data", data == null ? JsonNull.INSTANCE : data);
    return o;
  }

  /** Collapses repeated slashes and drops the outer ones, so each endpoint has one path. */
  static String normalize(String path) {
    String p = path.replaceAll("/+", "/");
    if (p.startsWith("/")) p = p.substring(1);
    if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
    return p;
  }

  private void dispatch(HttpExchange ex) throws IOException {
    Reply reply;
    String path = normalize(ex.getRequestURI().getPath());
    try (InputStream in = ex.getRequestBody()) {
      byte[] raw = in.readAllBytes();
      Route route = routes.get(path);
      if (route == null) {
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
          if (path.startsWith(e.getKey())) { route = e.getValue(); break; }
        }
      }
      if (route == null) {
        reply = Reply.json(404, envelope(404, "接口不存在: /" + path, null));
      } else {
        try {
          Req r = new Req(ex, path, raw);
          synchronized (this) { reply = route.handle(r); }
        } catch (ApiError e) {
          reply = Reply.json(200, envelope(e.code, e.getMessage(), null));
        }
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = Reply.json(500, envelope(500, "服务器出错: " + e, null));
    }
    System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + reply.http);
    ex.getResponseHeaders().set("Content-Type", reply.type);
    ex.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
  }

  static Map<String, String> parseForm(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    if (s == null || s.isEmpty()) return m;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }

  /** A page of items in the app's BaseListData shape (the items go under both "list" and "rows"). */
  static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
    if (pageNum < 1) pageNum = 1;
    if (pageSize < 1 || pageSize > 100) throw new ApiError(BAD_PARAM, "pageSize须在1到100之间");
    JsonArray rows = new JsonArray();
    int from = (pageNum - 1) * pageSize;
    for (int i = from; i < Math.min(items.size(), from + pageSize); i++) rows.add(items.get(i));
    JsonObject o = new JsonObject();
    o.addProperty("total", items.size());
    o.addProperty("totalPage", (items.size() + pageSize - 1) / pageSize);
    o.addProperty("pageSize", pageSize);
    o.addProperty("pageNum", pageNum);
    o.add("list", rows);
    o.add("rows", rows.deepCopy());
    return o;
  }

  /** Reads data.json and fills in "{base}" with this server's base URL. */
  private static JsonObject loadData(String base) throws IOException {
    try (InputStream in = BackendServer.class.getResourceAsStream("/data.json")) {
      if (in == null) throw new IOException("data.json of the backend stand-in not found on the classpath");
      return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
    }
  }
}
