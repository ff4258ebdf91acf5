/*
 * Handles the update dialog's confirm button by asking the system DownloadManager to fetch the
 * update APK into the public Downloads directory with a notification shown during and after the
 * download. The returned download id is stored on the shared UpdateChecker, and a receiver built
 * around that checker is registered for download-complete broadcasts. Any failure, such as an
 * unparsable URL or a missing storage location, is only logged, and the dialog gives no other
 * feedback.
 */
package app.webupdate;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import receivers.ActivityReceiver;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;
    public final String downloadUrl;

    public DownloadClickListener(UpdateChecker updateChecker, String downloadUrl) {
        this.checker = updateChecker;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String url = this.downloadUrl;
        UpdateChecker updateChecker = this.checker;
        Activity activity = updateChecker.activity;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("Example App Update");
            request.setDescription("Downloading update...");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "exampleapp-update.apk");
            // The download id goes into the checker, where the receiver registered below can reach
            // it through the same object.
            updateChecker.downloadId = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // Registration comes after enqueue, so if enqueue throws, no receiver is registered.
            CompatUtils.registerReceiver(activity, new ActivityReceiver(1, updateChecker), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            Log.e("UpdateChecker", "Download failed", e);
        }
    }
}
