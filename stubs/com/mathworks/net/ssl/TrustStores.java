// Stand-in for the outside class TrustStores: loads the JDK's default trust store (cacerts).
package com.mathworks.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

public final class TrustStores {
    private TrustStores() {
    }

    public static KeyStore getSystemTrustStore() throws KeyStoreException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(
                Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
            keyStore.load(in, null);
        } catch (IOException | GeneralSecurityException e) {
            throw new KeyStoreException(e);
        }
        return keyStore;
    }
}
