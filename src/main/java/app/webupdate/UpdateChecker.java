/*
 * Checks for a newer build by reading a JSON document from updateUrl on a background thread. It
 * compares the document's version string with the installed versionName, and any difference, not
 * only a higher number, posts an UpdateDialog to the main thread. The activity, the main-thread
 * handler and the downloadId field are shared with the dialog and its download listener.
 */
package app.webupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateChecker {
    public final Activity activity;
    /**
     * One worker thread, so repeated checks run one after another in call order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until a download is enqueued.
     */
    public long downloadId = -1;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public final void checkForUpdates(String updateUrl) {
        executor.execute(() -> {
            try {
                // The \A delimiter makes next() return the whole stream as one token, so the full
                // response body is parsed as JSON.
                JSONObject update = new JSONObject(new Scanner(new URL(updateUrl).openStream(), "UTF-8").useDelimiter("\\A").next());
                String version = update.getString("version");
                if (!version.equals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName)) {
                    // releaseNotes and mandatory are optional, giving an empty string and false
                    // when absent; a missing version or downloadUrl throws.
                    mainHandler.post(new UpdateDialog(this, version, update.getString("downloadUrl"), update.optString("releaseNotes"), update.optBoolean("mandatory")));
                }
            } catch (Exception e) {
                // Network, parsing and package lookup failures all end here; they are only logged
                // and the user sees nothing.
                Log.e("UpdateChecker", "Update check failed", e);
            }
        });
    }
}
