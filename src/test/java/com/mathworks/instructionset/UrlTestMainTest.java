/*
 * Tests the download-link checks. UrlTestMain.main takes a root and a path, walks every XML file
 * under a folder and prints, per file, the response to its download URL between start and end
 * markers. It prints argument errors instead of throwing. On a set, testURLWithRoute follows a
 * redirect to the final answer, while testURL reports the redirect itself. A TLS failure against a
 * self-signed certificate is reported with a stack trace.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrlTestMainTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The set has only a download url and archive a.zip, with no install step and an empty
     * checksum input.
     */
    private Path setFor(Path folder, String url) throws Exception {
        Files.createDirectories(folder);
        return Fixtures.writeSet(folder, Fixtures.model(url, "a.zip", null, new byte[0]));
    }

    @Test
    public void checksEveryInstructionSetUnderAFolder() throws Exception {
        Path root = temp.getRoot().toPath();
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("a.zip", new byte[]{1, 2, 3});
            // This set sits two folders below sets, so finding it shows the walk goes into
            // subfolders. The other set names missing.zip, which the server does not hold, so its
            // request gets 404.
            Path ok = setFor(root.resolve("sets/one/deeper"), server.url("a.zip"));
            Path missing = setFor(root.resolve("sets/two"), server.url("missing.zip"));
            // Ends in .xml but is not an instruction set; it is reported as unparsable and the
            // other files are still checked.
            Path notASet = root.resolve("sets/other.xml");
            Files.write(notASet, "<other/>".getBytes("UTF-8"));

            String out = Fixtures.captureOut(() -> UrlTestMain.main(new String[]{"root", root.resolve("sets").toString()}));

            // Cutting between one file's start and end markers keeps an assertion from matching
            // lines printed for another file.
            String okPart = out.substring(out.indexOf("Testing start for file : " + ok), out.indexOf("Testing end for file : " + ok));
            assertTrue(okPart, okPart.contains("Accessing URL : " + server.url("a.zip"))
                    && okPart.contains("Response Code : 200") && okPart.contains("Successful request."));
            String missingPart = out.substring(out.indexOf("Testing start for file : " + missing),
                    out.indexOf("Testing end for file : " + missing));
            assertTrue(missingPart, missingPart.contains("Response Code : 404")
                    && missingPart.contains("The Download link does not work."));
            assertTrue(out, out.contains("Unable to parse file : " + notASet));
        }
    }

    @Test
    public void argumentErrorsArePrinted() throws Exception {
        Path text = temp.newFile("set.txt").toPath();
        assertTrue(Fixtures.captureOut(() -> UrlTestMain.main(new String[]{"root"})).startsWith("Usage: "));
        assertEquals("Specified file does not have an XML extension.",
                Fixtures.captureOut(() -> UrlTestMain.main(new String[]{"root", text.toString()})).trim());
        // The path ends in .none, not .xml, yet the message is about existence, so existence is
        // checked before the extension.
        assertEquals("Specified path does not exist. Please specify a valid path.",
                Fixtures.captureOut(() -> UrlTestMain.main(new String[]{"root", text + ".none"})).trim());
    }

    @Test
    public void redirectIsFollowedWithRouteAndReportedWithout() throws Exception {
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("a.zip", new byte[]{1});
            InstructionSet set = InstructionSet.load("root", setFor(temp.getRoot().toPath(), server.url("redirect/a.zip")).toString());

            String routed = Fixtures.captureOut(set::testURLWithRoute);
            String direct = Fixtures.captureOut(set::testURL);

            // Routed: the redirect is followed and the final 200 is reported. Direct: the 302 is
            // reported with both URLs, and no success line is printed.
            assertTrue(routed, routed.contains("Redirected to URL : " + server.url("a.zip"))
                    && routed.contains("Response Code : 200") && routed.contains("Successful request."));
            assertTrue(direct, direct.contains("Response Code : 302") && direct.contains("Response code status : HTTP_MOVED")
                    && direct.contains("Original URL : " + server.url("redirect/a.zip"))
                    && direct.contains("Redirected to URL : " + server.url("a.zip")));
            assertFalse(direct, direct.contains("Successful request."));
        }
    }

    @Test
    public void selfSignedCertificateIsReportedWithItsStackTrace() throws Exception {
        char[] password = "password".toCharArray();
        Path store = temp.getRoot().toPath().resolve("server.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "password").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only the server's key managers are needed; null leaves trust managers and the random
        // source at their defaults.
        context.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, read back when the url is built.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            // A length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/a.zip";
            InstructionSet set = InstructionSet.load("root", setFor(temp.getRoot().toPath(), url).toString());

            String out = Fixtures.captureOut(set::testURLWithRoute);

            // The client does not recognise the self-signed certificate, so the handshake fails.
            // The report must give the signing-authority hint and the begin marker before the end
            // marker.
            assertTrue(out, out.contains("The certificate signing authority might not be recognized."));
            assertTrue(out, out.indexOf("== STACKTRACE BEGIN ==") < out.indexOf("== STACKTRACE END =="));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
