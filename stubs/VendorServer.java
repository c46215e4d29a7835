/*
 * Stand-in for the vendor's web service, which can't be had here. Start it with
 * "java stubs/VendorServer.java PORT"; the program reaches it through the JVM's own proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so no address in the program changes.
 *
 * find_updates.php: "#<k_version>##<message>#L". As the stand-in of a licence server it always
 * refuses (code L); the version is the one that the request names, so no update is offered.
 * register.php: the next registration number; the same e-mail keeps its number.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VendorServer {

    private static final Map<String, Integer> registrations = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", VendorServer::handle);
        server.start();
        System.out.println("VendorServer on port " + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        String answer;
        int status = 200;
        if (path.endsWith("/find_updates.php")) {
            answer = "#" + query.getOrDefault("k_version", "") + "##Keine Lizenz.#L";
        } else if (path.endsWith("/register.php")) {
            String email = query.getOrDefault("email", "").trim().toLowerCase();
            answer = "" + registrations.computeIfAbsent(email, e -> 1000 + registrations.size() + 1);
        } else {
            answer = "not found";
            status = 404;
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer);
        byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
