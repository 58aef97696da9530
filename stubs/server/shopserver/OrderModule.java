package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Orders ("orders"): submitting one within the goods' maxbuy and stock, and an order's detail. A
 * shipped order carries its express company and number.
 */
public class OrderModule {

    /**
     * {userId, verify, consignee, mobile, address, couponId, goods: [{goodId, num}]}: refused with
     * "maxbuy limit" or "goods_stock not enough", else recorded with a new orderNo; the stock drops.
     */
    public static Object submitOrder(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        if (user == null) {
            return CouponModule.error("not logged in");
        }
        JsonArray items = request.getAsJsonArray("goods");
        for (JsonElement element : items) {
            JsonObject good = state.find("goods", "id", element.getAsJsonObject().get("goodId").getAsString());
            int num = element.getAsJsonObject().get("num").getAsInt();
            if (num > good.get("maxbuy").getAsInt()) {
                return CouponModule.error("maxbuy limit");
            }
            if (num > good.get("stock").getAsInt()) {
                return CouponModule.error("goods_stock not enough");
            }
        }
        JsonArray goods = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : items) {
            JsonObject good = state.find("goods", "id", element.getAsJsonObject().get("goodId").getAsString());
            int num = element.getAsJsonObject().get("num").getAsInt();
            good.addProperty("stock", good.get("stock").getAsInt() - num);
            JsonObject item = new JsonObject();
            item.add("goodId", good.get("id"));
            item.add("goodName", good.get("title"));
            item.add("price", good.get("price"));
            item.addProperty("shopNum", num);
            goods.add(item);
            sum = sum.add(good.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num)));
        }
        BigDecimal coupon = BigDecimal.ZERO;
        JsonObject held = request.has("couponId") ? state.find("user_coupons", "id", request.get("couponId").getAsString()) : null;
        if (held != null) {
            coupon = state.find("coupons", "id", held.get("coupon_id").getAsString()).get("price").getAsBigDecimal();
        }
        int id = state.nextId("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("orderId", String.valueOf(100000 + id));
        order.add("uid", user.get("id"));
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        for (String field : new String[] {"consignee", "mobile", "address"}) {
            order.add(field, request.get(field));
        }
        order.add("goods", goods);
        order.addProperty("coupon_money", coupon.toPlainString());
        order.addProperty("order_sumPrice", sum.subtract(coupon).max(BigDecimal.ZERO).setScale(2).toPlainString());
        state.list("orders").add(order);
        JsonObject reply = new JsonObject();
        reply.add("orderNo", order.get("orderId"));
        return reply;
    }

    /** {userId, verify, orderNo}: the user's order with that number. */
    public static Object getOrderDetail(ShopState state, JsonObject request) {
        JsonObject user = state.user(request);
        JsonObject order = state.find("orders", "orderId", request.get("orderNo").getAsString());
        if (user == null || order == null || !order.get("uid").getAsString().equals(user.get("id").getAsString())) {
            return CouponModule.error("no such order");
        }
        return order;
    }
}
