package shopserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Users: login by account and password, or by a QQ or Weixin account linked to a user in
 * "platforms" ({platform, openid, uid}). Each login gives the user a new session.
 */
public class UserModule {

    /** {username, password}: the user with a new sessionCode, or a reply without one. */
    public static Object login(ShopState state, JsonObject request) {
        JsonObject user = state.find("users", "username", request.get("username").getAsString());
        if (user == null || !user.get("password").getAsString().equals(request.get("password").getAsString())) {
            return CouponModule.error("wrong user name or password");
        }
        JsonObject reply = new JsonObject();
        reply.add("id", user.get("id"));
        reply.add("username", user.get("username"));
        reply.add("phone", user.get("phone"));
        reply.addProperty("sessionCode", newSession(user));
        return reply;
    }

    /** {openid}: the user linked to that QQ account, cover being the new session; null if none. */
    public static Object qqLogin(ShopState state, JsonObject request) {
        return platformLogin(state, "qq", request.get("openid").getAsString());
    }

    /** {openid}: as qqLogin, for a Weixin account. */
    public static Object weixinLogin(ShopState state, JsonObject request) {
        return platformLogin(state, "weixin", request.get("openid").getAsString());
    }

    private static Object platformLogin(ShopState state, String platform, String openid) {
        for (JsonObject link : FollowModule.objects(state, "platforms")) {
            if (link.get("platform").getAsString().equals(platform) && link.get("openid").getAsString().equals(openid)) {
                JsonObject user = state.find("users", "id", link.get("uid").getAsString());
                JsonObject reply = new JsonObject();
                reply.add("id", user.get("id"));
                reply.add("username", user.get("username"));
                reply.addProperty("cover", newSession(user));
                return reply;
            }
        }
        return JsonNull.INSTANCE;
    }

    private static String newSession(JsonObject user) {
        String session = UUID.randomUUID().toString();
        user.addProperty("session", session);
        return session;
    }
}
