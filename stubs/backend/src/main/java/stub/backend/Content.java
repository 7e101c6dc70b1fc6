// Stand-in for the app's unreachable backend: home content, follows, Mine counters, share counts, push tokens, upgrade, images.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.Accounts.User;
import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Reply;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Route;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stub.backend.BackendServer.*;

/**
 * Answers the app's content calls by putting handlers into the server's exact-path and prefix
 * route maps, which the server consults in that order, so "upload/image" reaches the upload
 * handler and only longer paths reach the "upload/image/" prefix. It must be built after Accounts,
 * since it takes srv.accounts once at construction. Handlers read the shared data JSON and each
 * user's followed doctors and communities to build home lists, Mine counters and recommendations,
 * each paged through page(). Share counts, device-token owners and uploaded images are kept in
 * memory here, and the server's synchronized accessors read them back. The upgrade check compares
 * version numbers part by part. Uploads keep the multipart "file" part, accept only bytes that
 * parse as PNG or JPEG, store them under a rising numeric id and serve them back by that id, while
 * "img/" paths get a generated single-colour PNG and "download/" paths a small zip.
 */
final class Content {
  static final class Upload { byte[] bytes; String type; }

  final BackendServer srv;
  final Accounts acc;
  final Map<String, Map<String, Integer>> shareCounts = new LinkedHashMap<>(); // url -> channel -> count
  final Map<String, String> deviceTokens = new HashMap<>(); // device token -> user id ("" without login)
  final Map<String, Upload> uploads = new HashMap<>();
  private int nextUpload = 1;

  Content(BackendServer srv) { this.srv = srv; this.acc = srv.accounts; }

  void register(Map<String, Route> r, Map<String, Route> prefix) {
    r.put("pch5/decoration/h5/banner/index", q -> Reply.ok(banners()));
    r.put("pch5/decoration/h5/department/index", q -> Reply.ok(srv.data.getAsJsonArray("hotDepartments").deepCopy()));
    r.put("patient/v3/article/index", this::articleIndex);
    r.put("pch5/doctorPatient/relation/focusDoctor", q -> follow(q, true, true));
    r.put("pch5/doctorPatient/relation/cancelFocusDoctor", q -> follow(q, true, false));
    r.put("pch5/bizc/c/h5/community/user/v2/userJoinCommunity", q -> follow(q, false, true));
    r.put("pch5/bizc/c/h5/community/user/v2/userUnFollowCommunity", q -> follow(q, false, false));
    r.put("pch5/patient/v3/message/messageCount", this::messageCount);
    r.put("pch5/patient/personal/personalStat", this::personalStat);
    r.put("pch5/content/recommend/article/focus", this::followedArticles);
    r.put("pch5/content/recommend/article", this::recommendArticles);
    r.put("pch5/content/recommend/doctor", q -> recommend(q, true));
    r.put("pch5/content/recommend/community", q -> recommend(q, false));
    r.put("pch5/content/shareCount", this::shareCount);
    r.put("patient/v3/common/deviceTokenUpload", this::deviceToken);
    r.put("rest/v1/check", this::upgradeCheck);
    r.put("upload/image", this::upload);
    prefix.put("upload/image/", this::uploaded);
    prefix.put("img/", q -> new Reply(200, "image/png", png(q.path)));
    prefix.put("download/", this::download);
  }

