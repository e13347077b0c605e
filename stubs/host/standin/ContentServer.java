/*
 * Every request is logged and recorded before the file lookup, so misses also appear in requests;
 * a length of -1 makes HttpServer send the 404 with no body.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the content server that the app calls, which can't be had here: content.example
 * (catalogs and images) and apps.example (app icons). It serves the files of one folder at the
 * request's path to either host, 404 for what the folder lacks, on 127.0.0.1 port 80, the port
 * the app's URLs imply; stubs/hosts points both names here. It prints each request.
 */
public class ContentServer {
    /** Each request's host and path, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public ContentServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String request = exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
                System.out.println("content server: " + request);
                requests.add(request);
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
