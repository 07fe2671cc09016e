/*
 * onMessage inflates and parses each binary frame, and a joinChannel command updates the channels
 * map. The reply's member count is the number of connections mapped to the same tid, with a
 * missing tid counted as the empty string. Other commands get no reply, and text frames are only
 * logged. A frame that fails to inflate or parse is logged and dropped, and onClose removes the
 * connection's entry.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the live server: a WebSocket server (subprotocol "ws") on 127.0.0.1 whose frames
 * are each one gzip-compressed JSON object {"cmd": ..., "data": {...}}. On "joinChannel" it records
 * which connection joined which channel (data.tid) and answers in the same form, with the
 * channel's member count. Run on its own: java -cp ... stubs.LiveServer [port].
 */
public class LiveServer extends WebSocketServer {

    /** The channel each connection joined. */
    public final Map<WebSocket, String> channels = new ConcurrentHashMap<>();

    public LiveServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port), Collections.singletonList(new Draft_6455(
                Collections.<IExtension>emptyList(), Collections.<IProtocol>singletonList(new Protocol("ws")))));
        setReuseAddr(true);
    }

    public static void main(String[] args) {
        new LiveServer(args.length > 0 ? Integer.parseInt(args[0]) : 1107).start();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        try {
            byte[] bytes = new byte[frame.remaining()];
            frame.get(bytes);
            JsonObject message = JsonParser.parseString(new String(
                    new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if ("joinChannel".equals(message.get("cmd").getAsString())) {
                JsonObject data = message.getAsJsonObject("data");
                String tid = data.has("tid") ? data.get("tid").getAsString() : "";
                channels.put(conn, tid);
                JsonObject answer = new JsonObject();
                answer.addProperty("cmd", "joinChannel");
                JsonObject joined = new JsonObject();
                joined.addProperty("tid", tid);
                joined.addProperty("members", Collections.frequency(channels.values(), tid));
                answer.add("data", joined);
                conn.send(gzip(answer.toString()));
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("live server: bad frame: " + e);
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.err.println("live server: text frame ignored");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        channels.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("live server: " + ex);
    }

    @Override
    public void onStart() {
    }
}
