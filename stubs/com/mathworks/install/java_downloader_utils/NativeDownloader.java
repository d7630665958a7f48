// Stand-in for the outside class NativeDownloader: an HTTP(S) GET of a URL into a file, reporting the
// whole percentage done to its observers. Here it hands on to java.net.HttpURLConnection.
package com.mathworks.install.java_downloader_utils;

import com.mathworks.instutil.FolderUtilsImpl;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeDownloader {
    private final IOObserver[] observers;

    public NativeDownloader(IOObserver... observers) {
        this.observers = observers;
    }

    /**
     * The outside class loads its native library here; this one has nothing to load.
     */
    public void register() {
    }

    /**
     * Returns the number of bytes written, or -1 when an observer cancels with InterruptedException.
     */
    public long download(String url, String filePath) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException(responseCode + " - " + connection.getResponseMessage() + ": " + url);
            }
            long length = connection.getContentLengthLong();
            File file = new File(filePath);
            new FolderUtilsImpl().createParentIfNecessary(file);
            long done = 0;
            long reported = -1;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long percent = length > 0 ? done * 100 / length : 0;
                    if (percent != reported) {
                        reported = percent;
                        IOUtil.updateObservers(percent, observers);
                    }
                }
            }
            return done;
        } catch (InterruptedException canceled) {
            return -1;
        } finally {
            connection.disconnect();
        }
    }
}
