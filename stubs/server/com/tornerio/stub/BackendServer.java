package com.tornerio.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own HTTP JSON backend, which can't be had here: a JDK HttpServer on
 * 127.0.0.1 that answers each request the app makes from the records in stubs/server/seed (see
 * Records). A route is found by the request's path and one of its query parameters (such as
 * "/api/Logistics.ashx?action=X"), or else by its path alone; each area's routes are registered by
 * its *Routes class. An unknown route answers 404.
 */
public class BackendServer {

    /** Computes one route's answer; the answer is sent as JSON (a String or bytes are sent as they are). */
    public interface Route {
        Object answer(Request request, Records records) throws Exception;
    }

    private final HttpServer server;
    private final Records records = Records.fromSeed();
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        LoginRoutes.register(this);
        LogisticsRoutes.register(this);
        ProductsRoutes.register(this);
        SocialRoutes.register(this);
        SupplyRoutes.register(this);
        StartRoutes.register(this);
        OrdersRoutes.register(this);
        ShopRoutes.register(this);
        CompanyRoutes.register(this);
        SearchRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Starts the server on the loopback port given, with the seed records. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public Records records() {
        return records;
    }

    /** Registers a route under a path such as "/api/Logistics.ashx", with "?name=value" of the query where the app sends one. */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Request request = Request.read(exchange);
            String path = exchange.getRequestURI().getPath();
            Route route = null;
            for (Map.Entry<String, String> param : request.query.entrySet()) {
                if (route == null) {
                    route = routes.get(path + "?" + param.getKey() + "=" + param.getValue());
                }
            }
            if (route == null) {
                route = routes.get(path);
            }
            if (route == null) {
                status = 404;
                body = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (records) {
                    answer = route.answer(request, records);
                }
                body = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
