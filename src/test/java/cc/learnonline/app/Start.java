package cc.learnonline.app;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does and prints what its screen holds: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = (WebView) shadowOf(activity).getContentView();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("WebView shows: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("WebChromeClient: " + shadowOf(webView).getWebChromeClient().getClass().getName());
    }
}
