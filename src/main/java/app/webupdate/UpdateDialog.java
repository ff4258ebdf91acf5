/*
 * Runs on the main thread after an update is found, showing an alert with the new version and its
 * release notes. Its Update Now button hands the download URL to a DownloadClickListener.
 */
package app.webupdate;

import android.app.AlertDialog;

public final class UpdateDialog implements Runnable {
    public final String downloadUrl;
    public final UpdateChecker checker;
    public final boolean mandatory;
    public final String releaseNotes;
    public final String version;

    public UpdateDialog(UpdateChecker updateChecker, String version, String downloadUrl, String releaseNotes, boolean mandatory) {
        this.checker = updateChecker;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.releaseNotes = releaseNotes;
        this.mandatory = mandatory;
    }

    @Override
    public final void run() {
        UpdateChecker updateChecker = this.checker;
        AlertDialog.Builder builder = new AlertDialog.Builder(updateChecker.activity).setTitle("Update Available").setMessage("Version " + this.version + " is available!\n\n" + this.releaseNotes).setPositiveButton("Update Now", new DownloadClickListener(updateChecker, this.downloadUrl));
        boolean isMandatory = this.mandatory;
        // A mandatory update cannot be dismissed by back or outside taps and gets no Later button,
        // so Update Now is its only action.
        builder.setCancelable(!isMandatory);
        if (!isMandatory) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }
}
