package com.sm.worldclock.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's servers, which can't be had here: the ad server (GET /app/getAds),
 * the consent server (GET /consent/privacy-policy, POST /consent/policy-button) and the store
 * listing (GET /store/apps/details?id=). Answers come from the files in stubs/server/data, where
 * "{server}" stands for this server's own address; any other GET serves the data file of that name.
 * Point the app at it with -Dworldclock.adsUrl=http://127.0.0.1:PORT/ (same for consentUrl) and
 * -Dworldclock.storeUrl=http://127.0.0.1:PORT/store/apps/details?id=
 * Start from the project root: java stubs/server/java/com/sm/worldclock/server/StandInServer.java PORT [ads file]
 */
public class StandInServer {
    private static final Path DATA = Paths.get("stubs/server/data");

    /** Bodies of the consent choices posted to /consent/policy-button, oldest first. */
    public final List<String> postedChoices = new CopyOnWriteArrayList<>();
    public final HttpServer http;
    private final String adsFile;

    private StandInServer(int port, String adsFile) throws IOException {
        this.adsFile = adsFile;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0: any free one) answering getAds from adsFile (e.g. "ads.json"). */
    public static StandInServer start(int port, String adsFile) throws IOException {
        return new StandInServer(port, adsFile);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file;
        if (path.equals("/app/getAds")) file = adsFile;
        else if (path.equals("/consent/privacy-policy")) file = "consent.json";
        else if (path.equals("/consent/policy-button")) {
            postedChoices.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            System.out.println("consent choice: " + postedChoices.get(postedChoices.size() - 1));
            file = "policy-button.json";
        } else if (path.equals("/store/apps/details")) file = "store-listing.html";
        else file = path.substring(1);
        Path data = DATA.resolve(file).normalize();
        int status = data.startsWith(DATA) && !file.isEmpty() && Files.isRegularFile(data) ? 200 : 404;
        byte[] body = status == 200 ? Files.readAllBytes(data) : "not found".getBytes(StandardCharsets.UTF_8);
        if (file.endsWith(".json") || file.endsWith(".html"))
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", url().substring(0, url().length() - 1))
                    .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file.endsWith(".json") ? "application/json"
                : file.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Arguments: port [ads data file, default ads.json; ads-status-change.json adds a status change]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "ads.json");
        System.out.println("Stand-in server at " + server.url());
    }
}
