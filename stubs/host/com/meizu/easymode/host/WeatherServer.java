/*
 * Stand-in for the weather server, which cannot be reached from here: the JDK's HttpServer on
 * 127.0.0.1 at a free port. GET /app/weather/listWeather?cityIds=<code> answers the JSON that
 * WeatherJsonUtil reads, built from weather.txt beside this file, with 3-hour slots around now.
 * An unknown code answers an empty "value" list.
 */
package com.meizu.easymode.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    private static final String DATA = "stubs/host/com/meizu/easymode/host/weather.txt";
    private final Map<String, String[]> weather = new HashMap<>();
    private final HttpServer server;

    public WeatherServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] fields = line.split(",");
                weather.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/weather/listWeather", this::answer);
        server.start();
    }

    /** The base URL that the app's weather setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String code = query != null && query.startsWith("cityIds=") ? query.substring("cityIds=".length()) : "";
        byte[] body = json(weather.get(code)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String json(String[] city) {
        if (city == null) {
            return "{\"value\":[]}";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar slot = Calendar.getInstance();
        slot.set(Calendar.HOUR_OF_DAY, slot.get(Calendar.HOUR_OF_DAY) / 3 * 3);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        slot.add(Calendar.HOUR_OF_DAY, -3);
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String start = format.format(slot.getTime());
            slot.add(Calendar.HOUR_OF_DAY, 3);
            slot.add(Calendar.SECOND, -1);
            String end = format.format(slot.getTime());
            slot.add(Calendar.SECOND, 1);
            slots.append(i == 0 ? "" : ",").append("{\"startTime\":\"").append(start).append("\",\"endTime\":\"")
                    .append(end).append("\",\"weather\":\"").append(city[2]).append("\"}");
        }
        return "{\"value\":[{\"city\":\"" + city[1] + "\",\"weathers\":[{\"weather\":\"" + city[2] + "\",\"img\":\""
                + city[3] + "\",\"temp_day_c\":\"" + city[4] + "\",\"temp_night_c\":\"" + city[5]
                + "\"}],\"weatherDetailsInfo\":{\"weather3HoursDetailsInfos\":[" + slots + "]}}]}";
    }
}
