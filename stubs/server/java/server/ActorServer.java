// Replacement of the app's backend, which can't be had: a small working server on the JDK's HttpServer + Gson.
// This file: start-up, HTTP plumbing (form-urlencoded and multipart parsing), routing, uploaded files.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ActorServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** API paths under /ysq/admin/ -> handler; a handler returns the object written as JSON. */
    static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();
    static final AtomicInteger FILES = new AtomicInteger();
    static Store store;
    static Path files;
    /** Stand-in still of every video (no thumbnails are cut from the uploads). */
    static final String VIDEO_IMG = "/upload/video.png";
    static final String VIDEO_PNG = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAIklEQVR42mOwoTFgGLVg1IJRC0YtGLVg1IJRC0YtGBoWAADo8RwfUo0IjAAAAABJRU5ErkJggg==";

    public static void main(String[] args) throws Exception {
        int port = start(Integer.getInteger("actor.port", 8888));
        System.out.println("actor server on http://127.0.0.1:" + port + "/ysq/admin/");
        Thread.currentThread().join();
    }

    /** Starts the server in this JVM on 127.0.0.1 (0 = a free port) and returns the bound port. */
    public static int start(int port) throws IOException {
        Path seed = Path.of(System.getProperty("actor.seed", "stubs/server/seed.json"));
        store = Store.load(seed);
        String dir = System.getProperty("actor.files");
        files = dir != null ? Files.createDirectories(Path.of(dir)) : Files.createTempDirectory("actor-files");
        Files.write(files.resolve("video.png"), Base64.getDecoder().decode(VIDEO_PNG));
        // The pictures and the video that the seed names (an administrator's uploads) lie in media/ beside it.
        try (Stream<Path> media = Files.list(seed.resolveSibling("media"))) {
            for (Path m : (Iterable<Path>) media::iterator) {
                Files.copy(m, files.resolve(m.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Api.register(ROUTES);
        // The server binds only to the loopback address, so only programs on the same machine can
        // reach it. A phone on the network cannot, unlike the app's real backend.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ActorServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "actor-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to this number (tests read it; it is also printed as "SMS <mobile> <code>"). */
    public static String sentCode(String mobile) {
        synchronized (store) {
            return store.lastCode.get(mobile);
        }
    }

    /** One request: its form fields, its uploaded files and the Host it was sent to. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        String host;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        List<Upload> files(String name) {
            return files.getOrDefault(name, List.of());
        }
    }

    record Upload(String filename, byte[] data) {
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (ex.getResponseCode() < 0) send(ex, 500, "application/json;charset=utf-8", GSON.toJson(Store.fail("服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void route(HttpExchange ex) throws IOException {
        // the app writes "//ysq/...", which java.net.URI would read as an authority: take the raw text
        String path = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        Req req = parse(ex);
        if (path.startsWith("/ysq/admin/")) {
            String api = path.substring("/ysq/admin/".length());
            if (api.endsWith(".html")) {
                // pages opened in a browser: the H5 name card and a shared square post
                String html = null;
                synchronized (store) {
                    if (api.equals("actorModel/card.html")) html = store.cardPage(req.i("actorId"), req.i("modelId"));
                    if (api.equals("square/share.html")) html = store.sharePage(req.i("id"));
                }
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8", (html == null ? "页面不存在" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Req, Object> h = ROUTES.get(api);
            if (h == null) {
                send(ex, 404, "application/json;charset=utf-8", GSON.toJson(Store.fail("没有这个接口: " + api)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (store) {
                reply = h.apply(req);
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ysq/upload/")) {
            Path f = files.resolve(path.substring("/ysq/upload/".length())).normalize();
            if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, contentType(f.toString()), Files.readAllBytes(f));
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void form(String s, Map<String, String> out) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: plain parts go to p, parts with a filename to files (names may repeat). */
    static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            if (n.find()) {
                if (f.find()) r.files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new Upload(f.group(1), data));
                else r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Stores an upload and returns its server path "/upload/<name>" (served at /ysq/upload/<name>). */
    static String save(Upload u, String fallbackExt) {
        String fn = u.filename() == null ? "" : u.filename();
        int dot = fn.lastIndexOf('.');
        String ext = dot >= 0 && fn.length() - dot <= 5 ? fn.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : fallbackExt;
        String name = FILES.incrementAndGet() + "_" + System.currentTimeMillis() + ext;
        try {
            Files.write(files.resolve(name), u.data());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "/upload/" + name;
    }
}