  /** The package a version's downloadUrl names: a zip holding the version, sent with its length. */
  private Reply download(Req q) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
      zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
      zip.write(q.path.substring("download/".length()).getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new java.util.zip.ZipEntry("filler.bin"));
      zip.write(new byte[64 * 1024]);
    }
    return new Reply(200, "application/vnd.android.package-archive", out.toByteArray());
  }

  // data helpers

  private List<JsonObject> list(String key) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : srv.data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
    return out;
  }

  private JsonObject find(String key, String idField, String id) {
    for (JsonObject o : list(key)) if (o.get(idField).getAsString().equals(id)) return o;
    return null;
  }

  private static String s(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private List<JsonObject> followedArticleList(User u) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : list("articles")) {
      if (u.doctors.contains(s(a, "drId")) || (s(a, "communityId") != null && u.communities.contains(s(a, "communityId")))) out.add(a);
    }
    return out;
  }

  private List<JsonObject> byReadNum(List<JsonObject> in) {
    in.sort(Comparator.comparingInt((JsonObject a) -> a.get("readNum").getAsInt()).reversed());
    return in;
  }

  // home

  private JsonArray banners() {
    JsonArray out = new JsonArray();
    int i = 0;
    for (JsonObject b : list("banners")) {
      JsonObject c = b.deepCopy();
      c.addProperty("position", i++);
      out.add(c);
    }
    return out;
  }

  /** Home lists: RECOMMEND (all, most read first), SUBSCRIPTION (followed doctors/communities), or one article type. */
  private Reply articleIndex(Req q) {
    String type = q.need("type", "type");
    User u = acc.userByToken(q.token); // the userId param names the same user as the token header
    List<JsonObject> picked;
    if (type.equals("RECOMMEND")) {
      picked = byReadNum(list("articles"));
    } else if (type.equals("SUBSCRIPTION")) {
      picked = u == null ? new ArrayList<>() : followedArticleList(u);
    } else {
      if (!srv.data.getAsJsonObject("articleTypes").has(type)) throw new ApiError(BAD_PARAM, "不支持的文章类型: " + type);
      picked = new ArrayList<>();
      for (JsonObject a : list("articles")) if (type.equals(s(a, "type"))) picked.add(a);
    }
    List<JsonObject> items = new ArrayList<>();
    for (JsonObject a : picked) items.add(homeItem(a, u));
    return Reply.ok(page(items, q.integer("pageNum", 1), q.integer("pageSize", 10)));
  }

  /** HomeCommListData. */
  private JsonObject homeItem(JsonObject a, User u) {
    JsonObject d = find("doctors", "id", s(a, "drId"));
    JsonObject o = new JsonObject();
    o.addProperty("viewType", 0);
    o.addProperty("id", s(a, "id"));
    o.addProperty("type", s(a, "type"));
    for (String k : new String[]{"title", "content", "cover"}) o.addProperty(k, s(a, k));
    for (String k : new String[]{"contentImgList", "imgList", "tags"}) o.add(k, a.has(k) ? a.get(k).deepCopy() : new JsonArray());
    o.addProperty("readNum", a.get("readNum").getAsInt());
    o.addProperty("linkUrl", srv.baseUrl() + "iw/aiwenArticle/" + s(a, "id"));
    o.addProperty("drId", s(a, "drId"));
    o.addProperty("userId", s(a, "drId"));
    o.addProperty("realName", d == null ? null : s(d, "name"));
    for (String k : new String[]{"doctorHeadImg", "departments", "professionLevel"}) o.addProperty(k, d == null ? null : s(d, k));
    o.addProperty("isAuthenticated", d != null && d.get("isAuthenticated").getAsBoolean());
    o.addProperty("isAttention", u != null && u.doctors.contains(s(a, "drId")));
    o.addProperty("showPrescription", false);
    return o;
  }

  /** MineAttentionData / RecommendArticleData. */
  private JsonObject articleCard(JsonObject a) {
    JsonObject d = find("doctors", "id", s(a, "drId"));
    JsonObject o = new JsonObject();
    o.addProperty("articleId", s(a, "id"));
    o.addProperty("articleType", s(a, "type"));
    o.addProperty("articleTypeName", s(srv.data.getAsJsonObject("articleTypes"), s(a, "type")));
    o.addProperty("title", s(a, "title"));
    o.addProperty("cover", s(a, "cover"));
    o.addProperty("readNum", a.get("readNum").getAsInt());
    o.addProperty("doctorId", s(a, "drId"));
    o.addProperty("communityId", s(a, "communityId"));
    o.addProperty("author", d == null ? null : s(d, "name"));
    o.addProperty("avatar", d == null ? null : s(d, "doctorHeadImg"));
    return o;
  }

  /** Follow/unfollow a doctor, join/leave a community. */
  private Reply follow(Req q, boolean doctor, boolean on) {
    User u = acc.requireUser(q);
    String id = doctor ? q.need("doctorId", "doctorId") : q.need("communityId", "communityId");
    if (doctor ? find("doctors", "id", id) == null : find("communities", "communityId", id) == null) {
      throw new ApiError(NOT_FOUND, doctor ? "医生不存在" : "社区不存在");
    }
    if (on) (doctor ? u.doctors : u.communities).add(id);
    else (doctor ? u.doctors : u.communities).remove(id);
    return Reply.ok(null);
  }

  private Reply messageCount(Req q) {
    User u = acc.userByToken(q.token);
    JsonObject o = new JsonObject();
    o.addProperty("count", u == null ? 0 : u.unreadMessages);
    return Reply.ok(o);
  }

  // Mine

  /** MinePersonalStatData, from the user's follows and the grants given at registration. */
  private Reply personalStat(Req q) {
    User u = acc.requireUser(q);
    JsonObject o = new JsonObject();
    o.addProperty("userCouponCount", String.valueOf(u.coupons));
    o.addProperty("userHealthCoinAmount", u.healthCoin);
    o.addProperty("userPoints", String.valueOf(u.points));
    o.addProperty("userPointAmount", new BigDecimal(u.pointAmount));
    o.addProperty("userMyCommunityCount", String.valueOf(u.communities.size()));
    o.addProperty("userMyDoctorCount", String.valueOf(u.doctors.size()));
    o.addProperty("userMyFavoriteCount", String.valueOf(followedArticleList(u).size()));
    o.addProperty("userMyGoodsBoxCount", "0");
    o.addProperty("userShoppingCardCount", "0");
    return Reply.ok(o);
  }

  private Reply followedArticles(Req q) {
    User u = acc.requireUser(q);
    List<JsonObject> items = new ArrayList<>();
    for (JsonObject a : followedArticleList(u)) items.add(articleCard(a));
    return Reply.ok(page(items, q.integer("pageNum", 1), q.integer("pageSize", 10)));
  }

  private Reply recommendArticles(Req q) {
    List<JsonObject> items = new ArrayList<>();
    for (JsonObject a : byReadNum(list("articles"))) items.add(articleCard(a));
    return Reply.ok(page(items, q.integer("pageNum", 1), q.integer("pageSize", 10)));
  }

  /** RecommendDoctorData / RecommendCommunityData: those the viewer does not follow or has not joined yet. */
  private Reply recommend(Req q, boolean doctors) {
    User u = acc.userByToken(q.token);
    List<JsonObject> items = new ArrayList<>();
    for (JsonObject d : list(doctors ? "doctors" : "communities")) {
      String id = s(d, doctors ? "id" : "communityId");
      if (u != null && (doctors ? u.doctors : u.communities).contains(id)) continue;
      JsonObject o = d.deepCopy();
      if (doctors) {
        o.add("doctorWeight", new JsonObject());
        o.addProperty("linkUrl", srv.baseUrl() + "iw/doctor/" + id);
      } else { // fansNum grows with the members who joined here
        o.addProperty("fansNum", o.get("fansNum").getAsInt() + acc.users.values().stream().filter(x -> x.communities.contains(id)).count());
      }
      items.add(o);
    }
    return Reply.ok(page(items, q.integer("pageNum", 1), q.integer("pageSize", 10)));
  }

  // share, push

  private Reply shareCount(Req q) {
    String url = q.str("url") == null ? "" : q.str("url");
    String channel = q.str("channel") == null ? "OTHER" : q.str("channel");
    shareCounts.computeIfAbsent(url, k -> new LinkedHashMap<>()).merge(channel, 1, Integer::sum);
    return Reply.ok(null); // the app reads nothing back
  }

  private Reply deviceToken(Req q) {
    String token = q.need("deviceToken", "deviceToken");
    User u = acc.userByToken(q.token);
    deviceTokens.put(token, u == null ? "" : u.id); // re-owned by whoever uploads it last
    return Reply.ok(null);
  }

  // upgrade

  static int compareVersions(String a, String b) {
    String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
      if (p != r) return Long.compare(p, r);
    }
    return 0;
  }

  /** AppUpgradeResponse {code,message,data}: 200 + UpgradeData when newer than the app's version name, else 30002. */
  private Reply upgradeCheck(Req q) {
    JsonObject latest = srv.data.getAsJsonObject("latestVersion");
    JsonObject res = new JsonObject();
    String version = q.need("version", "version");
    if (compareVersions(version, s(latest, "version")) >= 0) {
      res.addProperty("code", 30002); res.addProperty("message", "当前已是最新版本");
    } else {
      JsonObject d = new JsonObject();
      for (String k : new String[]{"version", "allowLowestVersion", "description", "downloadUrl", "officialDownloadUrl"}) d.addProperty(k, s(latest, k));
      boolean tooOld = compareVersions(version, s(latest, "allowLowestVersion")) < 0;
      d.addProperty("forceUpdate", tooOld ? 0 : latest.get("forceUpdate").getAsInt());
      res.addProperty("code", 200); res.addProperty("message", "success"); res.add("data", d);
    }
    return Reply.json(200, res);
  }

  // images

  /** Avatar upload: the image in the multipart part named "file". */
  private Reply upload(Req q) {
    acc.requireUser(q);
    Upload up = new Upload();
    up.bytes = filePart(q.raw, q.contentType);
    if (up.bytes == null) throw new ApiError(BAD_PARAM, "没有收到图片文件");
    int[] size = imageSize(up.bytes);
    if (size == null) throw new ApiError(BAD_PARAM, "仅支持PNG或JPEG图片");
    up.type = up.bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
    String id = String.valueOf(nextUpload++);
    uploads.put(id, up);
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    o.addProperty("url", srv.baseUrl() + "upload/image/" + id);
    o.addProperty("imgWith", size[0]);
    o.addProperty("imgHeight", size[1]);
    o.addProperty("showDelete", false);
    return Reply.ok(o);
  }

  private Reply uploaded(Req q) {
    Upload up = uploads.get(q.path.substring("upload/image/".length()));
    if (up == null) return new Reply(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    return new Reply(200, up.type, up.bytes);
  }

  /** The bytes of the multipart part named "file", or null. */
  static byte[] filePart(byte[] body, String contentType) {
    int b = contentType.indexOf("boundary=");
    if (b < 0) return null;
    String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delim, start);
      if (headEnd < 0 || next < 0) break;
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4; // drop the CRLF before the delimiter
      if (head.contains(" name=\"file\"")) return java.util.Arrays.copyOfRange(body, headEnd + 4, end);
      pos = next;
    }
    return null;
  }

  static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }

  /** {width, height} of a PNG or JPEG, else null. */
  static int[] imageSize(byte[] b) {
    if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
      ByteBuffer bb = ByteBuffer.wrap(b);
      return new int[]{bb.getInt(16), bb.getInt(20)};
    }
    if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
      int i = 2;
      while (i + 9 < b.length) {
        if ((b[i] & 0xff) != 0xFF) { i++; continue; }
        int marker = b[i + 1] & 0xff, len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
        if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
          return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
        }
        i += 2 + len;
      }
    }
    return null;
  }

  /** A 64x64 PNG in one colour derived from the name, standing in for the pictures named in data.json. */
  static byte[] png(String name) throws IOException {
    int w = 64, h = 64, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    for (int y = 0; y < h; y++) {
      raw.write(0);
      for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 0xff); raw.write(rgb >> 8 & 0xff); raw.write(rgb & 0xff); }
    }
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
    chunk(out, "IDAT", z.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
    byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
    CRC32 crc = new CRC32();
    crc.update(t); crc.update(data);
    out.write(ByteBuffer.allocate(4).putInt(data.length).array());
    out.write(t); out.write(data);
    out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }
}
