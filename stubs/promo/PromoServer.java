// Stand-in for the maker's promo server, which can't be had here: a plain static HTTP server on
// 127.0.0.1 for the files under stubs/promo/www (the special-promo config, the cross-promo list and
// its icon and featured pictures). Start it from the project's root:
//     java stubs/promo/PromoServer.java [port]        (port 8765 if none is given)
// and point the app at it with -Dpromo.url=http://127.0.0.1:8765/inapp/cross_promo/
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer {

    /** Serves root on 127.0.0.1 at port (0 picks a free one); stop the returned server when done. */
    public static HttpServer start(int port, Path root) throws IOException {
        Path base = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = base.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(base) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type",
                    file.toString().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port, Path.of("stubs/promo/www"));
        System.out.println("Promo server: http://127.0.0.1:" + server.getAddress().getPort() + "/inapp/cross_promo/");
    }
}
