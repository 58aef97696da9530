package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Comments on goods ("comments": item_id, uname, star 1..5, info, add_time in seconds).
 */
public class CommentModule {

    /**
     * {itemId, page, size}: one page of the goods' comments in "comment_list", with the average
     * star "score" and the counts of all, good (4-5 stars), normal (3) and bad (1-2) comments.
     */
    public static JsonObject getCommentList(ShopState state, JsonObject request) {
        String itemId = request.get("itemId").getAsString();
        int page = request.get("page").getAsInt();
        int size = request.get("size").getAsInt();
        JsonArray all = new JsonArray();
        int[] counts = new int[6];
        int stars = 0;
        for (JsonElement element : state.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("item_id").getAsString().equals(itemId)) {
                all.add(comment);
                try {
                    int star = comment.get("star").getAsInt();
                    counts[star]++;
                    stars += star;
                } catch (RuntimeException e) {
                    // a comment without a valid star counts in the total only
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            list.add(all.get(i));
        }
        int rated = counts[1] + counts[2] + counts[3] + counts[4] + counts[5];
        JsonObject reply = new JsonObject();
        reply.add("comment_list", list);
        reply.addProperty("score", String.format(Locale.ROOT, "%.1f", rated == 0 ? 0.0 : stars / (double) rated));
        reply.addProperty("total_count", all.size());
        reply.addProperty("good_count", counts[4] + counts[5]);
        reply.addProperty("normal_count", counts[3]);
        reply.addProperty("bad_count", counts[1] + counts[2]);
        return reply;
    }
}
