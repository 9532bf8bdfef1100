/*
 * Stand-in for the news site's servers: a small working replacement of its WordPress REST API
 * (/wp-json/wp/v2/posts with _embed, categories, page, search; single posts), its custom
 * endpoints (/api/v1/norvilio/getpost, /breakingnews), the ePaper PDF and the uploaded images.
 * Answers are computed from the data dir (posts.json, images/, epaper.pdf). Listens on
 * 127.0.0.1:80 (site and notification hosts) and 127.0.0.1:3000 (breaking-news host).
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves HTTP on ports 80 and 3000 through one handler, answering with JSON built from posts.json
 * in the data dir (posts newest first), and with image and PDF files from that same dir. start()
 * loads the data, binds both ports and returns the server; stop() closes them. Each request is
 * routed by its path alone.
 */
public class NewsServer {
    private static final int PER_PAGE = 10;
    private final File dataDir;
    private final JsonObject data;
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private NewsServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader reader = new InputStreamReader(new java.io.FileInputStream(new File(dataDir, "posts.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            posts.add(e.getAsJsonObject());
        }
        // newest first, as WordPress orders posts by default
        posts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
    }

    public static NewsServer start(File dataDir) throws IOException {
        NewsServer server = new NewsServer(dataDir);
        for (int port : new int[]{80, 3000}) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server::handle);
            http.start();
            server.servers.add(http);
        }
        return server;
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/news-server"));
        System.out.println("News server on 127.0.0.1:80 and 127.0.0.1:3000");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            boolean embed = query.containsKey("_embed");
            // Every HTTP method is answered as if it were GET, whereas WordPress rejects
            // unauthenticated writes to this route.
            if (path.matches("/wp-json/wp/v2/posts/?")) {
                listPosts(ex, query, embed);
            } else if (path.matches("/wp-json/wp/v2/posts/\\d+/?")) {
                int id = Integer.parseInt(path.replaceAll("\\D+$", "").replaceAll(".*/", ""));
                for (JsonObject post : posts) {
                    if (post.get("id").getAsInt() == id) {
                        sendJson(ex, 200, toWordPress(post, embed));
                        return;
                    }
                }
                sendJson(ex, 404, error("rest_post_invalid_id", "Invalid post ID.", 404));
            } else if (path.equals("/api/v1/norvilio/getpost")) {
                JsonArray list = new JsonArray();
                for (JsonObject post : posts.subList(0, Math.min(PER_PAGE, posts.size()))) {
                    list.add(toWordPress(post, true));
                }
                sendJson(ex, 200, list);
            } else if (path.equals("/breakingnews")) {
                JsonObject breaking = new JsonObject();
                breaking.addProperty("title", posts.isEmpty() ? "" : posts.get(0).get("title").getAsString());
                sendJson(ex, 200, breaking);
            } else if (path.startsWith("/PageImages/pdf/NAVHINDTIMEPDFMERGER/Merged/")) {
                String today = new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date()) + ".pdf";
                File pdf = new File(dataDir, "epaper.pdf");
                sendFile(ex, path.endsWith("/" + today) && pdf.isFile() ? pdf : null, "application/pdf");
            } else if (path.startsWith("/wp-content/uploads/")) {
                sendFile(ex, new File(new File(dataDir, "images"), new File(path).getName()), "image/png");
            } else {
                sendJson(ex, 404, error("rest_no_route", "No route was found matching the URL and request method.", 404));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("internal_error", String.valueOf(e), 500));
        }
    }

    private void listPosts(HttpExchange ex, Map<String, String> query, boolean embed) throws IOException {
        List<String> categories = new ArrayList<>();
        if (query.get("categories") != null) {
            for (String id : query.get("categories").split(",")) {
                categories.add(id.trim());
            }
        }
        String search = query.get("search") == null ? null : query.get("search").toLowerCase(Locale.ROOT);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject post : posts) {
            boolean inCategory = categories.isEmpty() || categories.contains(post.get("cat").getAsString());
            boolean found = search == null
                    || post.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)
                    || post.get("content").getAsString().toLowerCase(Locale.ROOT).contains(search);
            if (inCategory && found) {
                matches.add(post);
            }
        }
        // A page value that is not a number throws and ends in a 500 here, where WordPress answers
        // 400 with rest_invalid_param. A per_page parameter is ignored, so each page always holds
        // 10 posts, unlike WordPress, which honors it.
        int page = query.get("page") == null ? 1 : Integer.parseInt(query.get("page"));
        int pages = (matches.size() + PER_PAGE - 1) / PER_PAGE;
        if (page < 1 || (page > pages && !matches.isEmpty()) || (matches.isEmpty() && page > 1)) {
            sendJson(ex, 400, error("rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.", 400));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : matches.subList((page - 1) * PER_PAGE, Math.min(page * PER_PAGE, matches.size()))) {
            list.add(toWordPress(post, embed));
        }
        ex.getResponseHeaders().add("X-WP-Total", String.valueOf(matches.size()));
        ex.getResponseHeaders().add("X-WP-TotalPages", String.valueOf(pages));
        sendJson(ex, 200, list);
    }

    /** Expands a post of the compact data file into the WordPress REST shape. */
    private JsonObject toWordPress(JsonObject post, boolean embed) {
        String site = data.get("site").getAsString();
        // Posts carry only id, date, link, title, content, categories and tags here, without the
        // excerpt, slug and author fields that WordPress adds.
        JsonObject wp = new JsonObject();
        wp.add("id", post.get("id"));
        wp.add("date", post.get("date"));
        wp.addProperty("link", site + "/?p=" + post.get("id").getAsInt());
        wp.add("title", rendered(post.get("title").getAsString()));
        wp.add("content", rendered(post.get("content").getAsString()));
        JsonArray categories = new JsonArray();
        categories.add(post.get("cat"));
        wp.add("categories", categories);
        JsonArray tags = post.has("tags") ? post.getAsJsonArray("tags") : new JsonArray();
        wp.add("tags", tags);
        if (embed) {
            // Only featured media and terms are embedded, while WordPress also embeds the author.
            JsonObject embedded = new JsonObject();
            if (post.has("img")) {
                String url = site + "/wp-content/uploads/" + post.get("img").getAsString();
                JsonObject size = new JsonObject();
                size.addProperty("source_url", url);
                JsonObject sizes = new JsonObject();
                sizes.add("full", size);
                sizes.add("medium", size);
                JsonObject details = new JsonObject();
                details.add("sizes", sizes);
                JsonObject media = new JsonObject();
                media.addProperty("source_url", url);
                media.add("media_details", details);
                JsonArray featured = new JsonArray();
                featured.add(media);
                embedded.add("wp:featuredmedia", featured);
            }
            JsonArray terms = new JsonArray();
            terms.add(termList(categories, "categories", "category"));
            terms.add(termList(tags, "tags", "post_tag"));
            embedded.add("wp:term", terms);
            wp.add("_embedded", embedded);
        }
        return wp;
    }

    private JsonArray termList(JsonArray ids, String namesKey, String taxonomy) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject term = new JsonObject();
            term.add("id", id);
            term.add("name", data.getAsJsonObject(namesKey).get(id.getAsString()));
            term.addProperty("taxonomy", taxonomy);
            list.add(term);
        }
        return list;
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }

    private static JsonObject error(String code, String message, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        o.add("data", d);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        send(ex, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (file == null || !file.isFile()) {
            sendJson(ex, 404, error("not_found", "Not found.", 404));
            return;
        }
        ex.getResponseHeaders().add("Content-Type", type);
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
