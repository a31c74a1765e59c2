// Stand-in for the lender's REST backend, which can't be had: a small HTTP server on 127.0.0.1 that
// answers the app's Retrofit endpoints from what it holds (Store, seeded from seed.json beside this
// file) and what it is sent. Every answer is the envelope {"data": ..., "messages": []}; errors are
// {"messages": ["..."]} with a 4xx status.
package stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class Backend {

    private final HttpServer server;
    private final Store store;

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /**
     * Starts a backend with the seeded data on 127.0.0.1, at the port of the system property
     * "backend.port" or else at a free one.
     */
    public static Backend start() throws IOException {
        Store store;
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            store = Store.load(seed);
        }
        Router router = new Router(store);
        AuthHandlers.register(router);
        AccountHandlers.register(router);
        MapsHandlers.register(router);
        QuestionHandlers.register(router);
        LoanHandlers.register(router);
        PaymentHandlers.register(router);
        HomeHandlers.register(router);
        NetworkHandlers.register(router);
        NotificationHandlers.register(router);
        ContestHandlers.register(router);

        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new Backend(server, store);
    }

    /**
     * The base URL the app's Config takes, e.g. "http://127.0.0.1:41234/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The last code sent to target (a phone or an e-mail), as the log shows it to a tester.
     */
    public String lastCode(String target) {
        synchronized (store) {
            Store.Otp last = null;
            for (Store.Otp otp : store.otps.values()) {
                if (otp.target.equals(target) && (last == null || otp.expiresAt >= last.expiresAt)) last = otp;
            }
            return last == null ? null : last.code;
        }
    }

    /**
     * The customer id a push device code is registered to, null when it is not registered.
     */
    public String deviceOwner(String deviceCode) {
        synchronized (store) {
            return store.devices.get(deviceCode);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend at " + start().baseUrl());
    }
}
