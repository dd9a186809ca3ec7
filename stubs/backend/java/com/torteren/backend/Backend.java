package com.torteren.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server: a small HTTP server on this machine that answers the app's endpoints
 * from an in-memory {@link Store} loaded from stubs/backend/seed/*.json. Every answer is {"code","msg","data"}.
 */
public class Backend {
    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** The area files that register routes; a missing one is skipped. */
    private static final String[] APIS = {"AuthApi", "CircleApi", "GroupApi", "VoiceApi", "MineApi", "DynamicApi", "ZoneApi"};

    public final Store store;
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private Backend(int port) throws IOException {
        store = new Store(new File(System.getProperty("backend.seed", "stubs/backend/seed")));
        for (String api : APIS) {
            try {
                java.lang.reflect.Method m = Class.forName("com.torteren.backend." + api).getDeclaredMethod("register", Backend.class);
                m.setAccessible(true); // register may be package-private
                m.invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area is not there: skipped
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(api, e);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/h5/", this::page);
        server.start();
    }

    /** Starts on the given port of 127.0.0.1; 0 takes a free one. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers requests to path (leading slash optional) with the handler. */
    public void route(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject json = new JsonObject();
        if (body.trim().startsWith("{")) {
            json = JsonParser.parseString(body).getAsJsonObject();
        } else {
            parseForm(body, params);
        }
        Handler h = routes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (h == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = h.handle(new Req(path, json, params, ex.getRequestHeaders().getFirst("token"), store));
                }
                answer.addProperty("code", 0);
                answer.addProperty("msg", "成功");
                answer.add("data", gson.toJsonTree(data));
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            }
        }
        send(ex, status, "application/json", answer.toString());
    }

    /** Serves an h5 page (e.g. the VIP agreement) from the store's "rules" rows, keyed by path. */
    private void page(HttpExchange ex) throws IOException {
        JsonObject row = store.find("rules", "path", trim(ex.getRequestURI().getPath()));
        send(ex, row == null ? 404 : 200, "text/html", row == null ? "" : "<html><body>" + row.get("text").getAsString() + "</body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + b.baseUrl());
        Thread.currentThread().join();
    }
}
