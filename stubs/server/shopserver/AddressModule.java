package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Delivery addresses ("addresses"), each held by one user (uid): listing, adding and editing them.
 */
public class AddressModule {
    static final String[] FIELDS = {"consignee", "mobile", "sheng", "shi", "qu", "address"};

    /** {userId, verify, start, num}: num of the user's addresses from start, oldest first. */
    public static Object getAddressList(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        int start = request.has("start") ? request.get("start").getAsInt() : 0;
        int num = request.has("num") ? request.get("num").getAsInt() : Integer.MAX_VALUE;
        JsonArray addresses = new JsonArray();
        int index = 0;
        for (JsonElement element : state.list("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (address.get("uid").getAsString().equals(user.get("id").getAsString()) && index++ >= start && addresses.size() < num) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /** {userId, verify, consignee, mobile, sheng, shi, qu, address}: a new address of the user. */
    public static Object addAddress(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", String.valueOf(state.nextId("addresses")));
        address.add("uid", user.get("id"));
        copy(request, address);
        state.list("addresses").add(address);
        return status();
    }

    /** {userId, verify, id, consignee, ...}: changes one of the user's addresses. */
    public static Object editAddress(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        JsonObject address = state.find("addresses", "id", request.get("id").getAsString());
        if (user == null || address == null || !address.get("uid").getAsString().equals(user.get("id").getAsString())) {
            return CouponModule.error("no such address");
        }
        copy(request, address);
        return status();
    }

    static void copy(JsonObject from, JsonObject to) {
        for (String field : FIELDS) {
            to.addProperty(field, from.has(field) ? from.get(field).getAsString() : "");
        }
    }

    static JsonObject status() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        return reply;
    }
}
