/*
 * Reacts to download broadcasts by opening the package installer on the file that UpdateChecker
 * downloaded. It reads the download id from the intent and, only when that id equals
 * checker.downloadId, starts a view intent from checker.activity.
 */
package receivers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.webupdate.UpdateChecker;

public final class ActivityReceiver extends BroadcastReceiver {
    // Which of the app's receivers this is: 1 opens the installer on a finished update download
    public final int kind;
    public final UpdateChecker checker;

    public ActivityReceiver(int kind, UpdateChecker updateChecker) {
        this.kind = kind;
        this.checker = updateChecker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra gives -1, which matches only if checker.downloadId is
        // also -1.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != this.checker.downloadId) {
            return;
        }
        Activity activity = this.checker.activity;
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The downloaded file's URI comes from DownloadManager and is typed as an APK so that the
        // installer handles it.
        install.setDataAndType(((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id), "application/vnd.android.package-archive");
        // Lets the installer read the content URI, which it otherwise has no access to.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(install);
    }
}
