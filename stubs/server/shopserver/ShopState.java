package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The shop server replacement's state: one JSON object merged from the seed files (arrays that
 * several files name are joined, objects merged), changed in place by the modules. "images" maps
 * an image's path to "WIDTHxHEIGHT #RRGGBB"; the image is drawn as one plain block of that colour.
 */
public class ShopState {
    private final File seedDir;
    public JsonObject data;

    ShopState(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reload();
    }

    public synchronized void reload() throws IOException {
        JsonObject merged = new JsonObject();
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                JsonElement old = merged.get(entry.getKey());
                if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                    old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
                        old.getAsJsonObject().add(inner.getKey(), inner.getValue());
                    }
                } else {
                    merged.add(entry.getKey(), entry.getValue());
                }
            }
        }
        data = merged;
    }

    /** The array under key, made if the seed has none. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of the array under key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : list(key)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The signed-in user a request speaks for: the user whose id is its "userId" and whose
     * session is its "verify", or null.
     */
    public JsonObject user(JsonObject request) {
        if (!request.has("userId") || !request.has("verify")) {
            return null;
        }
        JsonObject user = find("users", "id", request.get("userId").getAsString());
        if (user == null || !user.get("session").getAsString().equals(request.get("verify").getAsString())) {
            return null;
        }
        return user;
    }

    /** A new id for the array under key: one more than the largest id in it. */
    public int nextId(String key) {
        int max = 0;
        for (JsonElement element : list(key)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("id")) {
                max = Math.max(max, item.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    synchronized byte[] image(String path) throws IOException {
        JsonObject images = data.getAsJsonObject("images");
        if (images == null || !images.has(path)) {
            return null;
        }
        String[] spec = images.get(path).getAsString().split("[x ]");
        BufferedImage image = new BufferedImage(Integer.parseInt(spec[0]), Integer.parseInt(spec[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(spec[2]));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
