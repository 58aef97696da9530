package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Parcel tracking ("express"): the points of a parcel by company and number, oldest first, as the
 * tracking data service answers them; an unknown parcel has no points.
 */
public class ExpressModule {

    /** {com, no}: {"result": {"status": "1" once signed for, "list": [{datetime, remark}]}}. */
    public static Object query(ShopState state, JsonObject request) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "0");
        result.add("list", new JsonArray());
        JsonObject parcel = state.find("express", "no", request.get("no").getAsString());
        if (parcel != null && parcel.get("com").getAsString().equals(request.get("com").getAsString())) {
            result.add("status", parcel.get("status"));
            result.add("list", parcel.get("list"));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }
}
