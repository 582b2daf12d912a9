// Uploads: the replacement backend's file store, standing in for the object storage behind
// /api/oss/getPreSignedUrl. It signs a URL on this server for each object, keeps the file that
// the app PUTs there, and serves it back to GET.
package appserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Uploads implements AppServer.Area {
    private final AppServer server;
    private final Map<String, String> signatures = new HashMap<>(); // path -> signature not used yet
    private final Map<String, byte[]> files = new HashMap<>();      // path -> content
    private int next = 1;

    Uploads(AppServer server) { this.server = server; }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> p) {
        if (!path.equals("/api/oss/getPreSignedUrl")) return AppServer.NOT_MINE;
        AppServer.require("GET", method);
        server.requireUser(p);
        String name = p.get("objectName");
        if (name == null || name.isEmpty() || name.contains("/")) throw new AppServer.Refusal(AppServer.E_BAD_REQUEST, "参数错误");
        // Each object gets a path of its own, so equal file names never overwrite each other.
        String object = "/oss/" + next++ + "/" + name, signature = UUID.randomUUID().toString();
        signatures.put(object, signature);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("preSignedUrl", server.url() + object + "?signature=" + signature);
        return data;
    }

    /** PUT of a file to a signed URL, or GET of a kept one; false for paths not under /oss/. */
    synchronized boolean serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        if (!path.startsWith("/oss/")) return false;
        if (ex.getRequestMethod().equals("PUT")) {
            String signature = signatures.get(path);
            if (signature == null || query == null || !query.contains("signature=" + signature)) {
                reply(ex, 403, "text/plain", new byte[0]);
                return true;
            }
            signatures.remove(path);
            files.put(path, ex.getRequestBody().readAllBytes());
            reply(ex, 200, "application/json;charset=utf-8", "{\"status\":1}".getBytes());
        } else if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
            String type = URLConnection.guessContentTypeFromName(path);
            reply(ex, 200, type != null ? type : "application/octet-stream", files.get(path));
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
        return true;
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
