package com.pelvadex.wordsearch.game;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files of stubs/server/ (the stand-in for the config and cross-promotion server) on
 * the address that the manifest's meta-data names, once per JVM.
 */
public final class StubServer {
  private StubServer() {
  }

  public static synchronized void start() throws IOException {
    HttpServer server;
    try {
      // The port must match the address in the manifest; a bind failure is taken to mean this JVM
      // already serves it.
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
    } catch (BindException alreadyServed) {
      return;
    }
    server.createContext("/", exchange -> {
      // The request path is resolved under stubs/server, relative to the working directory.
      File file = new File("stubs/server", exchange.getRequestURI().getPath());
      byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
      // A missing file gets 404 with an empty body.
      exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
  }
}
