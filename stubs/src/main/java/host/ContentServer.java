// Stand-in for the app's content server (http://203.0.113.10/removebackground/): serves the background catalogue and images from a data folder.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Serves the files of a data folder by path over HTTP on 127.0.0.1 (GET, with Content-Length; 404 for a missing
 * file), several requests at once. In a .json file "{base}" becomes the address the request came to plus its
 * folder, so the catalogue's image_url entries point back at this server.
 * Run alone: java stubs/src/main/java/host/ContentServer.java [port] [data folder]   (defaults 8080, stubs/content)
 */
public final class ContentServer {
    public final HttpServer server;
    public final File root;

    public ContentServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The server's base address for the app's setting: http://127.0.0.1:PORT/removebackground/ */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/removebackground/";
    }

    /** Starts a server on a free port over the data folder and returns its base address. */
    public static String start(File root) {
        try {
            return new ContentServer(0, root).base();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path).getCanonicalFile();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.toPath().startsWith(root.toPath()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = "application/octet-stream";
            if (file.getName().endsWith(".json")) {
                String folder = path.substring(0, path.lastIndexOf('/') + 1);
                String host = exchange.getRequestHeaders().getFirst("Host");
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", "http://" + host + folder).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (file.getName().endsWith(".webp")) {
                type = "image/webp";
            } else if (file.getName().endsWith(".png")) {
                type = "image/png";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer server = new ContentServer(port, new File(args.length > 1 ? args[1] : "stubs/content"));
        System.out.println("Content server on " + server.base() + " serving " + server.root);
    }
}
