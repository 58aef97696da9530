package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home page: the cash coupons on offer and the goods of each sign (1 organic, 2 green,
 * 3 nuisanceless, 4 geography). Banners, adverts and categories are AdverModule's lists.
 */
public class HomeModule {

    /** {}: the cash coupons on offer, each with its id, price and image. */
    public static JsonArray getCashCoupons(ShopState state, JsonObject request) {
        JsonArray coupons = new JsonArray();
        for (JsonElement element : state.list("coupons")) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject coupon = new JsonObject();
            for (String field : new String[] {"id", "price", "img"}) {
                coupon.add(field, offer.get(field));
            }
            coupons.add(coupon);
        }
        return coupons;
    }

    /** {type}: the goods whose sign is type, each with id, title, price and image. */
    public static JsonArray getSpybList(ShopState state, JsonObject request) {
        int type = request.get("type").getAsInt();
        JsonArray goods = new JsonArray();
        for (JsonElement element : state.list("goods")) {
            JsonObject good = element.getAsJsonObject();
            if (good.get("sign").getAsInt() == type) {
                goods.add(DiscoverModule.summary(good));
            }
        }
        return goods;
    }
}
