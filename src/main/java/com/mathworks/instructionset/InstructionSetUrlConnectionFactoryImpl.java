package com.mathworks.instructionset;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.logging.AppLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.SSLException;

/**
 * This class allows us to "follow" the redirects when instructionset download is being done
 * It has a createHttpURLConnection() method that implements the same defined in URLConnectionFactory Interface and is used by
 * com.mathworks.instructionset.InstructionSetDownloaderImpl which is implementing com.mathworks.instutil.Downloader interface
 * 
 *
 */
public class InstructionSetUrlConnectionFactoryImpl implements URLConnectionFactory {

    /**
     * With a start of 5 and the post-decrement check, five redirects are followed and a sixth
     * redirect response throws.
     */
    static final int MAXIMUM_REDIRECTS = 5;
    
    // Constants
    static final int CONNECT_TIMEOUT = 20_000;
    /**
     * Both timeouts are in milliseconds, 20 seconds each, and are set on every connection,
     * including fallbacks and redirects.
     */
    static final int READ_TIMEOUT = 20_000;
    
    // Headers
    private static final String COOKIE = "Cookie";
    private static final String LOCATION = "Location";
    private static final String SET_COOKIE = "Set-Cookie";
    
    private AppLogger appLogger;
    private UsageDataCollector usageDataCollector;

    public InstructionSetUrlConnectionFactoryImpl(AppLogger appLogger, UsageDataCollector usageDataCollector){
        this.appLogger = appLogger;
        this.usageDataCollector = usageDataCollector;
    }

    @Deprecated
    public URLConnection createURLConnection(URL url, Proxy proxy, long redirectionLimit) {
        // These three variants always throw UnsupportedOperationException; only
        // createHttpURLConnection is supported.
        throw new UnsupportedOperationException("Unsupported in legacy code");
    }

    public URLConnection createURLConnection(URL url, Proxy proxy, long redirectionLimit, long readTimeout) {
        throw new UnsupportedOperationException("Unsupported in legacy code");
    }

    public HttpURLConnection createHttpURLConnectionWithHeadRequest(URL url, Proxy proxy, long readTimeout) {
        throw new UnsupportedOperationException("Unsupported in legacy code");
    }

    /**
     *  this method will create the connection, and check for redirection, if yes then it will create a connection again for the redirected url. 
     *  If it throws SSL exception for any of the URLS, it will try to establish connection using Java.net.Url Class
     *  Then it will return the actual HttpURLConnection
     */
    @Override
    public HttpURLConnection createHttpURLConnection(URL url, Proxy proxy) throws IOException {
        HttpURLConnection urlConn = null;
        int redirectCount = MAXIMUM_REDIRECTS;
        try {
            urlConn = createConnectionWithFallback(url, proxy, null /* no cookie */);

            for(;;) {
                // The loop ends on the first status that is not a redirect, and that still-open
                // connection is returned whatever its status.
                final int responseCode = urlConn.getResponseCode();
                if (isRedirect(responseCode)) {
                    if (redirectCount-- <= 0) {
                        urlConn.disconnect();
                        throw new IOException("Redirect Error: Maximum redirects reached");
                    }
                    
                    // Do the redirect
                    urlConn = followRedirect(urlConn, proxy);
                } else {
                    break;
                }
            }   
        } catch (IOException e) { // Catches MalformedURLException and UnknownHostException
            // Logs the requested URL if no connection was made, otherwise the URL of the last
            // connection attempted.
            logRedirectURLOnFailure(url, urlConn);
            throw e;
        } 
        return urlConn;
    }

    private HttpURLConnection followRedirect(HttpURLConnection urlConn, Proxy proxy) throws IOException {
        // The Location header must be an absolute URL; a missing or relative value makes new URL
        // throw MalformedURLException.
        final String redirectLocation = urlConn.getHeaderField(LOCATION);
        urlConn.disconnect();
        final URL currentUrl = urlConn.getURL();
        
        // Turn the redirecLocation into a full (valid?) URL
        final URL followUrl = new URL(redirectLocation);
        
        // Refuse a redirect from https to http
        if (isProtocolDowngrade(currentUrl, followUrl)) {
            throw new IOException("Redirect Error: https to http");
        }

        // Only this hop's Set-Cookie is sent on; cookies from earlier hops are not carried
        // forward.
        String setCookie = urlConn.getHeaderField(SET_COOKIE);
        // Pass the cookie set by the redirect response on to the redirected request
        urlConn = createConnectionWithFallback(followUrl, proxy, setCookie);
        return urlConn;
    }

    /**
     * Returns a connected HTTPUrlConnection, falling back to java.net.URL on an SSL exception
     * @param url
     * @param proxy
     * @param cookie
     * @return
     * @throws IOException
     */
    private HttpURLConnection createConnectionWithFallback(URL url, Proxy proxy, String cookie) throws IOException {
        // Returns an already connected connection, so getResponseCode afterwards does not
        // reconnect.
        HttpURLConnection urlConn;
        try {
            // Try using MW HTTP URL connection first. If that doesn't work, use built in URL connection object
            urlConn = (HttpURLConnection) new com.mathworks.net.url.URL(url).openConnection(proxy);
            urlConn.setReadTimeout(READ_TIMEOUT);
            urlConn.setConnectTimeout(CONNECT_TIMEOUT);
            if(null != cookie && !cookie.isEmpty()) {
                urlConn.setRequestProperty(COOKIE, cookie);
            }
            //Making the connection explicitly here, to determine whether SSLException happens with mathworks URL connection
            urlConn.connect();
            
        } catch (SSLException sslException) {
            appLogger.logMsg(sslException.getMessage());
            appLogger.logMsg("Attempting fallback to java.net.URL");
            // SSL failure details are sent to usage data before the fallback is tried.
            SslCertificateErrorLogger.captureInfoForDdux(usageDataCollector ,sslException, url);
            urlConn = (HttpURLConnection) url.openConnection(proxy);
            urlConn.setReadTimeout(READ_TIMEOUT);
            urlConn.setConnectTimeout(CONNECT_TIMEOUT);
            if(null != cookie && !cookie.isEmpty()) {
                urlConn.setRequestProperty(COOKIE, cookie);
            }
            //Making the connection explicitly here, to determine whether SSLException happens with Java URL connection
            urlConn.connect();
        }
        return urlConn;
    }

    private void logRedirectURLOnFailure(URL url, HttpURLConnection urlConn) {
        appLogger.logMsg("Exception while creating HTTP URL Connection!");
        String failedURLString;
        if (urlConn==null) {
            failedURLString = url.toString();
        } else {
            failedURLString = urlConn.getURL().toString();
        }
        appLogger.logMsg("Redirected download URL: " + failedURLString);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_URL, failedURLString);
    }

    private boolean isRedirect(int responseCode) {
        // Only 301, 302 and 303 are followed; any other status ends the redirect loop.
        return responseCode >= HttpURLConnection.HTTP_MOVED_PERM && responseCode <= HttpURLConnection.HTTP_SEE_OTHER;
    }

    private boolean isProtocolDowngrade(URL fromUrl, URL toUrl) {
        final String fromProtocol = fromUrl.getProtocol();
        final String toProtocol = toUrl.getProtocol();
    
        if ("https".equals(fromProtocol) && "http".equals(toProtocol)) {
            return true;
        }
        return false;
    }
}
