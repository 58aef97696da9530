package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows: the goods each user follows ("follows": {uid, item_id, add_time in seconds}).
 */
public class FollowModule {

    /** {userId, verify}: the followed goods, each with its goods' id, title, price, img, standard and add_time. */
    public static Object getFollowList(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        JsonArray goods = new JsonArray();
        for (JsonObject follow : objects(state, "follows")) {
            if (follow.get("uid").getAsString().equals(user.get("id").getAsString())) {
                JsonObject good = state.find("goods", "id", follow.get("item_id").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", good.get("id"));
                item.add("item_id", follow.get("item_id"));
                for (String field : new String[] {"title", "price", "img", "standard"}) {
                    item.add(field, good.get(field));
                }
                item.add("add_time", follow.get("add_time"));
                goods.add(item);
            }
        }
        return goods;
    }

    /** {userId, verify, itemId}: the user stops following the goods; status "false" if not followed. */
    public static Object cancelFollow(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        String itemId = request.get("itemId").getAsString();
        for (JsonObject follow : objects(state, "follows")) {
            if (follow.get("uid").getAsString().equals(user.get("id").getAsString()) && follow.get("item_id").getAsString().equals(itemId)) {
                state.list("follows").remove(follow);
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "true");
                return reply;
            }
        }
        return CouponModule.error("not followed");
    }

    /** A copy of the array under key, as objects. */
    static List<JsonObject> objects(ShopState state, String key) {
        List<JsonObject> objects = new ArrayList<JsonObject>();
        for (JsonElement element : state.list(key)) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }
}
