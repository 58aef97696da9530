package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Replacement for the shop's server, which can't be had here: a JDK HttpServer on 127.0.0.1:80
 * (stubs/hosts points the app's hosts at it). It answers the app's requests from its own state,
 * seeded from the JSON files in stubs/data and then changed by the requests, and serves the images
 * that the state lists.
 *
 * A request is POST /index.php?g=api&m=Module&a=action with the form field JsonArray holding JSON
 * (or plain form and query fields); it goes to the static method action(ShopState, JsonObject) of
 * the class ModuleModule in this package, whose return value is the reply: a String as it is,
 * anything else as JSON. An unknown module or action answers 404, a failing one 500. Any other
 * GET path is an image of the state's "images".
 */
public class ShopServer implements HttpHandler {
    private static ShopServer instance;
    private final HttpServer http;
    final ShopState state;

    private ShopServer(HttpServer http, ShopState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts the server once per class loader, seeded from stubs/data, and returns it. */
    public static synchronized ShopServer start() throws IOException {
        if (instance == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            instance = new ShopServer(http, new ShopState(new File(System.getProperty("shop.data", "stubs/data"))));
            http.createContext("/", instance);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        }
        return instance;
    }

    /** Starts the server if need be and puts its state back to the seed. */
    public static ShopState reset() throws IOException {
        ShopState state = start().state;
        state.reload();
        return state;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("shop server replacement listening on 127.0.0.1:80");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/index.php") || path.equals("/")) {
                JsonObject params = new JsonObject();
                readForm(exchange.getRequestURI().getRawQuery(), params);
                readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                Object reply = dispatch(params);
                if (reply == null) {
                    status = 404;
                    body = "{\"error\":\"no such request\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    body = (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                body = state.image(path.substring(1));
                type = "image/png";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object dispatch(JsonObject params) throws Exception {
        if (!params.has("m") || !params.has("a")) {
            return null;
        }
        JsonObject request = new JsonObject();
        if (params.has("JsonArray")) {
            JsonElement json = JsonParser.parseString(params.get("JsonArray").getAsString());
            if (json.isJsonObject()) {
                request = json.getAsJsonObject();
            }
        } else {
            request = params;
        }
        Method method;
        try {
            Class<?> module = Class.forName("shopserver." + params.get("m").getAsString() + "Module");
            method = module.getMethod(params.get("a").getAsString(), ShopState.class, JsonObject.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
        try {
            synchronized (state) {
                return method.invoke(null, state, request);
            }
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    private static void readForm(String form, JsonObject params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}
