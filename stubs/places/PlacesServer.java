/*
 * Stand-in for the Places nearby-search web service: a small server on 127.0.0.1 that answers
 * GET .../nearbysearch/json?location=LAT,LNG&radius=METRES&type=TYPE from places.tsv beside it.
 * Start it with: java stubs/places/PlacesServer.java PORT
 */
package places;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Places replacement on http://127.0.0.1:" + args[0] + "/maps/api/place/nearbysearch/json?");
    }

    public static HttpServer start(int port) throws IOException {
        final List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/places/places.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                places.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                int status = 200;
                String body;
                if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith("/nearbysearch/json")) {
                    status = 404;
                    body = "{\"status\":\"NOT_FOUND\",\"results\":[]}";
                } else {
                    // No key parameter is checked here; Google's service answers REQUEST_DENIED
                    // without a valid key.
                    body = search(places, query(exchange.getRequestURI().getRawQuery()));
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String search(List<String[]> places, Map<String, String> query) {
        // A missing location falls back to 0,0 and a missing radius to 50000 metres, where
        // Google's service answers INVALID_REQUEST.
        String[] location = query.getOrDefault("location", "0,0").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.getOrDefault("radius", "50000"));
        String type = query.get("type");
        StringBuilder results = new StringBuilder();
        // Every match is returned in file order, with no 20-result pages, next_page_token or
        // prominence ranking as Google's service has.
        for (String[] place : places) {
            double placeLat = Double.parseDouble(place[3]);
            double placeLng = Double.parseDouble(place[4]);
            boolean typeMatches = type == null || Arrays.asList(place[5].split(",")).contains(type);
            if (typeMatches && distance(lat, lng, placeLat, placeLng) <= radius) {
                // Results hold only name, vicinity, reference and location, far fewer fields than
                // Google's.
                results.append(results.length() == 0 ? "" : ",")
                        .append("{\"name\":").append(quote(place[0]))
                        .append(",\"vicinity\":").append(quote(place[1]))
                        .append(",\"reference\":").append(quote(place[2]))
                        .append(",\"geometry\":{\"location\":{\"lat\":").append(placeLat)
                        .append(",\"lng\":").append(placeLng).append("}}}");
            }
        }
        return "{\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
