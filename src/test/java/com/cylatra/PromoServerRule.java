package com.cylatra;

import com.cylatra.core.promo.PromoLoader;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;

import org.junit.rules.ExternalResource;

import promo.PromoServer;

/**
 * Runs the promo stand-in server on a free port of 127.0.0.1 for one test and points PromoLoader
 * at it; afterwards PromoLoader goes back to the address the build gives (a closed local port).
 */
public class PromoServerRule extends ExternalResource {
    private final Path root;
    private HttpServer server;

    /** Serves the stand-in's own data. */
    public PromoServerRule() {
        this(Path.of("stubs/promo/www"));
    }

    /** Serves root, which holds inapp/cross_promo/. */
    public PromoServerRule(Path root) {
        this.root = root;
    }

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port; getAddress reports it.
        server = PromoServer.start(0, root);
        PromoLoader.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/inapp/cross_promo/";
    }

    @Override
    protected void after() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        // If promo.url is unset, getProperty returns null and baseUrl becomes null.
        PromoLoader.baseUrl = System.getProperty("promo.url");
    }
}
