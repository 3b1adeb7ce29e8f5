/*
 * Stand-in for the app's backend server (AppConfig.baseURL), which is not rebuilt: a plain HTTP
 * server on 127.0.0.1 that answers each path with a reply file from a data folder and records
 * every request. No business logic. Used by the start driver and the tests.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** A success reply with no payload: the answer for a path with no reply file. */
    public static final String EMPTY_REPLY = "{\"error\":{\"err_code\":\"0\",\"err_msg\":\"\"},\"obj\":null}";

    /** Headers the app adds to its requests. */
    private static final String[] APP_HEADERS = {"Access-Token", "orgCode"};
    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n",
            Pattern.CASE_INSENSITIVE);

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> parts = new ArrayList<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + (headers.isEmpty() ? "" : " headers=" + headers)
                    + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    private final Path[] data;
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** Each path's reply is looked up in the data folders in turn. */
    public BackendServer(Path... data) {
        this.data = data;
    }

    /** The data folder of the stand-in's own sample data. */
    public static Path sampleData() {
        return Paths.get(System.getProperty("backend.data", "stubs/server/data"));
    }

    /** Starts on a free port of 127.0.0.1 and gives its base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to the path, or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public synchronized void clear() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path);
        for (String name : APP_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) {
                request.headers.put(name, value);
            }
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), request);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        } else if (body.length > 0) {
            request.fields.put("body", new String(body, StandardCharsets.UTF_8));
        }
        synchronized (this) {
            requests.add(request);
        }
        byte[] reply = reply(path);
        exchange.getResponseHeaders().set("Content-Type",
                path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The file at the path itself, else the path's .json reply file, else the empty reply. */
    private byte[] reply(String path) throws IOException {
        Path relative = Paths.get(path.replaceFirst("^/+", "")).normalize();
        if (!relative.toString().startsWith("..") && !relative.toString().isEmpty()) {
            for (Path folder : data) {
                Path exact = folder.resolve(relative);
                if (Files.isRegularFile(exact)) {
                    return Files.readAllBytes(exact);
                }
                Path json = folder.resolve(relative + ".json");
                if (Files.isRegularFile(json)) {
                    return Files.readAllBytes(json);
                }
            }
        }
        return EMPTY_REPLY.getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become fields; a file part is listed as name=filename. */
    private static void parseMultipart(String body, Request request) {
        Matcher m = PART.matcher(body);
        while (m.find()) {
            if (m.group(2) != null) {
                request.parts.add(m.group(1) + "=" + m.group(2));
                continue;
            }
            int end = body.indexOf("\r\n--", m.end());
            String value = body.substring(m.end(), end < 0 ? body.length() : end);
            request.fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
