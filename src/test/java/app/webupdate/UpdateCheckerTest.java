/*
 * Runs UpdateChecker against a local HTTP server that answers /update.json with a JSON body chosen
 * per check, then inspects the AlertDialog it shows. Each check waits for the checker's executor
 * to finish and then drains the main looper, so both the background fetch and the dialog it posts
 * have happened before the assertions run.
 */
package app.webupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.view.View;

import cc.learnonline.app.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private HttpServer server;
    private UpdateChecker checker;
    private String json;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which check reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            // json is read at request time, so each check can change the answer without restarting
            // the server.
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Checks with the server announcing version, and gives the dialog that this shows, if any. */
    private AlertDialog check(String version, boolean mandatory) throws InterruptedException {
        json = "{\"version\": \"" + version + "\", \"downloadUrl\": \"http://localhost/new.apk\", \"releaseNotes\": \"Fixes\", \"mandatory\": " + mandatory + "}";
        checker = new UpdateChecker(activity);
        checker.checkForUpdates("http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
        // shutdown followed by awaitTermination waits up to ten seconds for the queued fetch to
        // finish.
        checker.executor.shutdown();
        checker.executor.awaitTermination(10, TimeUnit.SECONDS);
        // Runs whatever the fetch posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no dialog has been shown in this test so far.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionOffersUpdateAndMandatoryOneCantBePutOff() throws InterruptedException {
        AlertDialog dialog = check("1.1", false);
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 1.1 is available!\n\nFixes", shadowOf(dialog).getMessage().toString());
        assertEquals("Update Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // An optional update's dialog can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());

        dialog = check("2.0", true);
        assertEquals("Version 2.0 is available!\n\nFixes", shadowOf(dialog).getMessage().toString());
        // A mandatory update hides Later and makes the dialog impossible to cancel.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void installedVersionOrUnreachableServerShowsNothing() throws InterruptedException {
        // Version 1.0 counts as no update. Since no dialog exists yet, the later null also shows
        // that the unreachable server produced nothing.
        assertNull(check("1.0", false));
        // Stopping the server makes the next fetch fail, and that failure must end quietly.
        server.stop(0);
        assertNull(check("1.1", false));
    }

    @Test
    public void updateNowDownloadsTheAnnouncedFile() throws InterruptedException {
        // Update Now must enqueue a download of downloadUrl and record its id in
        // checker.downloadId.
        check("1.1", false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService("download");
        assertEquals("http://localhost/new.apk", shadowOf(shadowOf(manager).getRequest(checker.downloadId)).getUri().toString());
    }
}
