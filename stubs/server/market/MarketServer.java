/*
 * Stand-in for the face and app market server (the setting market.api.url; default
 * https://api.market.example:8090/), which can't be had here. It answers from a catalogue file that
 * the person running it writes, and serves the files beside it:
 *
 *   {"page_size": 10, "rtdisp": 0,
 *    "faces": [{"face_id": 501, "title": "...", "author_name": "...", "updatetime": "2015-03-01",
 *               "shape": 0, "download_time1": 120, "preview_url": "face501.png", "download_url": "face501.zip"}],
 *    "face_campaigns": [{"campaign_id": "1", "campaign_title": "...", "campaign_description": "...",
 *                        "campaign_banner": "banner1.png", "campaign_faces": [501, 502]}],
 *    "apps": [{"app_id": 7, "app_name": "...", "package_name": "...", "icon_url": "app7.png",
 *              "download_url": "app7.apk", "preview_url": ["shot7.png"], "description": "...",
 *              "author_name": "...", "update_time": "...", "size": "1.2M", "appversion": "1.0",
 *              "download_count1": 30}],
 *    "app_campaigns": [{"campaign_id": "2", ..., "campaign_apps": [7, 8]}],
 *    "tags": [{"tag_id": 1, "tag_name": "...", "apps": [7, 8]}]}
 *
 * A picture or download URL that is no http URL names a file beside the catalogue, served as
 * /files/NAME. Lists come by page (pn from 0, page_size items each; past the end, an empty list):
 *   /faces.api?action=watchface&cmd=recommend|toplist&pn=   the face campaigns; the faces by downloads
 *                                                            (with "extra": {"rtdisp": ...})
 *   /faces.api?action=store&cmd=detail&fid=ID|ID             those faces
 *   /apps.api?action=watchapp&cmd=recommend|toplist&pn=     the app campaigns; the apps by downloads
 *   /apps.api?action=watchapp&cmd=taglist                    the tags; cmd=tagdetail&tid=&pn= a tag's apps
 *   /apps.api?action=watchapp&cmd=detail&aid=ID|ID           those apps
 * Every answer is {"ret": [...]}. The ids are joined with a raw "|", which the JDK's HTTP server
 * refuses, so this one reads HTTP/1.1 requests itself. Start: MarketServer CATALOGUE [PORT] (0: any).
 */
package server.market;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.DataFileServer;

public class MarketServer {
    private static final List<String> FILE_KEYS = Arrays.asList("preview_url", "download_url", "icon_url", "campaign_banner");
    private final File folder;
    private final JsonObject catalogue;
    private final ServerSocket socket;

    public MarketServer(File catalogueFile, int port) throws IOException {
        folder = catalogueFile.getAbsoluteFile().getParentFile();
        catalogue = DataFileServer.readJson(catalogueFile).getAsJsonObject();
        socket = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
    }

    public static void main(String[] args) throws IOException {
        MarketServer server = new MarketServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        server.start();
        System.out.println("-Dmarket.api.url=" + server.baseUrl());
    }

    public void start() {
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> serve(connection)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "market-server");
        acceptor.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The URL the setting market.api.url takes, ending with "/". */
    public String baseUrl() {
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    private void serve(Socket connection) {
        try (Socket c = connection) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // the headers are not needed
            }
            String target = request[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = DataFileServer.query(q < 0 ? null : target.substring(q + 1));
            if (path.startsWith("/files/")) {
                File file = new File(folder, URLDecoder.decode(path.substring(7), "UTF-8"));
                if (file.isFile() && file.getParentFile().equals(folder)) {
                    answer(c.getOutputStream(), "200 OK", "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    answer(c.getOutputStream(), "404 Not Found", "text/plain", new byte[0]);
                }
                return;
            }
            JsonObject body = new JsonObject();
            body.add("ret", answer(path, query, body));
            answer(c.getOutputStream(), "200 OK", "application/json; charset=utf-8",
                    withUrls(body).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            System.err.println("market server: " + e);
        }
    }

    private static void answer(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private synchronized JsonArray answer(String path, Map<String, String> q, JsonObject body) {
        String cmd = q.getOrDefault("cmd", "");
        boolean faces = path.equals("/faces.api");
        JsonArray items = list(faces ? "faces" : "apps");
        String idKey = faces ? "face_id" : "app_id";
        switch (cmd) {
            case "recommend":
                return page(list(faces ? "face_campaigns" : "app_campaigns"), q);
            case "toplist":
                if (faces) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty("rtdisp", catalogue.has("rtdisp") ? catalogue.get("rtdisp").getAsInt() : 0);
                    body.add("extra", extra);
                }
                List<JsonElement> ranked = new ArrayList<>();
                items.forEach(ranked::add);
                String count = faces ? "download_time1" : "download_count1";
                ranked.sort((a, b) -> Integer.compare(number(b, count), number(a, count)));
                JsonArray sorted = new JsonArray();
                ranked.forEach(sorted::add);
                return page(sorted, q);
            case "detail":
                return byIds(items, idKey, q.getOrDefault(faces ? "fid" : "aid", "").split("\\|"));
            case "taglist":
                JsonArray tags = new JsonArray();
                for (JsonElement tag : list("tags")) {
                    JsonObject t = new JsonObject();
                    t.add("tag_id", tag.getAsJsonObject().get("tag_id"));
                    t.add("tag_name", tag.getAsJsonObject().get("tag_name"));
                    tags.add(t);
                }
                return tags;
            case "tagdetail":
                for (JsonElement tag : list("tags")) {
                    if (tag.getAsJsonObject().get("tag_id").getAsString().equals(q.get("tid"))) {
                        List<String> ids = new ArrayList<>();
                        tag.getAsJsonObject().getAsJsonArray("apps").forEach(id -> ids.add(id.getAsString()));
                        return page(byIds(items, idKey, ids.toArray(new String[0])), q);
                    }
                }
                return new JsonArray();
            default:
                return new JsonArray();
        }
    }

    private JsonArray list(String key) {
        return catalogue.has(key) ? catalogue.getAsJsonArray(key) : new JsonArray();
    }

    private static int number(JsonElement item, String key) {
        JsonElement value = item.getAsJsonObject().get(key);
        return value == null ? 0 : value.getAsInt();
    }

    /** Page pn (from 0) of page_size items. */
    private JsonArray page(JsonArray all, Map<String, String> q) {
        int size = catalogue.has("page_size") ? catalogue.get("page_size").getAsInt() : 10;
        int from = Integer.parseInt(q.getOrDefault("pn", "0")) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The items with these ids, in the order asked. */
    private static JsonArray byIds(JsonArray items, String idKey, String[] ids) {
        JsonArray found = new JsonArray();
        for (String id : ids) {
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** A copy in which each file name under FILE_KEYS is a URL of this server. */
    private JsonElement withUrls(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(withUrls(e)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
            JsonElement value = withUrls(field.getValue());
            if (FILE_KEYS.contains(field.getKey())) {
                value = fileUrls(value);
            }
            copy.add(field.getKey(), value);
        }
        return copy;
    }

    private JsonElement fileUrls(JsonElement value) {
        if (value.isJsonArray()) {
            JsonArray urls = new JsonArray();
            value.getAsJsonArray().forEach(v -> urls.add(fileUrls(v)));
            return urls;
        }
        if (value.isJsonNull()) {
            return value;
        }
        String name = value.getAsString();
        return name.startsWith("http") ? value : new JsonPrimitive(baseUrl() + "files/" + name);
    }
}
