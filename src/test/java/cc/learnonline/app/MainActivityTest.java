/*
 * Runs MainActivity under Robolectric to check the WebView setup, how the page's camera and
 * microphone requests are answered, and that a finished update download opens the installer. Page
 * requests go through the activity's PermissionChromeClient. Android's answer is played back by
 * calling onRequestPermissionsResult directly, and app permissions are granted through the shadow
 * application.
 */
package cc.learnonline.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webupdate.DownloadClickListener;
import app.webupdate.PermissionChromeClient;
import app.webupdate.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Android permissions behind the page's video and audio capture resources, in the order
     * the client asks for them.
     */
    private static final String[] MEDIA = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** A page's request for camera and microphone, remembering what it was answered. */
    private static final class MediaRequest extends PermissionRequest {
        String answer;
        /**
         * Same origin as the loaded site URL; tests change it to check the origin rule.
         */
        Uri origin = Uri.parse("http://localhost:8080/");
        String[] resources = {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};

        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { answer = "granted " + resources.length; }
        @Override public void deny() { answer = "denied"; }
    }

    /**
     * The client the activity set on its WebView, fetched each time so that each test uses the
     * real one.
     */
    private WebChromeClient chromeClient() {
        return shadowOf((WebView) shadowOf(activity).getContentView()).getWebChromeClient();
    }

    @Test
    public void startShowsSiteInWebViewWithPermissionClient() {
        WebView webView = (WebView) shadowOf(activity).getContentView();
        assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(PermissionChromeClient.class, shadowOf(webView).getWebChromeClient().getClass());
    }

    @Test
    public void pageMediaRequestIsGrantedAtOnceOrAfterAndroidAnswers() {
        MediaRequest request = new MediaRequest();
        // Without app permissions, the client asks Android first and leaves the request
        // unanswered.
        chromeClient().onPermissionRequest(request);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(MEDIA, asked.requestedPermissions);
        assertNull(request.answer);
        // 0 means granted and -1 means denied; a single refusal denies the page request.
        activity.onRequestPermissionsResult(100, MEDIA, new int[] {0, -1});
        assertEquals("denied", request.answer);
        // Answering again with both granted grants the same stored request its two resources,
        // replacing the earlier answer.
        activity.onRequestPermissionsResult(100, MEDIA, new int[] {0, 0});
        assertEquals("granted 2", request.answer);

        // Once Android already holds both permissions, a new request is granted straight away
        // without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        MediaRequest again = new MediaRequest();
        chromeClient().onPermissionRequest(again);
        assertEquals("granted 2", again.answer);
    }

    @Test
    public void mediaRequestFromAnotherOriginOrForMoreIsDenied() {
        // Permissions are held up front, so the denials below come from the origin and resource
        // checks alone.
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        MediaRequest elsewhere = new MediaRequest();
        // Only the port differs from the site URL, and that is enough to deny.
        elsewhere.origin = Uri.parse("http://localhost:8081/");
        chromeClient().onPermissionRequest(elsewhere);
        assertEquals("denied", elsewhere.answer);
        MediaRequest more = new MediaRequest();
        // Asking for any resource beyond camera and microphone denies the whole request.
        more.resources = new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID};
        chromeClient().onPermissionRequest(more);
        assertEquals("denied", more.answer);
    }

    @Test
    public void finishedDownloadOpensInstallerOnlyForItsOwnId() {
        UpdateChecker checker = new UpdateChecker(activity);
        // onClick enqueues the download and stores its id in checker.downloadId, which is used
        // below to find the request.
        new DownloadClickListener(checker, "http://localhost:8080/app.apk").onClick(null, 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService("download");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(checker.downloadId));
        assertEquals("Example App Update", request.getTitle().toString());
        assertEquals("exampleapp-update.apk", request.getDestination().getLastPathSegment());
        // Marks the shadow download as finished before the completion broadcasts are sent.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // An id one past the checker's must be ignored, so no activity starts.
        activity.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, checker.downloadId + 1));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes what it returns, so the next check sees only later
        // starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, checker.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        // The installer intent carries the file URI that DownloadManager gives for this id, the
        // APK MIME type, and read permission on that URI.
        assertEquals(manager.getUriForDownloadedFile(checker.downloadId), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
