// Part of the backend stand-in (see Backend): routes a request by method and path pattern ("users/{id}")
// to its handler, checks the session of "Authorization: Bearer <token>" where a route needs one, and
// writes the handler's payload in the response envelope.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Router implements HttpHandler {

    interface Handler {
        /**
         * Returns the payload put under "data"; throws ApiError for an error answer.
         */
        Object handle(Call call);
    }

    /**
     * An answer with a 4xx status and one message.
     */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One request: its path parameters, query, headers and JSON body, the signed-in user of a route
     * that needs a session, and the status to answer with (200 unless the handler sets another).
     */
    static final class Call {
        final Store store;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        private final HttpExchange exchange;
        private final byte[] body;
        private JsonObject json;
        String token;
        Store.User user;
        int status = 200;

        Call(Store store, HttpExchange exchange, byte[] body) {
            this.store = store;
            this.exchange = exchange;
            this.body = body;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /**
         * The raw request body (e.g. a multipart form).
         */
        byte[] body() {
            return body;
        }

        /**
         * A string field of the JSON body, null when missing or null.
         */
        String str(String name) {
            JsonElement value = json().get(name);
            if (value == null || value.isJsonNull()) return null;
            if (!value.isJsonPrimitive()) throw new ApiError(400, name + " must be a text");
            return value.getAsString();
        }

        /**
         * The body read as a JSON object (an empty body as an empty object).
         */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement parsed = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                    if (!parsed.isJsonObject()) throw new JsonParseException("not an object");
                    json = parsed.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new ApiError(400, "The request body is not the expected JSON");
                }
            }
            return json;
        }

        /**
         * A body field that must be given (not empty).
         */
        String require(String name) {
            String value = str(name);
            if (value == null || value.isEmpty()) throw new ApiError(400, name + " is required");
            return value;
        }
    }

    /**
     * A payload written as it is, without the envelope: the answer of an outside API whose own
     * shape the app reads (e.g. the place API of MapsHandlers).
     */
    static final class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || parts.length != path.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    Router(Store store) {
        this.store = store;
    }

    /**
     * The store the routes work on, for handlers that add seeds of their own when they register.
     */
    Store store() {
        return store;
    }

    /**
     * auth: the route needs a signed-in session.
     */
    void add(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    /**
     * What the route of method and path answers to call's signed-in user (for a handler that shows
     * another area's data, e.g. the home summary); null when no route matches or it answers an
     * error. call keeps its status.
     */
    Object payload(String method, String path, Call call) {
        int status = call.status;
        for (Route route : routes) {
            call.params.clear();
            if (route.matches(method, path.split("/"), call.params)) {
                try {
                    return route.handler.handle(call);
                } catch (ApiError e) {
                    return null;
                } finally {
                    call.status = status;
                }
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status;
        String json;
        try {
            Call call = new Call(store, exchange, readBody(exchange.getRequestBody()));
            readQuery(exchange.getRequestURI().getRawQuery(), call.query);
            Route route = null;
            for (Route candidate : routes) {
                call.params.clear();
                if (candidate.matches(method, path.split("/"), call.params)) {
                    route = candidate;
                    break;
                }
            }
            if (route == null) throw new ApiError(404, "No endpoint " + method + " /" + path);
            Map<String, Object> answer = new LinkedHashMap<>();
            // One request at a time works on the store.
            synchronized (store) {
                if (route.auth) {
                    String authorization = call.header("Authorization");
                    call.token = authorization != null && authorization.startsWith("Bearer ")
                            ? authorization.substring(7).trim() : null;
                    call.user = store.userOfSession(call.token);
                    if (call.user == null) throw new ApiError(401, "Your session has ended, please sign in again");
                }
                answer.put("data", route.handler.handle(call));
            }
            answer.put("messages", new ArrayList<String>());
            json = answer.get("data") instanceof Bare ? gson.toJson(((Bare) answer.get("data")).body) : gson.toJson(answer);
            status = call.status;
        } catch (ApiError e) {
            status = e.status;
            json = error(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = error("Backend error: " + e);
        }
        System.out.println("backend: " + method + " /" + path + " -> " + status);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * {"messages": [message]}, in a plain list (Gson of this version can't write the JDK's private
     * list classes).
     */
    private String error(String message) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("messages", messages);
        return gson.toJson(answer);
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void readQuery(String rawQuery, Map<String, String> query) throws UnsupportedEncodingException {
        if (rawQuery == null) return;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
