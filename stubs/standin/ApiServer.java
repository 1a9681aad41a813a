// Stand-in for the app's API server (the hosts in lib.ut.api.ApiUrls): a local HTTP server on the JDK's com.sun.net.httpserver.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's API on 127.0.0.1 from the data in a {@link Store}. Point the app at it with
 * the system property api.domain set to {@link #domain()}. Each endpoint group registers its
 * routes with {@link #route}; a route is found by {@link Req#normalize normalized} path, whatever
 * the verb.
 */
public class ApiServer {

    /**
     * The domain's path prefix. The app joins "http://" + domain + "/api/...", and the JDK server
     * refuses a request target that starts with "//", so the doubled slash goes after the prefix.
     */
    static final String PREFIX = "/ut";

    /**
     * Answers one request; the returned JSON (or PNG bytes) is sent with status 200.
     */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        new ConfigRoutes(store).register(this);
        new IndexRoutes(store).register(this);
        new KnowledgeRoutes(store).register(this);
        new ResourceRoutes(store).register(this);
        new SubscriptionRoutes(store).register(this);
        new UserRoutes(store).register(this);
        new ProfileRoutes(store).register(this);
        new OrderRoutes(store).register(this);
        new UploadRoutes(store).register(this);
        new DemandRoutes(store).register(this);
        new SearchRoutes(store).register(this);
        new MessageRoutes(store).register(this);
        new MeetingRoutes(store).register(this);
        new EvaluateRoutes(store).register(this);
        new SnsRoutes(store).register(this);
        new InvestRoutes(store).register(this);
        new ServiceHallRoutes(store).register(this);
        new BusinessRoutes(store).register(this);
        new ShowcaseRoutes(store).register(this);
        new ColumnRoutes(store).register(this);
    }

    /**
     * Starts a server with fresh seed data; port 0 takes a free port.
     */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), Store.load());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The value for the system property api.domain, e.g. "127.0.0.1:8000/ut/".
     */
    public String domain() {
        return "127.0.0.1:" + getPort() + PREFIX + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void route(String path, Route route) {
        routes.put(Req.normalize(path), route);
    }

    /** Serves the paths under PREFIX + path with the handler, as they are (files, not JSON). */
    public void serve(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(PREFIX + path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Req req = new Req(exchange);
            Route route = routes.get(req.path);
            if (route == null) {
                status = 404;
                body = Json.error(404, "No route for " + req.path);
            } else {
                body = route.answer(req);
            }
        } catch (ApiError e) {
            body = Json.error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = Json.error(500, e.toString());
        }
        boolean png = body instanceof byte[];
        byte[] bytes = png ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts the server on the port given (default 8000) and runs until the process ends.
     */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("api.domain=" + server.domain());
        Thread.currentThread().join();
    }
}
