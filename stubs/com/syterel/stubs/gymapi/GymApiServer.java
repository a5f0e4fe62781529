/*
 * Stand-in for the gym API backend (https://api.service.example/v2.5/ and the other API hosts the
 * app names), which cannot be reached here. Not part of the app: a small HTTPS server on the
 * JDK's own com.sun.net.httpserver, started inside the test or start JVM.
 */
package com.syterel.stubs.gymapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * The gym API stand-in.
 * <pre>
 *   GymApiServer.start();          // data: -Dgymapi.data=FILE, else stubs/gymapi-sample.json
 *   GymApiServer.start("my.json"); // or a given data file
 *   GymApiServer.reset();          // reload the data file (forget tokens and bookings)
 *   GymApiServer.stop();           // the API hosts become unreachable
 * </pre>
 * It listens on the loopback address (port -Dgymapi.port, else a free one) and serves the paths
 * the app builds below ApiConstants.MIGYM_API_BASE_URL ("https://api.service.example/v2.5/" in
 * production, "https://api-test.service.example/v2.5/" in QA; both reach the same data). Every
 * answer is computed from the data and the request, in the API's envelope: {"result":{...}} or
 * {"error":{"code":...,"message":{"en":...}}}.
 * <p>
 * How this JVM reaches it (GymApiNetwork): a hosts file names the API hosts at 127.0.0.1
 * (jdk.net.hosts.file; give it on the JVM's command line, since the JVM reads it only once), and
 * this JVM's HttpsURLConnection trusts the certificate generated at start and carries connections
 * for the API hosts' HTTPS port to the stand-in's port.
 * <p>
 * Paths are routed by their name below the version ("events" for ".../v2.5/events?..."); a path
 * of another form (other hosts) is routed by its whole path without the leading "/". Each group
 * of paths registers its handlers in {@link #registerRoutes()}.
 */
public final class GymApiServer {

    /** A handler of one path. */
    public interface Route {
        GymApiResponse handle(GymApiRequest request, GymApiState state) throws Exception;
    }

    public static final String DATA_FILE_PROPERTY = "gymapi.data";
    public static final String PORT_PROPERTY = "gymapi.port";
    public static final String DEFAULT_DATA_FILE = "stubs/gymapi-sample.json";
    /** The base URL the app uses in production (ToggleProductionQAController). */
    public static final String PRODUCTION_BASE_URL = "https://api.service.example/v2.5/";
    /** The base URL the app uses in QA. */
    public static final String QA_BASE_URL = "https://api-test.service.example/v2.5/";

    private static final String VERSION_PREFIX = "/v2.5/";

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static HttpsServer server;
    private static ExecutorService executor;
    private static SSLContext serverContext;
    private static volatile GymApiState state;
    private static Path dataFile;

    static {
        registerRoutes();
    }

    private GymApiServer() {
    }

    /**
     * Every path the stand-in serves. Later groups of paths add their own register call here.
     */
    private static void registerRoutes() {
        ChainApi.register();
        ContentApi.register();
        BookingApi.register();
        MembershipApi.register();
        MemberCardApi.register();
    }

    /**
     * Adds the handler of a path (its name below the API version, e.g. "events").
     */
    public static synchronized void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /**
     * Starts the stand-in with the data file named by -Dgymapi.data, else stubs/gymapi-sample.json.
     * Does nothing when it already runs.
     */
    public static synchronized void start() throws IOException {
        String configured = System.getProperty(DATA_FILE_PROPERTY);
        start(configured != null && !configured.trim().isEmpty() ? configured.trim() : null);
    }

    /**
     * Starts the stand-in with the given data file (null: the default). Does nothing when it
     * already runs with that file.
     */
    public static synchronized void start(String dataFileName) throws IOException {
        Path file = resolveDataFile(dataFileName);
        if (server != null) {
            if (!file.equals(dataFile)) {
                dataFile = file;
                state = GymApiState.load(file);
            }
            return;
        }
        dataFile = file;
        state = GymApiState.load(file);

        boolean hostsResolveHere = GymApiNetwork.writeHostsFile();
        if (!hostsResolveHere) {
            System.err.println("[gymapi] The API hosts do not resolve to 127.0.0.1: jdk.net.hosts.file was set after"
                    + " the JVM's first name lookup. Pass -Djdk.net.hosts.file=<file> to the JVM; connections are still"
                    + " carried to the stand-in.");
        }
        try {
            if (serverContext == null) {
                serverContext = GymApiNetwork.createServerContext();
            }
            int port = Integer.getInteger(PORT_PROPERTY, 0);
            HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            AtomicInteger threadNumber = new AtomicInteger();
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "gymapi-" + threadNumber.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            httpsServer.setExecutor(executor);
            httpsServer.createContext("/", GymApiServer::handle);
            httpsServer.start();
            server = httpsServer;
            GymApiNetwork.installClient(httpsServer.getAddress().getPort());
        } catch (GeneralSecurityException e) {
            throw new IOException("The gym API stand-in could not set up TLS: " + e, e);
        }
    }

    /**
     * Stops the stand-in; the API hosts are then unreachable from this JVM.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
            executor = null;
            GymApiNetwork.serverStopped();
        }
    }

    /**
     * Reloads the data file, which drops every token and booking made since.
     */
    public static synchronized void reset() throws IOException {
        if (dataFile != null) {
            state = GymApiState.load(dataFile);
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The port the stand-in listens on (loopback), or -1 when it is stopped. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The base URL the app uses (production); the stand-in answers it while it runs. */
    public static String baseUrl() {
        return PRODUCTION_BASE_URL;
    }

    /** The base URL of the stand-in's own port, e.g. for curl --resolve. */
    public static synchronized String directBaseUrl() {
        return "https://api.service.example:" + port() + VERSION_PREFIX;
    }

    /** The data the stand-in currently serves. */
    public static GymApiState state() {
        return state;
    }

    private static Path resolveDataFile(String name) throws IOException {
        Path file = Paths.get(name != null ? name : DEFAULT_DATA_FILE);
        if (!file.isAbsolute() && !Files.exists(file)) {
            // Test JVMs may run in another directory; maven names the project's in "basedir".
            String basedir = System.getProperty("basedir");
            if (basedir != null && Files.exists(Paths.get(basedir).resolve(file))) {
                file = Paths.get(basedir).resolve(file);
            }
        }
        if (!Files.isRegularFile(file)) {
            throw new IOException("The gym API data file " + file.toAbsolutePath() + " does not exist.");
        }
        return file.toAbsolutePath().normalize();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        GymApiResponse response;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = rawPath.startsWith(VERSION_PREFIX) ? rawPath.substring(VERSION_PREFIX.length())
                    : rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
            String host = exchange.getRequestHeaders().getFirst("Host");
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            GymApiRequest request = new GymApiRequest(exchange.getRequestMethod(), path, host == null ? "" : host,
                    exchange.getRequestURI().getRawQuery(), body);
            Route route = findRoute(path);
            if (route == null) {
                response = GymApiResponse.error(404, "404", "Service Not Implemented");
            } else {
                response = route.handle(request, state);
            }
        } catch (GymApiResponse.ApiException e) {
            response = e.toResponse();
        } catch (Exception e) {
            response = GymApiResponse.error(500, "mg_server_error", "The stand-in failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        // No connection is kept between requests, so a restarted stand-in is never reached
        // through a connection to the stopped one.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
        exchange.close();
    }

    private static synchronized Route findRoute(String path) {
        Route route = ROUTES.get(path);
        if (route != null) {
            return route;
        }
        // A registered "name/" serves every path below it (e.g. "media/").
        String longest = null;
        for (String key : ROUTES.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (longest == null || key.length() > longest.length())) {
                longest = key;
            }
        }
        return longest == null ? null : ROUTES.get(longest);
    }
}
