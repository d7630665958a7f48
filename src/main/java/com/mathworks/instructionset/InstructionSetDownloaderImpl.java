package com.mathworks.instructionset;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.IOUtil;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

/**
 * 
 * DownloaderImpl provides the implementation for downloading the actual files to be installed.
 * 
 *
 */
public final class InstructionSetDownloaderImpl implements Downloader {

    /**
     * Each read is capped at 1 MiB (1048576 bytes); the int conversion below is exact because the
     * value fits in an int.
     */
    private static final long DOWNLOAD_CHUNK_SIZE = 1048576L;

    private final URLConnectionFactory urlConnectionFactory;
    private final FolderUtils folderUtils;
    private AppLogger appLogger;
    private UsageDataCollector usageDataCollector;

    /**
     * Creates an instance of the InstructionSetDownloaderImpl
     * 
     * @param urlConnectionFactory
     * @param folderUtils
     * @param appLogger
     * @param usageDataCollector
     */
    public InstructionSetDownloaderImpl(URLConnectionFactory urlConnectionFactory, FolderUtils folderUtils, AppLogger appLogger, UsageDataCollector usageDataCollector) {
        this.urlConnectionFactory = urlConnectionFactory;
        this.folderUtils = folderUtils;
        this.appLogger = appLogger;
        this.usageDataCollector = usageDataCollector;
    }

    /**
     * Downloads a file from a url with an observer for tracking downloaded bytes
     * 
     * @param proxyConfiguration
     * @param url
     * @param downloadLocation
     * @param observers
     * @return the total bytes downloaded
     * @throws InterruptedException
     * @throws IOException 
     * 
     */
    @Override
    public long download(ProxyConfiguration proxyConfiguration, URL url, File downloadLocation, IOObserver... observers) throws InterruptedException, IOException {
        // The parent folder must exist before the FileOutputStream opens, or the open fails with
        // FileNotFoundException.
        folderUtils.createParentIfNecessary(downloadLocation);
        FileOutputStream fileOutputStream = null;
        FileChannel fileChannel = null;
        long totalSize = 0;
        try {
            // Append is false, so any existing file at downloadLocation is emptied before writing.
            fileOutputStream = new FileOutputStream(downloadLocation, false);
            fileChannel = fileOutputStream.getChannel();
            final Proxy proxy = proxyConfiguration.findProxyForURL(url);
            try {
                totalSize += downloadFile(fileChannel, getConnection(url, proxy, ""), observers);
            } catch (InterruptedException e1) {
                throw e1;
            } catch (IOException ex) {
                final String errorMsg = "First download failed: " + ex.toString() + " - Retry... ";
                appLogger.logMsg(errorMsg);
                // Discard any partial data from the failed attempt
                fileChannel.truncate(0);
                // The "retry_" prefix marks the second attempt's URL in the log and usage data.
                totalSize += downloadFile(fileChannel, getConnection(url, proxy, "retry_"), observers);
            }
        } finally {
            // Both closes are quiet, so a close error never hides the exception from the try
            // block.
            IOUtil.closeQuietly(fileOutputStream);
            IOUtil.closeQuietly(fileChannel);
        }
        return totalSize;
    }

    /**
     * 
     * @param fileChannel
     * @param connection
     * @param observers
     * @return the number of bytes written
     * @throws IOException
     */
    private long downloadFile(final FileChannel fileChannel, final HttpURLConnection connection, final IOObserver... observers) throws IOException, InterruptedException {
        // Reading the response code sends the request if the connection has not done so yet.
        final int responseCode = connection.getResponseCode();
        // Only 200 and 203 are read as a body; every other status becomes an IOException such as
        // "404 - Not Found".
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
            long totalSize = 0L;
            try (final InputStream in = connection.getInputStream();
                    final ReadableByteChannel rbc = Channels.newChannel(in)) {
                final ByteBuffer byteBuffer = ByteBuffer.allocate(Long.valueOf(DOWNLOAD_CHUNK_SIZE).intValue());
                int writtenBytes;
                // A read returning 0 bytes is valid; only -1 ends the loop.
                while ((writtenBytes = rbc.read(byteBuffer)) != -1) {
                    totalSize += writtenBytes;
                    // flip readies the bytes just read for writing, and clear resets the buffer
                    // before the next read.
                    byteBuffer.flip();
                    fileChannel.write(byteBuffer);
                    byteBuffer.clear();
                    // Observers get the count from each read, so the sum they see equals the
                    // returned total.
                    IOUtil.updateObservers(writtenBytes, observers);
                }
            }
            return totalSize;
        } else {
            String responseMsg = connection.getResponseMessage();
            throw new IOException(responseCode + " - " + responseMsg);
        }
    }

    /**
     * 
     * @param url
     * @param proxy
     * @param prefix
     * @return the connection to download from
     * @throws IOException
     */
    private HttpURLConnection getConnection(URL url, Proxy proxy, String prefix) throws IOException {
        final HttpURLConnection connection = urlConnectionFactory.createHttpURLConnection(url, proxy);
        //log the final URL of the connection, which differs from the given one if redirection happened
        String targetURL = prefix + connection.getURL().toString();
        appLogger.logMsg("Download URL: " + targetURL);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_URL, targetURL);
        return connection;
    }
}
