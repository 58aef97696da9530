package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Goods: one goods' detail, following a goods (the user's follows are kept in "follows" as uid,
 * item_id and add_time in seconds) and recording a share ("shares").
 */
public class ItemModule {

    /** {id}: the goods record, or an empty result when the shop holds no such goods. */
    public static Object getItemDetail(ShopState state, JsonObject request) {
        JsonObject good = state.find("goods", "id", request.get("id").getAsString());
        return good == null ? new JsonArray() : good;
    }

    /** {userId, verify, itemId}: the user follows the goods, once. */
    public static Object addFollow(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        String uid = user.get("id").getAsString();
        String itemId = request.get("itemId").getAsString();
        if (state.find("goods", "id", itemId) == null) {
            return CouponModule.error("no such goods");
        }
        for (JsonElement element : state.list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("uid").getAsString().equals(uid) && follow.get("item_id").getAsString().equals(itemId)) {
                return CouponModule.error("Already exists!");
            }
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", uid);
        follow.addProperty("item_id", itemId);
        follow.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        state.list("follows").add(follow);
        return ok();
    }

    /** {itemId}: records that the goods was shared. */
    public static Object share(ShopState state, JsonObject request) {
        JsonObject share = new JsonObject();
        share.addProperty("item_id", request.get("itemId").getAsString());
        share.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        state.list("shares").add(share);
        return ok();
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        return reply;
    }
}
