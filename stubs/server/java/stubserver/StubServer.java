package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import stubserver.parts.FoundationPart;
import stubserver.parts.OldCorePart;

/**
 * The stand-in for the school's backend, which can't be had: one small HTTP server on loopback,
 * started in-process, answering from a store seeded by stubs/server/data/*.json.
 * <ul>
 * <li>JSON function codes: POST (any path, e.g. API_URL + "api") with body
 * {"funcCode":"FUNCM0001","params":{...}}; answer {"resultCode":"0","errorInfo":"","svcCont":{"resultCode":"0",
 * "errorInfo":"","data":...}} (the outcome stands at the top too, where some screens read it);
 * a refused call answers another resultCode with errorInfo, an unknown code "9999".</li>
 * <li>SOAP 1.1: POST (any path) of an envelope whose Body holds the operation and its parameters; the
 * answer is &lt;operationResponse&gt;&lt;return&gt;text&lt;/return&gt;, a refused call a Fault (HTTP 500).</li>
 * <li>Uploads: multipart POST to a registered path (the Retrofit ApiInterface paths); stored files are
 * served back by GET on their path.</li>
 * <li>Plain forms: POST (application/x-www-form-urlencoded), or GET with a query, to a registered path; the
 * part answers the bytes.</li>
 * </ul>
 * {@link #start()} runs it once per JVM on a free port and sets System property {@code timeep.server}.
 * Command line: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer}.
 */
public final class StubServer {
    /** The parts of the server, one handler file each. */
    private static final Part[] PARTS = {
            new FoundationPart(),
            new OldCorePart(),
            new stubserver.parts.OnlineTestPart(),
            new stubserver.parts.SchoolTestPart(),
            new stubserver.parts.CampusPart(),
            new stubserver.parts.ClassLifePart(),
            new stubserver.parts.AccountPart(),
            new stubserver.parts.SelfLearningPart(),
            new stubserver.parts.WrongNotesPart(),
            new stubserver.parts.FlippedClassroomPart(),
            new stubserver.parts.IpadPackagePart(),
            new stubserver.parts.ActivitiesPart(),
            new stubserver.parts.TelvizoPart(),
            new stubserver.parts.ReaderPart(),
            new stubserver.parts.OldLessonPart(),
            new stubserver.parts.OldHomeworkPart(),
            new stubserver.parts.OldSocialPart(),
            // parts: one line each
    };

    private static StubServer running;
    private static final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswered;

    private final Store store = new Store();
    private final Map<String, Part.JsonFunction> functions = new HashMap<>();
    private final Map<String, Part.SoapOperation> operations = new HashMap<>();
    private final Map<String, Part.UploadHandler> uploads = new HashMap<>();
    private final Map<String, Part.FormHandler> forms = new HashMap<>();
    private HttpServer http;
    private String url;

    /** Starts the server (once per JVM; later calls answer the running one) and sets timeep.server. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer server = new StubServer();
            try {
                for (Part part : PARTS) {
                    String name = part.getClass().getSimpleName().replaceFirst("Part$", "").toLowerCase();
                    server.store.load("stubserver/" + name + ".json");
                    part.register(server);
                }
                server.listen();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            running = server;
        }
        System.setProperty("timeep.server", running.url);
        return running;
    }

    /** The running server's store. */
    public static Store store() {
        return start().store;
    }

