/*
 * Tests how instruction-set archives are downloaded from the local Fixtures.Server. The tests
 * cover reported sizes, progress output, redirects, cancellation from a progress observer, HTTP
 * errors, the checksum check that decides whether a download is needed, and the single retry in
 * InstructionSetDownloaderImpl. Each set is written with the md5 of its expected content, so a
 * file already in the folder counts as downloaded only when its bytes match exactly.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.install.udc.NoOpUsageDataCollectorImpl;
import com.mathworks.install_task.TaskStatusObserver;
import com.mathworks.instutil.FolderUtilsImpl;
import com.mathworks.instutil.logging.AppLoggerImpl;
import com.mathworks.webproxy.SystemProxySettings;
import com.mathworks.webproxy.WebproxyFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Seeding Random with the size gives the same bytes for a given size on every run, so a
     * failing comparison can be reproduced.
     */
    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /**
     * Loads the set with "root" as its root folder. Passing null for the url and archive builds a
     * set that has nothing to download, which the checksum test relies on.
     */
    private InstructionSet set(String url, String archive, byte[] content) throws Exception {
        return InstructionSet.load("root", Fixtures.writeSet(temp.getRoot().toPath(),
                Fixtures.model(url, archive, null, content)).toString());
    }

    @Test
    public void archivesAreDownloadedWithProgressAndThenNotRequiredAgain() throws Exception {
        // At 3 * 1024 * 1024 = 3145728 bytes, the download is large enough to produce more than
        // three progress lines, and several percentages for the cancel test.
        byte[] big = randomBytes(3 * 1024 * 1024);
        byte[] small = randomBytes(1000);
        Path folder = temp.newFolder("downloads").toPath();
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("big.bin", big);
            server.files.put("small.bin", small);
            InstructionSet bigSet = set(server.url("big.bin"), "big.bin", big);
            // The request goes through /redirect/, so the server answers 302 first. Both the size
            // and the content must then come from the redirect target.
            InstructionSet redirectedSet = set(server.url("redirect/small.bin"), "small.bin", small);
            ByteArrayOutputStream progress = new ByteArrayOutputStream();

            // getDownloadSize returns a Long that must equal the served length, here 3145728 and
            // 1000.
            assertEquals(Long.valueOf(big.length), bigSet.getDownloadSize());
            assertEquals(Long.valueOf(small.length), redirectedSet.getDownloadSize());
            assertTrue(bigSet.isDownloadRequired(folder.toString()));
            bigSet.downloadToFolder(folder.toString(), new DefaultInstructionSetDownloadObserver(new PrintStream(progress, true)));
            // The second observer is built with false, and only the first one's output goes to
            // progress.
            redirectedSet.downloadToFolder(folder.toString(), new DefaultInstructionSetDownloadObserver(false));

            assertArrayEquals(big, Files.readAllBytes(folder.resolve("big.bin")));
            assertArrayEquals(small, Files.readAllBytes(folder.resolve("small.bin")));
            String[] lines = progress.toString().split("\\R");
            // The last captured line must read "Download progress: 100 %", and more than three
            // lines must appear in total. The split uses \R so any line separator counts.
            assertTrue(progress.toString(), lines.length > 3 && lines[lines.length - 1].equals("Download progress: 100 %"));
            // Once the file's bytes match the set's md5, no further download is required.
            assertFalse(bigSet.isDownloadRequired(folder.toString()));
            assertTrue(redirectedSet.alreadyDownloaded(folder.toString()));
        }
    }

    @Test
    public void settingTheCancelFlagFromAnObserverStopsTheDownload() throws Exception {
        byte[] big = randomBytes(3 * 1024 * 1024);
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("big.bin", big);
            InstructionSet set = set(server.url("big.bin"), "big.bin", big);
            AtomicBoolean canceled = new AtomicBoolean();
            // The task is sized to the whole archive and shares the canceled flag with the
            // observer below. Setting the flag from a progress callback is therefore the signal
            // the running download has to notice.
            InstructionSetBackgroundTask task = new InstructionSetBackgroundTask(big.length, canceled);
            OverallBackgroundTask overall = new OverallBackgroundTask();
            // Progress from the task reaches the TaskStatusObserver only through the overall task
            // it is attached to.
            overall.attachTask(task);
            List<Integer> percents = new ArrayList<>();
            overall.addStatusObserver(new TaskStatusObserver() {
                public void updateOverallStatus(String status) {
                }

                public void updateCurrentStatus(String status) {
                }

                public void updateStatusDetails(String details) {
                }

                public void updatePercentComplete(int percent) {
                    percents.add(percent);
                    // The flag turns true once progress reaches 50 percent. The download must
                    // answer by throwing InterruptedException with the message "Canceled".
                    canceled.set(percent >= 50);
                }
            });

            try {
                set.downloadToFolder(temp.getRoot().toString(), task);
                fail("download not canceled");
            } catch (InterruptedException e) {
                assertEquals("Canceled", e.getMessage());
            }
            int last = percents.get(percents.size() - 1);
            // More than one update must arrive, and the last percentage must lie between 50
            // inclusive and 100 exclusive. That range shows the transfer stopped after the flag
            // was set and before it completed.
            assertTrue(percents.toString(), percents.size() > 1 && last >= 50 && last < 100);
        }
    }

    @Test
    public void missingArchiveEndsInIOException() throws Exception {
        // The server has no missing.bin and answers 404, so the IOException message must start
        // with that status code.
        try (Fixtures.Server server = new Fixtures.Server()) {
            set(server.url("missing.bin"), "missing.bin", new byte[0])
                    .downloadToFolder(temp.getRoot().toString(), new DefaultInstructionSetDownloadObserver(false));
            fail("no IOException");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("404"));
        }
    }

    @Test
    public void checksumOfTheArchiveInTheFolderDecidesWhetherADownloadIsRequired() throws Exception {
        byte[] content = {1, 2, 3};
        Path folder = temp.getRoot().toPath();
        InstructionSet set = set("http://127.0.0.1:9/a.bin", "a.bin", content);
        InstructionSet noDownload = set(null, null, content);

        // This file differs from the set's content only in its last byte, so the md5 differs. A
        // download is required, and the file does not count as already downloaded.
        Files.write(folder.resolve("a.bin"), new byte[]{1, 2, 4});
        assertTrue(set.isDownloadRequired(folder.toString()));
        assertFalse(set.alreadyDownloaded(folder.toString()));
        // With the exact bytes in place, the checksum matches and no download is needed.
        Files.write(folder.resolve("a.bin"), content);
        assertFalse(set.isDownloadRequired(folder.toString()));
        // A set with no url and no archive never needs a download, whatever the folder holds.
        assertFalse(noDownload.isDownloadRequired(folder.toString()));
    }

    @Test
    public void redirectsAreFollowedFiveTimesAtMost() throws Exception {
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("a.bin", new byte[7]);
            // Five redirect/ prefixes mean five 302 responses before a.bin is served, and that
            // still works. One more prefix makes six redirects, which must fail with the
            // maximum-redirects message.
            String five = "redirect/redirect/redirect/redirect/redirect/a.bin";

            assertEquals(Long.valueOf(7), set(server.url(five), "a.bin", new byte[7]).getDownloadSize());
            try {
                set(server.url("redirect/" + five), "a.bin", new byte[7]).getDownloadSize();
                fail("sixth redirect followed");
            } catch (IOException expected) {
                assertEquals("Redirect Error: Maximum redirects reached", expected.getMessage());
            }
        }
    }

    @Test
    public void downloaderRetriesOnceAfterAnIOError() throws Exception {
        byte[] content = randomBytes(5000);
        AppLoggerImpl logger = new AppLoggerImpl();
        NoOpUsageDataCollectorImpl udc = new NoOpUsageDataCollectorImpl();
        // The downloader is assembled by hand so its download method can be called directly, both
        // with a byte callback and without one.
        InstructionSetDownloaderImpl downloader = new InstructionSetDownloaderImpl(
                new InstructionSetUrlConnectionFactoryImpl(logger, udc), new FolderUtilsImpl(), logger, udc);
        // The parent folders of the target do not exist yet. The read below shows that the
        // download created them.
        File target = new File(temp.getRoot(), "new/folder/a.bin");
        AtomicLong observed = new AtomicLong();
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("a.bin", content);
            // The first request gets a 500. The downloader retries once, and the second request is
            // served normally.
            server.failures.set(1);

            long size = downloader.download(WebproxyFactory.createDefaultProxyConfiguration(new SystemProxySettings()),
                    new URL(server.url("a.bin")), target, bytes -> observed.addAndGet(bytes) < 0);

            assertEquals(content.length, size);
            // The byte counts passed to the callback must add up to exactly the file's length,
            // 5000.
            assertEquals(content.length, observed.get());
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
            // Two failures outlast the single retry, so the second 500 surfaces as an IOException
            // whose message starts with "500".
            server.failures.set(2);
            try {
                downloader.download(WebproxyFactory.createDefaultProxyConfiguration(new SystemProxySettings()),
                        new URL(server.url("a.bin")), target);
                fail("second failure not raised");
            } catch (IOException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().startsWith("500"));
            }
        }
    }
}
