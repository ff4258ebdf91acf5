/*
 * Shows the site from site_url in a full-screen WebView with JavaScript on, hands the page's
 * permission requests to PermissionChromeClient, and starts an update check against update_url.
 * When Android answers a runtime permission prompt, the page request waiting in permissionRequest
 * is granted or denied.
 */
package cc.learnonline.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import app.webupdate.PermissionChromeClient;
import app.webupdate.UpdateChecker;

public class MainActivity extends Activity {
    /**
     * The page request waiting on Android's answer; onRequestPermissionsResult answers it.
     */
    public PermissionRequest permissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new PermissionChromeClient(this));
        setContentView(webView);
        webView.loadUrl(getString(R.string.site_url));
        new UpdateChecker(this).checkForUpdates(getString(R.string.update_url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100 is handled, the code the page's media permission prompt is asked with.
        if (requestCode != 100) {
            return;
        }
        // A single refused permission denies the whole page request, and only when every result is
        // granted does the page get all the resources it asked for. An empty results array skips
        // the loop and grants.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionRequest.deny();
                return;
            }
        }
        permissionRequest.grant(permissionRequest.getResources());
    }
}
