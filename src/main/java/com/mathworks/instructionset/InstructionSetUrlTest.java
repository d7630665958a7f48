/*
 * Checks whether a URL string answers with an expected HTTP status, and reduces the outcome to one
 * of the RESPONSE_* result codes. Each test method parses the URL and asks the ProxyConfiguration
 * for a proxy. It then opens a connection, either by following 301, 302 and 303 itself or through
 * URLConnectionFactoryImpl, and hands that connection to evaluateResponseCode. That method splits
 * the status by its hundreds digit into per-class evaluators, each of which prints a message
 * through a print helper and returns that helper's code. Failures to parse or connect become
 * RESPONSE_NOT_EXPECTED, and checkForUnrecognizedCertificate reports certificate-path failures
 * separately.
 */
package com.mathworks.instructionset;

import com.mathworks.instutil.URLConnectionFactoryImpl;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;

import sun.security.provider.certpath.SunCertPathBuilderException;
import sun.security.validator.ValidatorException;

/**
 * Holds one URL and one proxy setup; each test call opens a fresh connection, so the same instance
 * can be tested more than once.
 */
class InstructionSetUrlTest {

    // Unimplemented response codes 
    static final int HTTP_CONTINUE = 100;
    static final int HTTP_SWITCHING_PROTOCOLS = 101;
    static final int HTTP_PROCESSING = 102;
    static final int HTTP_TEMP_REDIRECT = 307;
    static final int HTTP_REQ_RANGE_NOT_SATISFIABLE = 416;
    static final int HTTP_EXPECTATION_FAILED = 417;
    /**
     * Result codes of the test methods; evaluateResponseCode maps every status, or a failure to
     * read one, to one of these five values.
     */
    static final int RESPONSE_EXPECTED_SUCCESS = 1;
    static final int RESPONSE_NOT_EXPECTED = 2;
    static final int RESPONSE_LINK_NOT_WORKING = 3;
    static final int RESPONSE_INVALID_CODE = 4;
    static final int RESPONSE_REDIRECT = 5;
    
    // Instance variables
    String urlString;
    /**
     * Chooses the proxy for each URL; both test methods call findProxyForURL on every parsed URL,
     * so it must be set before a test runs.
     */
    ProxyConfiguration proxyConfiguration;

    // Constructor
    InstructionSetUrlTest(String urlString,
    ProxyConfiguration proxyConfiguration) {
        // Stores both values as given; the string is only parsed when a test runs, so a malformed
        // URL is reported by the test rather than here.
        this.urlString = urlString;
        this.proxyConfiguration = proxyConfiguration;
    }

