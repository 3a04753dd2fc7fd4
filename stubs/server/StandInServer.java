// Backend stand-in (not the real backend): an in-memory HTTP server on loopback that answers the
// app's Retrofit clients. Its state (State) is seeded from server/seed.json; each area of the
// backend is one handler class that registers its routes ("METHOD /path") here: MainApi
// (RequestApi), SupplierApi (SupplierRequestApi), StoreApi (StoreRequestApi), EcommerceApi (ECommerceRequestApi). Unknown routes answer 404 with an error envelope.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: computes the JSON answer of a request. */
    public interface Route {
        JsonElement answer(Received r);
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        state = State.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        registerApis();
    }

    private void registerApis() {
        new MainApi(this);
        new SupplierApi(this);
        new StoreApi(this);
        new EcommerceApi(this);
    }

    /** Puts the state back to the seed (between test classes), with the handlers made anew over it. */
    public synchronized void reset() {
        state.reload();
        routes.clear();
        registerApis();
        received.clear();
    }

    /** Starts the stand-in on 127.0.0.1 at that port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** e.g. "http://127.0.0.1:41234" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** Registers (or replaces) the route for method and path, e.g. route("GET", "/a/b", r -> ...). */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + normalize(path), route);
    }

    /** The route registered for method and path, e.g. for a test to wrap it. */
    public Route routeOf(String method, String path) {
        return routes.get(method + " " + normalize(path));
    }

    /** Every request received so far, oldest first. */
    public List<Received> received() {
        return Collections.unmodifiableList(received);
    }

    /**
     * The latest request whose path ends with pathOrMethod, or whose form field "method" equals it
     * (the e-commerce API), or null.
     */
    public Received last(String pathOrMethod) {
        for (int i = received.size() - 1; i >= 0; i--) {
            Received r = received.get(i);
            if (r.path.endsWith(normalize(pathOrMethod)) || pathOrMethod.equals(r.form.get("method"))) {
                return r;
            }
        }
        return null;
    }

    public void clearReceived() {
        received.clear();
    }

    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        Received r = null;
        try {
            r = Received.read(ex);
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) {
                status = 404;
                out = Json.fail("404", "no such endpoint: " + r.method + " " + r.path).toString();
            } else {
                synchronized (state) {
                    out = Json.GSON.toJson(route.answer(r));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.fail("500", String.valueOf(e)).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        if (r != null) {
            received.add(r);   // listed once answered, so a test that sees it waits only for the app's side
        }
    }

    /** What the server received: one request, parsed. */
    public static final class Received {
        public final String method;
        /** The path, with repeated slashes collapsed. */
        public final String path;
        public final Map<String, String> query;
        /** Form fields of a form-encoded body, and the text parts of a multipart body. */
        public final Map<String, String> form;
        /** Header values by lower-case name. */
        public final Map<String, String> headers;
        public final String body;
        /** The body parsed as JSON, or null when it is not JSON. */
        public final JsonElement json;
        /** The file parts of a multipart body. */
        public final List<Part> parts;

        private Received(String method, String path, Map<String, String> query, Map<String, String> form,
                         Map<String, String> headers, String body, JsonElement json, List<Part> parts) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
            this.body = body;
            this.json = json;
            this.parts = parts;
        }

        /** A query parameter, else a form field, else "". */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : Json.get(form, name);
        }

        public String header(String name) {
            return Json.get(headers, name.toLowerCase(Locale.ROOT));
        }

        /** A string member of the JSON object body, else param(name). */
        public String field(String name) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                return Json.str(json.getAsJsonObject(), name);
            }
            return param(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " query=" + query + " form=" + form + " body=" + body;
        }

        static Received read(HttpExchange ex) throws IOException {
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
            byte[] raw = readAll(ex.getRequestBody());
            String type = Json.get(headers, "content-type");
            Map<String, String> form = new LinkedHashMap<>();
            List<Part> parts = new ArrayList<>();
            String body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(body, form);
            } else if (type.startsWith("multipart/")) {
                Part.parse(raw, type, form, parts);
                body = "";
            }
            JsonElement json = null;
            String t = body.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    json = JsonParser.parseString(t);
                } catch (RuntimeException ignored) {
                    // not JSON: kept as text only
                }
            }
            Map<String, String> query = new LinkedHashMap<>();
            decode(ex.getRequestURI().getRawQuery(), query);
            return new Received(ex.getRequestMethod(), normalize(ex.getRequestURI().getPath()), query, form,
                    headers, body, json, parts);
        }

        private static void decode(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** One file part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** Splits a multipart body: parts with a filename go to parts, the others to form. */
        static void parse(byte[] raw, String contentType, Map<String, String> form, List<Part> parts) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps every byte to one char, so the part bytes come back unchanged.
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = chunk.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = chunk.substring(0, head);
                String content = chunk.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                String type = "";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                if (filename == null) {
                    form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    parts.add(new Part(name, filename, type, content.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }
    }

    /** Manual runs: java server.StandInServer [port] (default 8199); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8199);
        System.out.println("stand-in server at " + s.url());
        Thread.currentThread().join();
    }
}
