package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The discover and story tabs: the goods in pages of six (the waterfall loads six at a time), and
 * the story images.
 */
public class DiscoverModule {
    static final int PAGE_SIZE = 6;

    /** {page} (from 1): {"item_list": that page's goods}, empty past the last one. */
    public static JsonObject getGoodsPage(ShopState state, JsonObject request) {
        int page = request.get("page").getAsInt();
        JsonArray goods = state.list("goods");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < goods.size() && i < page * PAGE_SIZE; i++) {
            items.add(summary(goods.get(i).getAsJsonObject()));
        }
        JsonObject reply = new JsonObject();
        reply.add("item_list", items);
        return reply;
    }

    /** {}: the image paths of the stories, in order. */
    public static JsonArray getStoryList(ShopState state, JsonObject request) {
        JsonArray images = new JsonArray();
        for (JsonElement element : state.list("stories")) {
            images.add(element.getAsJsonObject().get("img"));
        }
        return images;
    }

    static JsonObject summary(JsonObject good) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "title", "standard", "price", "img"}) {
            item.add(field, good.get(field));
        }
        return item;
    }
}
