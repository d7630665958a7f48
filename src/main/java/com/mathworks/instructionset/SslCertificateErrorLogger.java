/*
 * Records details of SSL certificate-path failures into a UsageDataCollector. captureInfoForDdux
 * unwraps the exception's cause chain and, when the path builder failed, stores a chain string
 * built by createCertChain, addURL and addCert. It also stores the size of the system trust store.
 */
package com.mathworks.instructionset;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.net.ssl.TrustStores;

import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import sun.security.provider.certpath.AdjacencyList;
import sun.security.provider.certpath.BuildStep;
import sun.security.provider.certpath.SunCertPathBuilderException;
import sun.security.validator.ValidatorException;

class SslCertificateErrorLogger {

    private SslCertificateErrorLogger() {}

    /**
     * Acts only when the cause is a ValidatorException whose own cause is a
     * SunCertPathBuilderException; any other exception adds no data. The chain and the trust-store
     * size are recorded independently, so a missing adjacency list still leaves the size recorded.
     */
    static void captureInfoForDdux(final UsageDataCollector udcImpl, final SSLException sslException, final URL url) {
        Throwable cause = sslException.getCause();
        if (cause instanceof ValidatorException) {
            cause = cause.getCause();
            if (cause instanceof SunCertPathBuilderException) {
                final SunCertPathBuilderException sunException = (SunCertPathBuilderException) cause;
                final AdjacencyList adjacencyList = sunException.getAdjacencyList();
                if (adjacencyList != null) {
                    final String certChain = createCertChain(url, adjacencyList);
                    udcImpl.addData(UsageDataCollectorKey.USAGE_DATA_CERTIFICATE_CHAIN, certChain);
                }
                // If the trust store cannot be read, only the size is skipped; the chain, if
                // present, has already been added.
                try {
                    final KeyStore keyStore = TrustStores.getSystemTrustStore();
                    final int size = keyStore.size();
                    udcImpl.addData(UsageDataCollectorKey.USAGE_DATA_KEYSTORE_SIZE, size);
                }
                catch (final KeyStoreException e) {
                    // Nothing to do
                }
            }
        }
    }

    private static String createCertChain(final URL url, final AdjacencyList adjacencyList) {
        // For host h and two certificate steps, the result is
        // <chain><url>h</url><cert>...</cert><cert>...</cert></chain>, with one cert element per
        // step in adjacency-list order.
        StringBuilder sb = new StringBuilder("<chain>");
        addURL(sb, url);
        for (Iterator<BuildStep> i = adjacencyList.iterator(); i.hasNext(); ) {
            BuildStep buildStep = i.next();
            // Only steps that have a vertex add a cert element.
            if (buildStep.getVertex() != null) {
                addCert(sb, buildStep.getCertificate());
            }
        }
        sb.append("</chain>");
        return sb.toString();
    }

    private static void addURL(StringBuilder sb, URL url) {
        // Only the host is written, so the path and query of the URL are left out.
        String host = url.getHost();
        sb.append("<url>").append(host).append("</url>");
    }

    private static void addCert(StringBuilder sb, X509Certificate certificate) {
        // Issuer and subject are in the RFC 2253 form returned by X500Principal.getName().
        String issuer   = certificate.getIssuerX500Principal().getName();
        String subject  = certificate.getSubjectX500Principal().getName();
        sb.append("<cert>").
            append("<issuer>").append(issuer).append("</issuer>").
            append("<subject>").append(subject).append("</subject>").
            append("</cert>");
    }

}
