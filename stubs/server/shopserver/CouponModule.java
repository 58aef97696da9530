package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Coupons: the cash coupons on offer ("coupons") and those each user holds ("user_coupons", each
 * with its own number, code).
 */
public class CouponModule {

    /** {userId, verify}: the user's coupons, each with its offer's price, limit, text, image and end. */
    public static Object getUserCoupons(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return error("not logged in");
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement element : state.list("user_coupons")) {
            JsonObject held = element.getAsJsonObject();
            if (held.get("uid").getAsString().equals(user.get("id").getAsString())) {
                coupons.add(withOffer(state, held));
            }
        }
        return coupons;
    }

    /** {userId, verify, couponId}: the user receives one of the offered coupons, once. */
    public static Object receiveCoupon(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return error("not logged in");
        }
        String couponId = request.get("couponId").getAsString();
        if (state.find("coupons", "id", couponId) == null) {
            return error("no such coupon");
        }
        for (JsonElement element : state.list("user_coupons")) {
            JsonObject held = element.getAsJsonObject();
            if (held.get("uid").getAsString().equals(user.get("id").getAsString()) && held.get("coupon_id").getAsString().equals(couponId)) {
                return error("Already exists!");
            }
        }
        int id = state.nextId("user_coupons");
        JsonObject held = new JsonObject();
        held.addProperty("id", String.valueOf(id));
        held.addProperty("uid", user.get("id").getAsString());
        held.addProperty("coupon_id", couponId);
        held.addProperty("code", String.valueOf(88000000 + id));
        state.list("user_coupons").add(held);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        return reply;
    }

    /** {userId, verify, code}: the held coupon with that number, as its id and discount (price). */
    public static Object getCouponByCode(ShopState state, JsonObject request) {
        JsonObject held = state.find("user_coupons", "code", request.get("code").getAsString());
        if (state.user(request) == null || held == null) {
            return error("no such coupon");
        }
        JsonObject coupon = new JsonObject();
        coupon.add("id", held.get("id"));
        coupon.add("price", state.find("coupons", "id", held.get("coupon_id").getAsString()).get("price"));
        return coupon;
    }

    static JsonObject withOffer(ShopState state, JsonObject held) {
        JsonObject offer = state.find("coupons", "id", held.get("coupon_id").getAsString());
        JsonObject coupon = new JsonObject();
        coupon.add("id", held.get("id"));
        coupon.add("code", held.get("code"));
        for (String field : new String[] {"price", "t_price", "desc", "img", "endtime"}) {
            coupon.add(field, offer.get(field));
        }
        return coupon;
    }

    static JsonObject error(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("error", text);
        return reply;
    }
}
