/*
 * Test helpers shared by the instruction-set tests. They provide an HTTP server on the loopback
 * address that serves in-memory files, writing of instruction-set files through
 * InstructionSet.Builder, builders for zip and compressed tar archives, and capture of standard
 * output. Tests fill Server.files, optionally set Server.failures, and point their sets at
 * Server.url, so downloads stay on the local machine.
 */
package com.mathworks.instructionset;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * Test helpers: a file server on 127.0.0.1, archives, instruction-set files and captured output.
 */
final class Fixtures {

    /**
     * Serves {@link #files} by name; /redirect/NAME answers 302 to /NAME, an unknown name 404, and
     * the next {@link #failures} requests 500.
     */
    static final class Server implements AutoCloseable {
        /**
         * A concurrent map, because the server's handler thread reads it while the test thread may
         * still be adding entries.
         */
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /**
         * The number of upcoming requests to fail. Each failed request lowers it by one, and
         * getAndUpdate keeps it from going below 0.
         */
        final AtomicInteger failures = new AtomicInteger();
        private final HttpServer server;

        Server() throws IOException {
            // Port 0 lets the system choose a free port, which url reads back from the bound
            // address.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        }

        private void handle(HttpExchange exchange) throws IOException {
            // Strips the leading slash, so "/a.bin" looks up the key "a.bin".
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = files.get(name);
            // The redirect check comes before the failure check. Redirect hops therefore never use
            // up a failure and never get a 500; only the final request does.
            if (name.startsWith("redirect/")) {
                exchange.getResponseHeaders().set("Location", url(name.substring("redirect/".length())));
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(302, -1);
            } else if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                exchange.sendResponseHeaders(500, -1);
            } else if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // The exact length is sent in the header, so the client knows the size before it
                // reads the body.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // The exchange is closed in every branch, including those that sent no body.
            exchange.close();
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once instead of waiting for open exchanges.
            server.stop(0);
        }
    }

    private Fixtures() {
    }

    /** Writes an instruction set through the Builder and returns its file. */
    static Path writeSet(Path folder, InstructionSetModel model, PreCheckType... preChecks) throws Exception {
        InstructionSet.Builder builder = InstructionSet.makeBuilder(folder.toString(), model);
        for (PreCheckType preCheck : preChecks) {
            builder.addPreCheck(preCheck);
        }
        // Each set file gets a unique temporary name, so several sets can be written to the same
        // folder within one test.
        Path file = Files.createTempFile(folder, "set", ".xml");
        builder.build().output(file.toString());
        return file;
    }

    static InstructionSetModel model(String url, String archive, InstallType installType, byte[] content) {
        // The checksum is the md5 hex of content, so a file in the folder matches only with
        // exactly those bytes. Every set carries the display name "Test set", which the tests
        // assert on.
        return new InstructionSetModel(url, archive, installType, "Test set", "http://license", DigestUtils.md5Hex(content), false);
    }

    /** A zip of alternating names and texts; a name ending in / is a folder. */
    static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The arguments are read in name and text pairs, so their count must be even. An odd
            // count fails when the missing text is read.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    interface Compressor {
        OutputStream wrap(OutputStream out) throws IOException;
    }

    /** A compressed tar of alternating names and texts; each file has mode 0755. */
    static byte[] tar(Compressor compressor, String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the tar stream also closes the compressor and the byte stream, which writes
        // their trailers before toByteArray is called.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(compressor.wrap(bytes))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] text = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry(namesAndTexts[i]);
                entry.setSize(text.length);
                // Octal 0100755 is the regular-file type plus rwxr-xr-x permissions. The install
                // test checks the extracted file for the execute bit.
                entry.setMode(0100755);
                tar.putArchiveEntry(entry);
                tar.write(text);
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action and returns what it printed to standard output. */
    static String captureOut(Action action) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Uses autoflush and UTF-8 so that the text printed by the action decodes the same way
        // below.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws does not leave System.out redirected
            // for later tests.
            System.setOut(original);
        }
        return out.toString("UTF-8");
    }
}
