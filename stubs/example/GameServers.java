// Stand-in for the game's ad and "more games" servers: serves files from stubs/servers/<host><path>
// to the app's plain http requests, which reach it through the JDK's http proxy properties.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class GameServers {

    private final HttpServer server;
    private final Path root;

    private GameServers(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** Starts the server on 127.0.0.1 and points http.proxyHost/http.proxyPort at it. */
    public static GameServers start() {
        Path root = Paths.get(System.getProperty("servers.dir", "stubs/servers")).toAbsolutePath().normalize();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the game servers", e);
        }
        GameServers servers = new GameServers(server, root);
        server.createContext("/", servers::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(servers.port()));
        return servers;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Path file = fileFor(exchange);
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    // Proxy-form requests carry an absolute URI; otherwise the Host header names the server.
    private Path fileFor(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                return null;
            }
            int colon = host.indexOf(':');
            if (colon >= 0) {
                host = host.substring(0, colon);
            }
        }
        String path = uri.getPath();
        if (host.isEmpty() || path == null) {
            return null;
        }
        Path base = root.resolve(host).normalize();
        if (!root.equals(base.getParent())) {
            return null;
        }
        Path file = base.resolve(path.replaceFirst("^/+", "")).normalize();
        return file.startsWith(base) ? file : null;
    }
}
