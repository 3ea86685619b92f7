/*
 * Stand-in for the SDK's own server (UrlConfig's api and pages hosts), which can't be had here: a
 * plain HTTP server on 127.0.0.1 with the JDK's com.sun.net.httpserver. It answers each path that
 * UrlConfig.configure builds with the fields its caller reads, computed from the request's query
 * and form body: sessions and order ids are made per request, products come from
 * catalogue.properties beside this file, and the third-party order query answers unpaid. Every
 * request it gets is kept in order in requests. point(UrlConfig) aims UrlConfig's production side
 * at it.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.UrlConfig;

/**
 * handle records each request first, then gives the exchange to any override whose key ends the
 * path. Otherwise it merges the query and the form body into one map, where a body field replaces
 * a query field of the same name, and answer picks the reply by the path's ending. A JSONException
 * becomes a 500 reply with a code 1 error body, and the other error replies carry code 1 too.
 * initPayToGameGooglePay accepts only a SessionID_LP that userPassportLogin issued on this same
 * server instance, so login has to come first. A gameCode or siteCode that is the text "null"
 * counts as missing.
 */
public class SdkServer implements HttpHandler {
    public final HttpServer server;
    public final String url;
    /** Each request as "METHOD path?query body", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Per path ending, a handler that answers instead of this server (used by tests). */
    public final Map<String, HttpHandler> overrides = new ConcurrentHashMap<>();
    private final Properties catalogue = new Properties();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    public SdkServer() throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Points UrlConfig's production hosts at this server and rebuilds its URLs. */
    public void point(UrlConfig config) {
        config.prodBaseUrl = url + "pejiyrr/";
        config.prodLoginUrl = url + "lbkultm/";
        config.prodPortUrl = url + "ltkfinb/";
        config.prodIapUrl = url + "gfiwccd/";
        config.prodLoginPageUrl = url + "gc_file/andWebYyLogin/index.html?";
        config.prodPayUrl = url + "gc_file/payForDeepYyAnd/index.html?";
        config.prodCustomerServiceUrl = url + "cusYyppa/index.html#?";
        config.prodGroupPageUrl = url + "gc_file/groupPage/index.html?";
        config.configure(false);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body));
        for (Map.Entry<String, HttpHandler> override : overrides.entrySet()) {
            if (path.endsWith(override.getKey())) {
                override.getValue().handle(exchange);
                return;
            }
        }
        Map<String, String> params = parse(query);
        params.putAll(parse(body));
        try {
            answer(exchange, path, params);
        } catch (JSONException e) {
            reply(exchange, 500, error(e.getMessage()));
        }
    }

    private void answer(HttpExchange exchange, String path, Map<String, String> p) throws IOException, JSONException {
        if (path.endsWith("/switchSDK/index_all")) {
            if (empty(p, "gameCode") || empty(p, "siteCode")) {
                reply(exchange, 400, error("gameCode and siteCode are required"));
                return;
            }
            JSONObject isBData = new JSONObject().put("isB", false);
            reply(exchange, 200, new JSONObject().put("openFBButton", 0)
                    .put("excTime", (int) (System.currentTimeMillis() / 1000))
                    .put("protoUrl", url + "gc_file/proto/index.html?gameCode=" + p.get("gameCode"))
                    .put("isBData", isBData));
        } else if (path.endsWith("/login/userPassportLogin")) {
            if (empty(p, "passport")) {
                reply(exchange, 401, error("not logged in"));
                return;
            }
            String session = UUID.randomUUID().toString();
            sessions.add(session);
            reply(exchange, 200, new JSONObject().put("sessionID", session));
        } else if (path.endsWith("/iapGc/v2/getProductID")) {
            String product = catalogue.getProperty(String.valueOf(p.get("itemCode")));
            if (product == null) {
                reply(exchange, 404, error("unknown itemCode " + p.get("itemCode")));
                return;
            }
            String[] f = product.split(",");
            reply(exchange, 200, new JSONObject().put("itemCode", p.get("itemCode")).put("amount", f[0])
                    .put("currency", f[1]).put("lpoint", f[2]).put("coinname", f[3]));
        } else if (path.endsWith("/gpcc/v2/googleplay_change")) {
            JSONObject bmap = new JSONObject().put("code", 0).put("status", 0)
                    .put("packageName", p.get("packageName")).put("dialogContent", "").put("url", "");
            reply(exchange, 200, new JSONObject().put("bmap", bmap));
        } else if (path.endsWith("/iapGc/v2/initPayToGameGooglePay")) {
            if (!sessions.contains(p.get("SessionID_LP"))) {
                reply(exchange, 403, error("unknown session"));
                return;
            }
            reply(exchange, 200, new JSONObject().put("itemCode", p.get("itemCode"))
                    .put("OrderId", "LP" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8)));
        } else if (path.endsWith("/payOrder/thrPayidn")) {
            // No billing here: every third-party order is unpaid.
            reply(exchange, 402, error("order " + p.get("orderid") + " unpaid"));
        } else if (path.endsWith("/login/userGaRole")) {
            reply(exchange, 200, new JSONObject().put("code", 0));
        } else {
            reply(exchange, 404, error("no such path " + path));
        }
    }

    private static boolean empty(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() || value.equals("null");
    }

    private static JSONObject error(String msg) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", 1);
        error.put("msg", msg);
        return new JSONObject(error);
    }

    public static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
