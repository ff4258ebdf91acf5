/*
 * Prints the started app's title, loaded URL and WebChromeClient class, plus any update dialog's
 * text and button labels, for a quick look without a device.
 */
package cc.learnonline.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as Android does and prints what its screen holds, with the update dialog: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) shadowOf(activity).getContentView();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("WebView shows: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("WebChromeClient: " + shadowOf(webView).getWebChromeClient().getClass().getName());
        // Polls every 100 ms for up to ten seconds, idling the main looper each time so that a
        // dialog posted once the background update check finishes can appear.
        for (int waited = 0; ShadowAlertDialog.getLatestAlertDialog() == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog means the check found no update, or got no answer from update_url within the
        // wait.
        if (dialog == null) {
            System.out.println("No update dialog");
            return;
        }
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
        // Both buttons are printed; for a mandatory update the negative one still exists but is
        // hidden.
        System.out.println("Buttons: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " | " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }
}
