/*
 * Downloads one archive from a URL into a destination folder through a native downloader, passing
 * the given observers to that downloader. The URL, the elapsed seconds and the byte count are
 * recorded in the usage data collector. execute runs the download, and getResult returns the byte
 * count, which stays -1 until a download finishes.
 */
package com.mathworks.instructionset.command;

import com.mathworks.install.java_downloader_utils.NativeDownloader;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the archive named in the instruction-set XML file into the destination folder.
 */
final class DownloadCommand implements CommandWithResult<Long> {
	private final String downloadUrl;
    private final String archiveName;
    private final File  destinationFolder;
    private final AppLogger appLogger;
    private final ProxyConfiguration proxyConfiguration;
    private final UsageDataCollector usageDataCollector;
    private final IOObserver[] ioObservers;

    /**
     * Stays -1 until a download completes; a return of -1 from the native downloader also signals
     * cancellation.
     */
    private long bytesDownloaded = -1;
    private final Downloader downloader;

    public DownloadCommand(Downloader downloader, String downloadUrl , String archiveName
						    , File  destinationFolder
						    , ProxyConfiguration proxyConfiguration
						    , AppLogger appLogger
						    , UsageDataCollector usageDataCollector
                            , IOObserver... ioObservers) {
        this.downloader = downloader;
        this.downloadUrl        = downloadUrl;
        this.archiveName        = archiveName;
        this.destinationFolder  = destinationFolder;
        this.proxyConfiguration = proxyConfiguration;
        this.appLogger = appLogger;
        this.usageDataCollector = usageDataCollector;
        this.ioObservers = ioObservers;
    }

    @Override
    public void execute() throws IOException, InterruptedException, RuntimeException{
		download(downloadUrl, destinationFolder, ioObservers);
    }

    /**
     * This method is used to download the archive file specified in the instruction-set.xml, given the
     * destination folder and the URL.
     *
     * @param fileUrl
     * @param destinationDir
     * @throws IOException
     * @throws InterruptedException
     * @throws RuntimeException
     */
    private void download(final String fileUrl, final File destinationDir,
    					  final IOObserver... ioObservers) throws IOException,
    															  InterruptedException,
    															  RuntimeException {
        // The saved file's name comes from archiveName, not from the URL, so the caller fixes the
        // file name.
        File outputFile = new File(destinationDir, archiveName);

        appLogger.logMsg("Starting Download: " + fileUrl);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_URL, fileUrl);
        final long t1 = System.currentTimeMillis();

  		NativeDownloader nativeDownloader = new NativeDownloader(this.ioObservers);
  		nativeDownloader.register();
  		bytesDownloaded = nativeDownloader.download(fileUrl, outputFile.getAbsolutePath());
  		// A return of -1 means the transfer was canceled. It is turned into InterruptedException
  		// so that no time or size is recorded and the caller can stop.
  		if(bytesDownloaded == -1){
  			throw new InterruptedException("Canceled");
  		}

        // The milliseconds are divided by 1000.0 and truncated, so only whole seconds are kept:
        // 2999 ms gives 2.999 and is stored as 2.
        long totalTimeTaken = (long) ((System.currentTimeMillis() - t1) / 1000.0);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_TIME, totalTimeTaken);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_SIZE, bytesDownloaded);

        appLogger.logMsg("Finished Download!");
    }

	@Override
	public Long getResult() {
		return bytesDownloaded;
	}

}
