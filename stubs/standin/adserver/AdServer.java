// Stand-in for the ad servers the SDKs call, which are not to be had here: a small HTTP server on
// 127.0.0.1 that answers each request for path P with the file <dir>/P.json, or <dir>/P where that
// exists as named (404 otherwise), and keeps every request it got. Point the SDKs at base() with
// the system property each reads (adlingu: "adlingu.server").
package standin.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AdServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        /** The path with its query, as sent ("/v2/media/config?udid=..."). */
        public final String pathAndQuery;
        public final String body;

        Request(String method, String pathAndQuery, String body) {
            this.method = method;
            this.pathAndQuery = pathAndQuery;
            this.body = body;
        }

        public String path() {
            int q = pathAndQuery.indexOf('?');
            return q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
        }

        @Override
        public String toString() {
            return method + " " + pathAndQuery;
        }
    }

    private final File dir;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    /** Starts serving dir on an ephemeral port. */
    public AdServer(File dir) throws IOException {
        this(dir, 0);
    }

    public AdServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** "http://127.0.0.1:<port>", the base the SDK settings take. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests so far for the given path (without query). */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path().equals(path)) found.add(r);
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(new Request(exchange.getRequestMethod(), query == null ? path : path + "?" + query, body));
        }
        File file = new File(dir, path + ".json");
        if (!file.isFile()) file = new File(dir, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".json") ? "application/json;charset=UTF-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** java standin.adserver.AdServer DIR [PORT]: serves DIR until stopped, printing its base. */
    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.base());
    }
}
