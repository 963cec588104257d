// Stand-in for the quiz server: keeps each user's coins in memory and answers the app's two requests.
// Run: java stubs/server/quiz/QuizServer.java [port]   (by default 8765, Constant.QUIZ_URL's)
package quiz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuizServer implements HttpHandler {
    private static final String ACCESS_KEY = "6808";

    private final Map<String, Integer> coins = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", new QuizServer());
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(Map<String, String> form) {
        if (!ACCESS_KEY.equals(form.get("access_key"))) {
            return error("Invalid access key");
        }
        String id = form.get("id");
        if (form.containsKey("get_user_by_id")) {
            Integer userCoins = coins.get(id);
            return userCoins == null ? error("User not found")
                    : "{\"error\":false,\"data\":{\"coins\":\"" + userCoins + "\"}}";
        }
        if (form.containsKey("set_user_coins") && id != null) {
            try {
                coins.put(id, Integer.parseInt(form.get("coins")));
            } catch (NumberFormatException e) {
                return error("Invalid coins");
            }
            return "{\"error\":false,\"message\":\"Coins updated\"}";
        }
        return error("Unknown request");
    }

    private static String error(String message) {
        return "{\"error\":true,\"message\":\"" + message + "\"}";
    }
}