    /** Serves a page of the title and its text at the path, and answers its absolute address (a news item's, a work's, a paper's). */
    public static String page(String path, String title, String text) {
        StubServer server = start();
        server.store.putFile(path, ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + title + "</h3>" + text + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        return server.url() + path;
    }

    /** e.g. http://127.0.0.1:40123/ */
    public String url() {
        return url;
    }

    public void function(String funcCode, Part.JsonFunction function) {
        if (functions.put(funcCode, function) != null) {
            throw new IllegalStateException("function registered twice: " + funcCode);
        }
    }

    public void operation(String name, Part.SoapOperation operation) {
        if (operations.put(name, operation) != null) {
            throw new IllegalStateException("operation registered twice: " + name);
        }
    }

    /** An upload path as the app posts it, without the leading slash. */
    public void upload(String path, Part.UploadHandler upload) {
        if (uploads.put(path.startsWith("/") ? path.substring(1) : path, upload) != null) {
            throw new IllegalStateException("upload registered twice: " + path);
        }
    }

    /** A path that takes a plain form, without the leading slash; the answer is XML. */
    public void form(String path, Part.FormHandler form) {
        if (forms.put(path, form) != null) {
            throw new IllegalStateException("form registered twice: " + path);
        }
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Whether a call is being answered, or was answered within the last ms milliseconds (tests wait on it). */
    public static boolean answeredWithin(long ms) {
        return answering.get() > 0 || System.currentTimeMillis() - lastAnswered < ms;
    }

    private void handle(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod()) && !forms.containsKey(path)) {
                byte[] file = store.file(path);
                send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                return;
            }
            byte[] body = Store.readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (contentType != null && contentType.startsWith("multipart/")) {
                Part.UploadHandler upload = uploads.get(path);
                if (upload == null) {
                    send(ex, 404, "text/plain", ("no upload at " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Multipart form = Multipart.parse(contentType, body);
                JsonObject params = query(ex.getRequestURI().getRawQuery());
                form.fields.forEach(params::addProperty);
                sendJson(ex, 200, upload.call(form, new Call(path, params, base, store)));
            } else if (forms.containsKey(path)) {
                JsonObject params = query(ex.getRequestURI().getRawQuery());
                query(new String(body, StandardCharsets.UTF_8)).entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                send(ex, 200, "text/xml; charset=utf-8", forms.get(path).call(new Call(path, params, base, store)));
            } else if (ex.getRequestHeaders().containsKey("SOAPAction")
                    || (contentType != null && contentType.contains("xml"))) {
                soap(ex, body);
            } else {
                sendJson(ex, 200, json(body, base));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private String json(byte[] body, String base) {
        JsonObject svcCont;
        boolean listed = false;
        try {
            String funcCode;
            JsonElement params;
            try {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                funcCode = Store.text(request, "funcCode");
                params = request.get("params");
                if (params != null && params.isJsonPrimitive()) {
                    params = JsonParser.parseString(params.getAsString());
                }
            } catch (IllegalStateException | com.google.gson.JsonParseException e) {
                throw new ApiError(ApiError.WRONG_PARAMETER, "bad request: " + e.getMessage());
            }
            Part.JsonFunction function = funcCode == null ? null : functions.get(funcCode);
            if (function == null) {
                throw new ApiError(ApiError.UNKNOWN, "unknown function " + funcCode);
            }
            Object result = function.call(new Call(funcCode, params != null && params.isJsonObject()
                    ? params.getAsJsonObject() : new JsonObject(), base, store));
            svcCont = result instanceof Reply ? ((Reply) result).svcCont : Reply.of(result).svcCont;
            listed = result instanceof Reply && ((Reply) result).listed;
            if (!svcCont.has("resultCode")) {
                svcCont.addProperty("resultCode", "0");
            }
            if (!svcCont.has("errorInfo")) {
                svcCont.addProperty("errorInfo", "");
            }
        } catch (ApiError e) {
            svcCont = error(e.code, e.getMessage());
        }
        JsonObject answer = new JsonObject();
        answer.add("resultCode", svcCont.get("resultCode"));
        answer.add("errorInfo", svcCont.get("errorInfo"));
        JsonArray list = new JsonArray();
        list.add(svcCont);
        answer.add("svcCont", listed ? list : svcCont);
        log(new String(body, StandardCharsets.UTF_8), answer.toString());
        return answer.toString();
    }

    /** With -Dstubserver.log=true each call and its answer are printed (cut to 300 characters). */
    private static void log(String request, String answer) {
        if (Boolean.getBoolean("stubserver.log")) {
            System.out.println("[stubserver] " + cut(request) + "\n[stubserver]   -> " + cut(answer));
        }
    }

    private static String cut(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static JsonObject error(String code, String message) {
        JsonObject svcCont = new JsonObject();
        svcCont.addProperty("resultCode", code);
        svcCont.addProperty("errorInfo", message);
        return svcCont;
    }

    private void soap(HttpExchange ex, byte[] body) throws IOException {
        String answer;
        int status = 200;
        try {
            SoapCall call = Soap.read(body, store);
            Part.SoapOperation operation = operations.get(call.operation);
            if (operation == null) {
                throw new ApiError(ApiError.UNKNOWN, "unknown operation " + call.operation);
            }
            answer = Soap.response(call, operation.call(call));
        } catch (ApiError e) {
            status = 500;
            answer = Soap.fault(ApiError.UNKNOWN.equals(e.code) || ApiError.WRONG_PARAMETER.equals(e.code)
                    ? "Client" : "Server", e.getMessage());
        }
        log(new String(body, StandardCharsets.UTF_8), answer);
        send(ex, status, "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject query(String rawQuery) {
        JsonObject params = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No connection is kept for a next call: a kept one that the server has let go is reset.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server: " + start().url());
        Thread.currentThread().join();
    }

}
