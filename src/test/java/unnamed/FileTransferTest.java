/*
 * Robolectric tests of the transfer protocol over a loopback socket pair, with FileSendClient or
 * FileReceiver on one end and the test on the other. On the wire come two serialized objects, a
 * TransferDetails and the item list, then each file's raw bytes, each answered with an "ok" line.
 * Screen records what the engine reports and opens its latch on success, failure or interruption,
 * and every test waits on it before its checks. Two tests run a whole exchange; two close the peer
 * part way through.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.os.Environment;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each side runs through the project's class; the test plays the other side of the protocol. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test object per test, so each test gets a fresh Screen with an unopened
     * latch.
     */
    private final Screen screen = new Screen();
    private final List<FileSharingModelClass> files = new ArrayList<>();
    /**
     * Handed to the project's class; testSide is the accepted end that the test reads and writes.
     */
    private Socket engineSide;
    private Socket testSide;

    /** A progress screen: both callback interfaces, recording what the engine reports. */
    static class Screen extends ContextWrapper implements ProgressListener, TransferListener {
        /**
         * Count 1: whichever of complete, failed or interrupted comes first releases the waiting
         * test, and later calls change nothing.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        final List<Integer> percents = new ArrayList<>();
        TransferDetails details;
        /**
         * Set only on success and read after ended.await returns; the countDown that follows the
         * write orders it before that read.
         */
        boolean completed;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void onDetailsReceived(TransferDetails details) {
            this.details = details;
        }

        @Override public synchronized void onProgressUpdate(TransferDetails details) {
            percents.add(details.getProgressPercent());
        }

        @Override public void onTransferComplete() {
            completed = true;
            ended.countDown();
        }

        @Override public void onTransferEnded() {
            onTransferComplete();
        }

        @Override public void onTransferFailed() {
            ended.countDown();
        }

        @Override public void onTransferInterrupted() {
            ended.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The history list is static, so items from an earlier test would otherwise be counted
        // again.
        AppRepository.history.clear();
        AppInfo app = new AppInfo();
        app.setLabel("My App");
        // Label "My App" with a 20000-byte base.apk; both sides are expected to store it as
        // Apps/MyApp.apk, with the space dropped.
        app.setPath(write("base.apk", 20000).getPath());
        files.add(new FileSharingModelClass(app, 0));
        files.add(new FileSharingModelClass(write("notes.pdf", 100).getPath(), 1));
        // 16385 bytes, one past twice 8192, while song.mp3 is exactly 8192, so sizes land on and
        // just past that multiple.
        files.add(new FileSharingModelClass(write("photo.jpg", 8192 * 2 + 1).getPath(), 2));
        files.add(new FileSharingModelClass(write("song.mp3", 8192).getPath(), 4));
        // Port 0 picks any free port; closing the server after accept leaves both connected
        // sockets open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            engineSide = new Socket(server.getInetAddress(), server.getLocalPort());
            testSide = server.accept();
            // A read that stalls fails after ten seconds instead of hanging the test.
            testSide.setSoTimeout(10000);
        }
    }

    private File write(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes each file's content the same on every run.
        new Random(size).nextBytes(bytes);
        File file = tmp.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] bytesOf(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    private TransferDetails countedDetails() {
        // History is filled before reset and start; the sender test then finds appCount 1,
        // photoCount 1 and total 4 in the details it receives.
        AppRepository.history.addAll(files);
        TransferDetails details = new TransferDetails();
        details.reset();
        details.start();
        return details;
    }

    @Test
    public void senderStreamsDetailsListAndEachFileWaitingForOk() throws Exception {
        TransferDetails details = countedDetails();
        FileSendClient.sharedState.setSocket(engineSide);
        new FileSendClient(screen, details).startSending();

        ObjectInputStream objects = new ObjectInputStream(testSide.getInputStream());
        // The details object comes first, then the list.
        TransferDetails received = (TransferDetails) objects.readObject();
        assertEquals(1, received.getAppCount());
        assertEquals(1, received.getPhotoCount());
        assertEquals(4, received.getTotalFileCount());
        @SuppressWarnings("unchecked")
        List<FileSharingModelClass> list = (List<FileSharingModelClass>) objects.readObject();
        assertEquals(files.size(), list.size());
        DataInputStream raw = new DataInputStream(testSide.getInputStream());
        PrintWriter ack = new PrintWriter(testSide.getOutputStream(), true);
        for (FileSharingModelClass item : list) {
            // Reads exactly the item's size, so each file's end is known without any marker in the
            // stream.
            byte[] bytes = new byte[(int) item.getSize()];
            raw.readFully(bytes);
            assertArrayEquals(item.getLabel(), bytesOf(new File(item.getPath())), bytes);
            ack.println("ok");
        }
        assertTrue(screen.ended.await(10, TimeUnit.SECONDS));
        assertTrue(screen.completed);
        assertEquals(100, (int) screen.percents.get(screen.percents.size() - 1));
        assertEquals(100, details.getProgressPercent());
        // The sender also keeps copies under filesDir/Send, in one folder per kind.
        File sendDir = new File(screen.getFilesDir(), "Send");
        assertArrayEquals(bytesOf(new File(files.get(0).getPath())), bytesOf(new File(sendDir, "Apps/MyApp.apk")));
        assertArrayEquals(bytesOf(new File(files.get(2).getPath())), bytesOf(new File(sendDir, "Photos/photo.jpg")));
    }

    @Test
    public void senderWhosePeerClosesEndsOnFailure() throws Exception {
        FileSendClient.sharedState.setSocket(engineSide);
        new FileSendClient(screen, countedDetails()).startSending();
        ObjectInputStream objects = new ObjectInputStream(testSide.getInputStream());
        objects.readObject();
        objects.readObject();
        // the first file arrives whole, then the receiver goes away without its "ok"
        new DataInputStream(testSide.getInputStream()).readFully(new byte[(int) files.get(0).getSize()]);
        // Closing without the "ok" must end the sender through failure, so completed stays false.
        testSide.close();
        assertTrue(screen.ended.await(10, TimeUnit.SECONDS));
        assertFalse(screen.completed);
    }

    @Test
    public void receiverStoresOnlyTheSentFilesAndAcknowledgesEach() throws Exception {
        TransferDetails details = countedDetails();
        // The details were counted with four items, but history now holds only old.txt, so the
        // receiver has to rely on the list it is sent.
        AppRepository.history.clear();
        // left over from an earlier selection: the receiver must not wait for its bytes
        AppRepository.history.add(new FileSharingModelClass(write("old.txt", 50).getPath(), 1));
        receiverGetsTheList(details);
        OutputStream raw = testSide.getOutputStream();
        BufferedReader acks = new BufferedReader(new InputStreamReader(testSide.getInputStream(), "UTF-8"));
        for (FileSharingModelClass item : files) {
            raw.write(bytesOf(new File(item.getPath())));
            raw.flush();
            assertEquals("ok", acks.readLine());
        }
        assertTrue(screen.ended.await(10, TimeUnit.SECONDS));
        assertTrue(screen.completed);
        assertEquals(4, screen.details.getTotalFileCount());
        assertEquals(100, screen.details.getProgressPercent());
        // 5 is old.txt plus the four received items, which the receiver adds to history.
        assertEquals(5, AppRepository.history.size());
        // Received files land under the public Downloads folder, in a folder named by the app's
        // string resource, then one folder per kind.
        File base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                screen.getString(R.string.external_storage_name));
        assertArrayEquals(bytesOf(new File(files.get(0).getPath())), bytesOf(new File(base, "Apps/MyApp.apk")));
        assertArrayEquals(bytesOf(new File(files.get(1).getPath())), bytesOf(new File(base, "Files/notes.pdf")));
        assertArrayEquals(bytesOf(new File(files.get(2).getPath())), bytesOf(new File(base, "Photos/photo.jpg")));
        assertArrayEquals(bytesOf(new File(files.get(3).getPath())), bytesOf(new File(base, "Audios/song.mp3")));
    }

    @Test
    public void receiverWhoseSenderLeavesMidFileEndsOnFailure() throws Exception {
        TransferDetails details = countedDetails();
        receiverGetsTheList(details);
        // half of the first file, then the sender goes away
        testSide.getOutputStream().write(bytesOf(new File(files.get(0).getPath())), 0, 10000);
        // Closing mid-file must end the receiver through failure rather than wait on the missing
        // 10000 bytes.
        testSide.close();
        assertTrue(screen.ended.await(10, TimeUnit.SECONDS));
        assertFalse(screen.completed);
    }

    /** Starts the receiver on the engine's socket and sends it the details and the file list. */
    private void receiverGetsTheList(TransferDetails details) throws Exception {
        // The receiver is started before anything is written, and it reads the two objects that
        // follow.
        FileReceiver.connectionHandler.setSocket(engineSide);
        new FileReceiver(screen).startListening();
        ObjectOutputStream objects = new ObjectOutputStream(testSide.getOutputStream());
        objects.writeObject(details);
        objects.writeObject(new ArrayList<>(files));
        // Flushing pushes out the stream header and both objects, which could otherwise sit in the
        // stream's buffer while the receiver waits.
        objects.flush();
    }
}
