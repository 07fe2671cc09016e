/*
 * Each request goes through handle, which picks the reply by path and the op query value: the
 * image bytes, every track wrapped as data.recommend.result, the one track whose tid matches, or
 * the styles. JSON replies are wrapped by answer with flag 1, while a tid with no match gets a
 * bare flag 0. Any IOException or RuntimeException while serving becomes a 500 whose body is the
 * exception text.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (HTTP, JSON), on 127.0.0.1. It reads its data files on each request:
 * tracks.json (the tracks, with their user, cover, points and POIs) and styles.json, and serves
 * the images under img/. Image paths "img/..." in the data are answered as URLs on this server.
 * Run on its own: java -cp ... stubs.AppServer [port] [data folder].
 */
public class AppServer {

    private static HttpServer running;

    private final Path dataDir;

    AppServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts the server on port with the data in dataDir, once per process.
     */
    public static synchronized void start(int port, Path dataDir) throws IOException {
        if (running == null) {
            running = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            running.createContext("/", new AppServer(dataDir)::handle);
            running.start();
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("app server on http://127.0.0.1:" + running.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("/img/")) {
                Path file = dataDir.resolve("img").resolve(Paths.get(path).getFileName().toString());
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else if (path.equals("/recommend/index.php") && "recommend".equals(query.get("op"))) {
                JsonObject recommend = new JsonObject();
                recommend.add("result", readData("tracks.json", base));
                JsonObject data = new JsonObject();
                data.add("recommend", recommend);
                sendJson(exchange, answer(data));
            } else if (path.equals("/recommend/track.php") && "detail".equals(query.get("op"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("flag", 0);
                for (JsonElement track : readData("tracks.json", base).getAsJsonArray()) {
                    if (track.getAsJsonObject().get("tid").getAsString().equals(query.get("tid"))) {
                        reply = answer(track);
                    }
                }
                sendJson(exchange, reply);
            } else if (path.equals("/haha/style.php")) {
                sendJson(exchange, answer(readData("styles.json", base)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement readData(String name, String base) throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        // The "img/ prefix is rewritten with the request's own Host header, so image URLs point
        // back at whatever host and port the client used.
        return JsonParser.parseString(text.replace("\"img/", "\"" + base + "img/"));
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", 1);
        reply.add("data", data);
        return reply;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * Sends reply with every non-ASCII character escaped as \\uXXXX, as PHP's json_encode does, so
     * clients read it whatever charset they assume.
     */
    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        StringBuilder json = new StringBuilder();
        for (char c : reply.toString().toCharArray()) {
            json.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
