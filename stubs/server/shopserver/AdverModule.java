package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Adverts: the guide (lead), welcome, banner and home images, each with the goods it opens.
 */
public class AdverModule {

    /** {"type": "lead" | "welcome" | ...}: the adverts of that type, as content and desc. */
    public static JsonArray getAdverList(ShopState state, JsonObject request) {
        String type = request.get("type").getAsString();
        JsonArray adverts = new JsonArray();
        for (JsonElement element : state.list("adverts")) {
            JsonObject advert = element.getAsJsonObject();
            if (advert.get("type").getAsString().equals(type)) {
                JsonObject item = new JsonObject();
                item.add("content", advert.get("content"));
                item.add("desc", advert.get("desc"));
                adverts.add(item);
            }
        }
        return adverts;
    }
}
