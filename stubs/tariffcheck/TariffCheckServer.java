package tariffcheck;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the carrier's tariff-check server, which can't be reached here: a small HTTP server
 * on localhost. It takes the JSON that HttpUtil posts and answers {"result":0} when the game code
 * ("softcode") may charge with that key ("keys"), {"result":1} otherwise. Which game codes and
 * keys may charge is what it was started with.
 */
public class TariffCheckServer {
    private final HttpServer server;
    private final Map<String, String> keys;
    private int requests = 0;

    public TariffCheckServer(Map<String, String> gameKeys) throws IOException {
        keys = new HashMap<String, String>(gameKeys);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address to give HttpUtil. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized int requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests++;
        }
        int result;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String key = keys.get(request.getString("softcode"));
            result = key != null && key.equals(request.getString("keys")) ? 0 : 1;
        } catch (JSONException e) {
            result = 2;
        }
        byte[] reply = ("{\"result\":" + result + "}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