    // Instance methods
    int testURLWithRoute() {
        // Follows 301, 302 and 303 itself before judging the status, so the result describes the
        // final target; a 301 from the first URL to a page answering 200 yields
        // RESPONSE_EXPECTED_SUCCESS. A malformed string or any IOException, including too many
        // redirects, yields RESPONSE_NOT_EXPECTED.
        HttpURLConnection httpConnection = null;
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException me) {
            me.printStackTrace();
            return RESPONSE_NOT_EXPECTED;
        }
        try {
            Proxy proxy = proxyConfiguration.findProxyForURL(url);
            httpConnection = getURLConnectionWithRoute(url, proxy);
            return evaluateResponseCode(httpConnection);
        } catch (IOException ie) {
            // A certificate-path failure has already printed its own message, so the generic
            // message and trace are printed only for other I/O errors.
            boolean isCertificateError = checkForUnrecognizedCertificate(ie);
            if(!isCertificateError) {
                System.out.println("Message : " + ie.getMessage());
                ie.printStackTrace();
            }
            return RESPONSE_NOT_EXPECTED;
        }
    }

    /**
     * Opens the connection through URLConnectionFactoryImpl without the redirect loop of
     * getURLConnectionWithRoute, so if the returned connection reports 301 or 302 the result is
     * RESPONSE_REDIRECT and the Location header is printed.
     */
    int testURLWithoutRoute() {
        HttpURLConnection httpConnection = null;
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException me) {
            me.printStackTrace();
            return RESPONSE_NOT_EXPECTED;
        }
        try {
            Proxy proxy = proxyConfiguration.findProxyForURL(url);
            System.out.println("Accessing URL : " + url);
            httpConnection = getURLConnectionWithoutRoute(url, proxy);
            return evaluateResponseCode(httpConnection);
        } catch (IOException ie) {
            boolean isCertificateError = checkForUnrecognizedCertificate(ie);
            if(!isCertificateError) {
                System.out.println("Message : " + ie.getMessage());
                ie.printStackTrace();
            }
            return RESPONSE_NOT_EXPECTED;
        }
    }

    /**
     * Matches a handshake failure caused by a ValidatorException that is itself caused by a
     * SunCertPathBuilderException, which the JDK raises when it cannot build a certificate path to
     * a trusted root. Only in that case does it print the innermost message and the trace between
     * markers and return true; any other exception returns false and prints nothing.
     */
    boolean checkForUnrecognizedCertificate(Exception ie) {
        boolean isCertificateException = false;

        if(ie instanceof SSLHandshakeException && ie.getCause() instanceof ValidatorException
            && ie.getCause().getCause() instanceof SunCertPathBuilderException) {
            isCertificateException = true;
            System.out.println("Message : " + ie.getCause().getCause().getMessage());
            System.out.println("The certificate signing authority might not be recognized.");
            System.out.println();
            System.out.println("== STACKTRACE BEGIN ==");
            ie.printStackTrace();
            System.out.println("== STACKTRACE END ==");
        }

        return isCertificateException;
    }

    /**
     * A new factory is built on each call, and its result is cast to HttpURLConnection, so the
     * factory must return one for this URL.
     */
    HttpURLConnection getURLConnectionWithoutRoute(URL url, Proxy proxy) throws IOException {
        URLConnectionFactoryImpl urlConnectionFactoryImpl =  new URLConnectionFactoryImpl();
        return (HttpURLConnection) urlConnectionFactoryImpl.createURLConnection(url, proxy, 0L);
        
    } 

    /**
     * Connects, then reconnects to the Location target while the status is 301, 302 or 303, at
     * most five times; one more redirect throws IOException. Any other status, including errors,
     * ends the loop, and that last connection is returned.
     */
    HttpURLConnection getURLConnectionWithRoute(URL url, Proxy proxy) throws IOException {
        // Redirects are turned off on every hop, so 301, 302 and 303 reach the loop below as
        // status codes instead of being followed by the connection itself.
        HttpURLConnection httpConnection = getHttpUrlConnectionAfterConnecting(url, proxy, false);
        System.out.println("Accessing URL : " + httpConnection.getURL());
        boolean redirect = true;
        // The limit comes from InstructionSetUrlConnectionFactoryImpl. The test reads the counter
        // before decrementing it, so with a limit of N, hops 1 to N see N down to 1 and pass, and
        // hop N+1 sees 0 and throws.
        int redirectsLeft = InstructionSetUrlConnectionFactoryImpl.MAXIMUM_REDIRECTS;
        while(redirect) {
            switch(httpConnection.getResponseCode()) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                redirect = true;
                if (redirectsLeft-- <= 0)
                    throw new IOException("Redirect Error: Maximum redirects reached");
                // This local shadows the urlString field, so the field keeps the URL the test
                // began with; the Location value must be an absolute URL for new URL to parse it.
                String urlString = httpConnection.getHeaderField("Location");
                url = new URL(urlString);
                // The previous connection is released before the next hop is opened, so the loop
                // holds one connection at a time.
                httpConnection.disconnect();
                httpConnection = getHttpUrlConnectionAfterConnecting(url, proxy, false);
                System.out.println("Redirected to URL : " + httpConnection.getURL());
                break;
                default:    // HTTP_OK and any other code end the redirect chain
                redirect = false;
                break;
            } 
        }
        return httpConnection;
    }

    /**
     * Opens and connects one hop. The Boolean is unboxed for setInstanceFollowRedirects, so it
     * must not be null, and connect() makes connection and handshake errors surface here as
     * IOException.
     */
    HttpURLConnection getHttpUrlConnectionAfterConnecting(URL url, Proxy proxy, Boolean value)
    throws IOException {
        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection(proxy);
        httpConnection.setInstanceFollowRedirects(value);
        httpConnection.connect();  
        return httpConnection;
    }

    /**
     * Reads the status once and dispatches on its hundreds digit, e.g. 404 / 100 = 4 goes to
     * evaluateClientErrorResponses. getResponseCode returns -1 when the reply is not valid HTTP;
     * -1 / 100 = 0 falls to default and yields RESPONSE_INVALID_CODE, as does any status of 600 or
     * more.
     */
    int evaluateResponseCode(HttpURLConnection httpConnection) {
        int responseCode = 0;
        try {
            responseCode = httpConnection.getResponseCode();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            return RESPONSE_INVALID_CODE;
        }
        printResponseCode(responseCode);
        switch(responseCode/100) {
            case 1:
                return evaluateInformationalResponses(responseCode, httpConnection);
            case 2:
                return evaluateSuccessfulResponses(responseCode, httpConnection);
            case 3:
                return evaluateRedirectionResponses(responseCode, httpConnection);
            case 4:
                return evaluateClientErrorResponses(responseCode, httpConnection);
            case 5:
                return evaluateServerErrorResponses(responseCode, httpConnection);
            default:
                return printInvalidResponseCodeMessage();   
        }
    }

    /**
     * Only the 5xx codes named by HttpURLConnection (500 to 505) count as a broken link; an
     * unlisted one such as 507 is treated as invalid.
     */
    private int evaluateServerErrorResponses(int responseCode, HttpURLConnection httpConnection) {
        switch(responseCode) {
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_UNAVAILABLE:
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
            case HttpURLConnection.HTTP_VERSION:
                return printLinkNotWorkingMessage();
            default:
                return printInvalidResponseCodeMessage();
        }
    }

    /**
     * The 4xx codes from HttpURLConnection, plus the local constants for 416 and 417, mean the
     * link does not work; an unlisted code such as 418 yields RESPONSE_INVALID_CODE.
     */
    private int evaluateClientErrorResponses(int responseCode, HttpURLConnection httpConnection) {
        switch(responseCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
            case HttpURLConnection.HTTP_PROXY_AUTH:
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
            case HttpURLConnection.HTTP_CONFLICT:
            case HttpURLConnection.HTTP_GONE:
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
            case HttpURLConnection.HTTP_PRECON_FAILED:
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
            case HTTP_REQ_RANGE_NOT_SATISFIABLE:
            case HTTP_EXPECTATION_FAILED:
                return printLinkNotWorkingMessage();
            default:
                return printInvalidResponseCodeMessage();
        }
    }

    /**
     * Only 301 and 302 return RESPONSE_REDIRECT; 300, 303, 304, 305, 306 and 307 are known but not
     * expected. On the testURLWithRoute path, 301, 302 and 303 never arrive here because its
     * redirect loop has already consumed them.
     */
    private int evaluateRedirectionResponses(int responseCode, HttpURLConnection httpConnection) {
        switch(responseCode) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                return printRedirectMessage(httpConnection);
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_SEE_OTHER:
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            case HttpURLConnection.HTTP_USE_PROXY: 
            case 306:
            case HTTP_TEMP_REDIRECT: 
                return printNotExpectedMessage();
            default:
                return printInvalidResponseCodeMessage();
        }
    }

    /**
     * 200 and 206 count as success; the other listed 2xx codes are known but not expected, and an
     * unlisted one such as 207 is invalid.
     */
    private int evaluateSuccessfulResponses(int responseCode, HttpURLConnection httpConnection) {
        switch(responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                return printSuccessMessage();
            case HttpURLConnection.HTTP_CREATED: 
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE: 
            case HttpURLConnection.HTTP_NO_CONTENT:
            case HttpURLConnection.HTTP_RESET: 
                return printNotExpectedMessage();
            default:
                return printInvalidResponseCodeMessage(); 
        }
    }

    /**
     * The 1xx cases use local constants because HttpURLConnection defines none for informational
     * codes.
     */
    private int evaluateInformationalResponses(int responseCode, HttpURLConnection httpConnection) {
        switch(responseCode) {
            case HTTP_CONTINUE:
            case HTTP_SWITCHING_PROTOCOLS:
            case HTTP_PROCESSING:
                return printNotExpectedMessage();
            default:
                return printInvalidResponseCodeMessage();
        }    
    }

    private void printResponseCode(int responseCode) {
        System.out.println("Response Code : " + responseCode);
    }

    /**
     * Prints the Location header without following it; getURL gives the address this connection
     * was opened for.
     */
    private int printRedirectMessage(HttpURLConnection httpConnection) {
        System.out.println("Response code status : HTTP_MOVED");
        System.out.println("Original URL : " + httpConnection.getURL());
        System.out.println("Redirected to URL : " + httpConnection.getHeaderField("Location"));
        return RESPONSE_REDIRECT;
    }

    /**
     * Each print helper writes to standard output and returns its matching result code, so an
     * evaluator can print and return in one statement.
     */
    private int printSuccessMessage() {
        System.out.println("Successful request.");
        return RESPONSE_EXPECTED_SUCCESS;
    }

    private int printLinkNotWorkingMessage() {
        System.out.println("The Download link does not work.");
        return RESPONSE_LINK_NOT_WORKING;
    }

    private int printInvalidResponseCodeMessage() {
        System.out.println("Invalid response code!");
        return RESPONSE_INVALID_CODE;
    }

    private int printNotExpectedMessage() {
        System.out.println("This response code is not generally expected.");
        return RESPONSE_NOT_EXPECTED;
    }
}
