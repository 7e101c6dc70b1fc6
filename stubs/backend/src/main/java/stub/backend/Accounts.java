// Stand-in for the app's unreachable backend: SMS codes, one-click login, users, tokens, profiles, WeChat/Weibo bindings.
package stub.backend;

import com.google.gson.JsonObject;
import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Reply;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Route;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static stub.backend.BackendServer.*;

final class Accounts {
  static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
  static final long CODE_TTL = 5 * MINUTE, VERIFIED_TTL = 10 * MINUTE, TOKEN_TTL = 30 * DAY, REFRESH_TTL = 90 * DAY;
  static final int MAX_CODE_TRIES = 5;
  static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
  static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,15}$");

  static final class User {
    String id, phone, userName = "", avatar = "", birthday = "";
    int sex;
    String unionId, wxNick, wxAvatar, weiboUid, wbNick, wbAvatar;
    final Set<String> doctors = new LinkedHashSet<>(), communities = new LinkedHashSet<>();
    int coupons, points, unreadMessages; String healthCoin = "0", pointAmount = "0";
  }
  static final class Session { String token, refresh, userId; long expires, refreshExpires; }
  static final class Code { String value; long expires; int tries; }
  /** A WeChat or Weibo account seen by a login or bind call. */
  static final class Identity { String id, nick, avatar; }

  final BackendServer srv;
  final Map<String, User> users = new LinkedHashMap<>();
  final Map<String, Session> byToken = new HashMap<>();
  final Map<String, Code> codes = new HashMap<>();
  final Map<String, String> lastCodes = new HashMap<>();
  final Map<String, Long> verifiedPhones = new HashMap<>();
  final Map<String, Identity> weChat = new HashMap<>(), weibo = new HashMap<>();
  private final SecureRandom random = new SecureRandom();
  private int nextId = 100001;

  Accounts(BackendServer srv) { this.srv = srv; }

  void register(Map<String, Route> r) {
    r.put("midauth/user/login/v2/sendSmsNew", q -> sendCode(q, true));
    r.put("midauth/user/login/sendCheckNum", q -> sendCode(q, false));
    r.put("midauth/checkoutNum", this::checkoutNum);
    r.put("midauth/user/login/phone", this::phoneLogin);
    r.put("midauth/user/login/appOneClickLogin", this::oneClickLogin);
    r.put("midauth/user/login/weixin", q -> thirdLogin(q, true));
    r.put("midauth/user/login/appWeibo", q -> thirdLogin(q, false));
    r.put("midauth/user/login/bindPhone", this::bindPhoneLogin);
    r.put("midauth/userInfo/patient/findDetail", q -> Reply.ok(userInfo(requireUser(q))));
    r.put("midauth/userInfo/patient/update", this::update);
    r.put("midauth/userInfo/user/bindPhone", this::changePhone);
    r.put("midauth/userInfo/logoutUser", this::closeAccount);
    r.put("midauth/loginOut", this::loginOut);
    r.put("midauth/thirdUser/user/bindWeiXin", q -> bindThird(q, true));
    r.put("midauth/thirdUser/user/appBindWeiBo", q -> bindThird(q, false));
    r.put("midauth/thirdUser/unBind/weixin", q -> unbindThird(q, true));
    r.put("midauth/thirdUser/unBind/weibo", q -> unbindThird(q, false));
  }

  // sessions

  User userByToken(String token) {
    Session s = token == null ? null : byToken.get(token);
    if (s == null) return null;
    if (s.expires < System.currentTimeMillis()) { byToken.remove(s.token); return null; }
    return users.get(s.userId);
  }

  /** The logged-in user, else the token error 1013 that makes the app log out. */
  User requireUser(Req q) {
    User u = userByToken(q.token);
    if (u == null) throw new ApiError(TOKEN_ERROR, "登录态失效，请重新登录");
    return u;
  }

  private Session newSession(User u) {
    Session s = new Session();
    s.token = hex(16); s.refresh = hex(16); s.userId = u.id;
    long now = System.currentTimeMillis();
    s.expires = now + TOKEN_TTL; s.refreshExpires = now + REFRESH_TTL;
    byToken.put(s.token, s);
    return s;
  }


  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  // SMS codes

  private static String phone(Req q) {
    String p = q.need("phone", "手机号").replace(" ", "");
    if (!PHONE.matcher(p).matches()) throw new ApiError(BAD_PARAM, "手机号格式不正确");
    return p;
  }

  private Reply sendCode(Req q, boolean captcha) {
    String phone = phone(q);
    if (captcha && (isBlank(q.str("randstr")) || isBlank(q.str("ticket")))) {
      throw new ApiError(BAD_PARAM, "请先完成行为验证");
    }
    Code c = new Code();
    c.value = String.format("%06d", random.nextInt(1_000_000));
    c.expires = System.currentTimeMillis() + CODE_TTL;
    codes.put(phone, c);
    lastCodes.put(phone, c.value);
    System.out.println("SMS code for " + phone + ": " + c.value);
    return Reply.ok(null);
  }

  /** Checks and consumes the code sent to this phone; a wrong code answers 1003 with a message. */
  private void checkCode(String phone, String given) {
    if (isBlank(given)) throw new ApiError(BAD_PARAM, "验证码不能为空");
    Code c = codes.get(phone);
    if (c == null || c.expires < System.currentTimeMillis()) {
      codes.remove(phone);
      throw new ApiError(BAD_CODE, "验证码已失效，请重新获取");
    }
    if (!c.value.equals(given.trim())) {
      if (++c.tries >= MAX_CODE_TRIES) {
        codes.remove(phone);
        throw new ApiError(BAD_CODE, "验证码错误次数过多，请重新获取");
      }
      throw new ApiError(BAD_CODE, "验证码错误，请重新输入");
    }
    codes.remove(phone);
  }

  private Reply checkoutNum(Req q) {
    String phone = phone(q);
    checkCode(phone, q.str("checkNum"));
    verifiedPhones.put(phone, System.currentTimeMillis() + VERIFIED_TTL);
    return Reply.ok(null);
  }

  // login

  User byPhone(String phone) {
    for (User u : users.values()) if (phone.equals(u.phone)) return u;
    return null;
  }

  private User byThird(String id, boolean weChatSide) {
    for (User u : users.values()) if (id.equals(weChatSide ? u.unionId : u.weiboUid)) return u;
    return null;
  }

  private User createUser(String phone) {
    User u = new User();
    u.id = String.valueOf(nextId++);
    u.phone = phone;
    u.userName = "用户" + phone.substring(7);
    JsonObject g = srv.data.getAsJsonObject("newUserGrants");
    u.coupons = g.getAsJsonArray("coupons").size();
    u.points = g.get("points").getAsInt();
    u.healthCoin = g.get("healthCoin").getAsString();
    u.pointAmount = g.get("pointAmount").getAsString();
    u.unreadMessages = g.getAsJsonArray("welcomeMessages").size();
    users.put(u.id, u);
    return u;
  }

  private Reply phoneLogin(Req q) {
    String phone = phone(q);
    checkCode(phone, q.str("checkNum"));
    return logIn(phone);
  }

  /** The user with this phone (a new one the first time), logged in. */
  private Reply logIn(String phone) {
    User u = byPhone(phone);
    boolean created = u == null;
    if (created) u = createUser(phone);
    return Reply.ok(loginData(u, newSession(u), created, null));
  }

  /**
   * One-click login: the real server hands the SDK's token and access code to the carrier for the number. The
   * quick-login stand-in (stubs/src, QuickLogin) has no carrier behind it: its access code is URL-safe Base64 of
   * "token:number", decoded here, and only good with the token it was made with.
   */
  private Reply oneClickLogin(Req q) {
    String token = q.need("token", "token"), pair;
    try {
      pair = new String(Base64.getUrlDecoder().decode(q.need("accessToken", "accessToken")), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      pair = "";
    }
    if (!pair.startsWith(token + ":")) throw new ApiError(BAD_CODE, "一键登录认证失败，请使用其他方式登录");
    String phone = pair.substring(token.length() + 1);
    if (!PHONE.matcher(phone).matches()) throw new ApiError(BAD_PARAM, "手机号格式不正确");
    return logIn(phone);
  }

  /** The WeChat identity for an OAuth code: the code itself is the identity, so one code always gives one unionId. */
  private Identity identity(Req q, boolean weChatSide) {
    String id;
    if (weChatSide) {
      id = "wx" + q.need("code", "微信授权code");
    } else { // the app's Weibo calls carry the Weibo access token in the body field "token"

      id = q.need("weiboUid", "微博uid");
      q.need("token", "微博授权token");
    }
    Map<String, Identity> known = weChatSide ? weChat : weibo;
    Identity i = known.get(id);
    if (i == null) {
      i = new Identity();
      i.id = id;
      String tail = id.substring(Math.max(0, id.length() - 4));
      i.nick = (weChatSide ? "微信用户" : "微博用户") + tail;
      i.avatar = srv.baseUrl() + "img/" + (weChatSide ? "wx_" : "wb_") + id + ".png";
      known.put(id, i);
    }
    return i;
  }

  private Reply thirdLogin(Req q, boolean weChatSide) {
    Identity i = identity(q, weChatSide);
    User u = byThird(i.id, weChatSide);
    if (u == null) { // first time: the app must bind a phone (user/login/bindPhone) before a session is given
      JsonObject d = new JsonObject();
      d.addProperty("needPhone", true);
      d.addProperty("registered", false);
      d.addProperty("token", "");
      d.addProperty("nickName", i.nick);
      d.addProperty(weChatSide ? "unionId" : "weiboUid", i.id);
      d.addProperty(weChatSide ? "wexinNickname" : "weiboNickname", i.nick);
      d.addProperty(weChatSide ? "weiXinAvatar" : "weiBoAvatar", i.avatar);
      return Reply.ok(d);
    }
    return Reply.ok(loginData(u, newSession(u), false, weChatSide));
  }

  private Reply bindPhoneLogin(Req q) {
    String phone = phone(q);
    String union = q.str("unionId"), uid = q.str("weiboUid");
    boolean weChatSide = !isBlank(union);
    if (!weChatSide && isBlank(uid)) throw new ApiError(BAD_PARAM, "缺少微信unionId或微博uid");
    String id = weChatSide ? union : uid;
    Identity i = (weChatSide ? weChat : weibo).get(id);
    if (i == null) throw new ApiError(NOT_FOUND, "授权信息已失效，请重新" + (weChatSide ? "微信" : "微博") + "登录");
    User owner = byThird(id, weChatSide), u = byPhone(phone);
    if (owner != null && owner != u) throw new ApiError(CONFLICT, "该" + (weChatSide ? "微信" : "微博") + "已绑定其他手机号");
    String current = u == null ? null : weChatSide ? u.unionId : u.weiboUid;
    if (current != null && !current.equals(id)) {
      throw new ApiError(CONFLICT, "该手机号已绑定其他" + (weChatSide ? "微信" : "微博") + "账号");
    }
    checkCode(phone, q.str("checkNum"));
    boolean created = u == null;
    if (created) {
      u = createUser(phone);
      u.userName = NICKNAME.matcher(i.nick).matches() ? i.nick : u.userName;
      u.avatar = i.avatar;
    }
    attach(u, i, weChatSide);
    return Reply.ok(loginData(u, newSession(u), created, weChatSide));
  }

  private static void attach(User u, Identity i, boolean weChatSide) {
    if (weChatSide) { u.unionId = i.id; u.wxNick = i.nick; u.wxAvatar = i.avatar; }
    else { u.weiboUid = i.id; u.wbNick = i.nick; u.wbAvatar = i.avatar; }
  }

  private Reply loginOut(Req q) {
    if (q.token != null) byToken.remove(q.token);
    return Reply.ok(null); // logging out twice, or with a stale token, still succeeds
  }

  // profile & account

  private Reply update(Req q) {
    User u = requireUser(q);
    String name = q.str("userName"), sex = q.str("sex"), avatar = q.str("avatar"); // what MineViewModel.updateUserInfo sends
    JsonObject ext = q.obj("extInfo");
    String birthday = ext != null && ext.has("birthday") ? ext.get("birthday").getAsString() : null;
    if (name != null && !NICKNAME.matcher(name.trim()).matches()) {
      throw new ApiError(BAD_PARAM, "昵称须为1-15位汉字、字母、数字或下划线");
    }
    int sexValue = u.sex;
    if (sex != null) {
      try { sexValue = (int) Double.parseDouble(sex.trim()); } catch (NumberFormatException e) { sexValue = -1; }
      if (sexValue < 0 || sexValue > 2) throw new ApiError(BAD_PARAM, "性别取值应为0、1或2");
    }
    if (birthday != null && !birthday.isBlank()) {
      try {
        LocalDate d = LocalDate.parse(birthday.trim(), DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT));
        if (d.isAfter(LocalDate.now())) throw new ApiError(BAD_PARAM, "生日不能晚于今天");
      } catch (DateTimeParseException e) {
        throw new ApiError(BAD_PARAM, "生日格式应为yyyy-M-d");
      }
    }
    if (name != null) u.userName = name.trim();
    u.sex = sexValue;
    if (avatar != null) u.avatar = avatar.trim();
    if (birthday != null) u.birthday = birthday.trim();
    return Reply.ok(userInfo(u));
  }

  private Reply changePhone(Req q) {
    User u = requireUser(q);
    String phone = phone(q);
    if (phone.equals(u.phone)) throw new ApiError(BAD_PARAM, "新手机号不能与当前手机号相同");
    if (byPhone(phone) != null) throw new ApiError(CONFLICT, "该手机号已被其他账号使用");
    checkCode(phone, q.str("checkNum"));
    u.phone = phone;
    return Reply.ok(null);
  }

  /** Closing the account needs a code checked by "checkoutNum" for the user's phone in the last 10 minutes. */
  private Reply closeAccount(Req q) {
    User u = requireUser(q);
    Long until = verifiedPhones.get(u.phone);
    if (until == null || until < System.currentTimeMillis()) {
      throw new ApiError(BAD_CODE, "请先验证当前手机号的短信验证码");
    }
    verifiedPhones.remove(u.phone);
    byToken.values().removeIf(s -> s.userId.equals(u.id));
    users.remove(u.id);
    return Reply.ok(null);
  }

  private Reply bindThird(Req q, boolean weChatSide) {
    User u = requireUser(q);
    Identity i = identity(q, weChatSide);
    String what = weChatSide ? "微信" : "微博";
    User owner = byThird(i.id, weChatSide);
    if (owner != null && owner != u) throw new ApiError(CONFLICT, "该" + what + "已绑定其他账号");
    String current = weChatSide ? u.unionId : u.weiboUid;
    if (current != null && !current.equals(i.id)) throw new ApiError(CONFLICT, "当前账号已绑定" + what + "，请先解绑");
    attach(u, i, weChatSide);
    JsonObject d = new JsonObject();
    d.addProperty("avatar", i.avatar);
    d.addProperty("nickName", i.nick);
    d.addProperty(weChatSide ? "unionId" : "weiboUid", i.id);
    return Reply.ok(d);
  }

  private Reply unbindThird(Req q, boolean weChatSide) {
    User u = requireUser(q);
    String id = q.need(weChatSide ? "unionId" : "weiboUid", weChatSide ? "unionId" : "weiboUid");
    String current = weChatSide ? u.unionId : u.weiboUid;
    if (!id.equals(current)) throw new ApiError(NOT_FOUND, "当前账号未绑定该" + (weChatSide ? "微信" : "微博"));
    if (weChatSide) { u.unionId = null; u.wxNick = null; u.wxAvatar = null; }
    else { u.weiboUid = null; u.wbNick = null; u.wbAvatar = null; }
    return Reply.ok(null);
  }

  // JSON shapes

  /** Profile fields shared by UserInfo and LoginData. */
  private static void profile(JsonObject o, User u) {
    o.addProperty("userId", u.id);
    o.addProperty("account", u.phone);
    o.addProperty("phone", u.phone);
    o.addProperty("userName", u.userName);
    o.addProperty("realName", "");
    o.addProperty("avatar", u.avatar);
    o.addProperty("email", "");
    o.addProperty("sex", u.sex);
  }

  /** The region fields the app reads; nothing the app sends sets them. */
  private static void region(JsonObject o) {
    for (String k : new String[]{"area", "areaCode", "city", "cityCode", "province", "provinceCode"}) o.addProperty(k, "");
  }

  /** UserInfo (userInfo/patient/findDetail, userInfo/patient/update). */
  JsonObject userInfo(User u) {
    JsonObject o = new JsonObject();
    profile(o, u);
    if (u.unionId != null) o.add("bindWeiXin", third("unionId", u.unionId, u.wxNick, u.wxAvatar));
    if (u.weiboUid != null) o.add("bindWeiBo", third("weiboUid", u.weiboUid, u.wbNick, u.wbAvatar));
    JsonObject ext = new JsonObject();
    ext.addProperty("birthday", u.birthday);
    region(ext);
    o.add("extInfo", ext);
    return o;
  }

  private static JsonObject third(String key, String id, String nick, String avatar) {
    JsonObject o = new JsonObject();
    o.addProperty(key, id);
    o.addProperty("nickName", nick);
    o.addProperty("avatar", avatar);
    return o;
  }

  /** LoginData; via = true for WeChat, false for Weibo, null for phone login. */
  private JsonObject loginData(User u, Session s, boolean created, Boolean via) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    JsonObject o = new JsonObject();
    o.addProperty("token", s.token);
    o.addProperty("refreshToken", s.refresh);
    o.addProperty("expire", s.expires);
    o.addProperty("deadLine", f.format(new Date(s.expires)));
    o.addProperty("refreshExpire", s.refreshExpires);
    o.addProperty("refreshDeadLine", f.format(new Date(s.refreshExpires)));
    o.addProperty("userType", "user");
    profile(o, u);
    o.addProperty("birthday", u.birthday);
    o.addProperty("needPhone", false);
    o.addProperty("passWorded", false);
    o.addProperty("registeredInFirstTime", created);
    o.addProperty("registered", via == null || (via ? u.unionId : u.weiboUid) != null);
    o.addProperty("registeredWeChat", u.unionId != null);
    o.addProperty("registeredWeiBo", u.weiboUid != null);
    o.addProperty("nickName", via == null ? u.userName : via ? u.wxNick : u.wbNick);
    o.addProperty("unionId", nz(u.unionId)); o.addProperty("wexinNickname", nz(u.wxNick)); o.addProperty("weiXinAvatar", nz(u.wxAvatar));
    o.addProperty("weiboUid", nz(u.weiboUid)); o.addProperty("weiboNickname", nz(u.wbNick)); o.addProperty("weiBoAvatar", nz(u.wbAvatar));
    region(o);
    return o;
  }

  static String nz(String s) { return s == null ? "" : s; }

  static boolean isBlank(String s) { return s == null || s.isBlank(); }
}
