/*
 * Decides on WebView requests for media capture. Requests whose origin differs from the configured
 * site's scheme or authority, or that ask for anything beyond video and audio capture, are denied
 * at once. Otherwise the request is stored on the activity. It is granted immediately when CAMERA
 * and RECORD_AUDIO are both already held, and if not, those runtime permissions are requested from
 * the user with request code 100.
 */
package app.webupdate;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import cc.learnonline.app.MainActivity;
import cc.learnonline.app.R;
import compat.NotificationHelper;
import compat.PermissionRequester;
import app.deque.CommonUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class PermissionChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public PermissionChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        MainActivity mainActivity = this.activity;
        // Only the site itself may have the camera and microphone, and nothing else
        Uri site = Uri.parse(mainActivity.getString(R.string.site_url));
        Uri origin = permissionRequest.getOrigin();
        // Authority includes host, port and user info, so the same host on another port or with
        // another scheme is denied.
        if (!TextUtils.equals(site.getScheme(), origin.getScheme()) || !TextUtils.equals(site.getAuthority(), origin.getAuthority())
                || !Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE).containsAll(Arrays.asList(permissionRequest.getResources()))) {
            permissionRequest.deny();
            return;
        }
        // The pending request is kept on the activity before any runtime prompt, so it stays
        // reachable after the system dialog returns.
        mainActivity.permissionRequest = permissionRequest;
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        boolean shouldRequest = false;
        // Stops at the first permission not held; one missing permission is enough to prompt for
        // the whole set.
        for (String permission : permissions) {
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            // Before Tiramisu, a notification permission entry is judged by whether notifications
            // are enabled instead of through checkPermission.
            if (!CommonUtils.isAtLeastTiramisu() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                if (!new NotificationHelper(mainActivity).manager.areNotificationsEnabled()) {
                    shouldRequest = true;
                    break;
                }
            } else {
                if (mainActivity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    shouldRequest = true;
                    break;
                }
            }
        }
        if (!shouldRequest) {
            permissionRequest.grant(permissionRequest.getResources());
            return;
        }
        // Indices of POST_NOTIFICATIONS entries, which are left out on older versions
        HashSet<Integer> postNotificationIndices = new HashSet<>();
        // A second pass over both entries rejects null or empty names and records which ones are
        // notification entries on older versions.
        for (int i = 0; i < 2; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            if (!CommonUtils.isAtLeastTiramisu() && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                postNotificationIndices.add(i);
            }
        }
        int size = postNotificationIndices.size();
        // Notification entries are dropped from the array sent to the system; if every entry is
        // dropped, the method returns without prompting.
        String[] filtered = size > 0 ? new String[2 - size] : permissions;
        if (size > 0) {
            if (size == 2) {
                return;
            }
            int target = 0;
            for (int j = 0; j < 2; j++) {
                if (!postNotificationIndices.contains(j)) {
                    filtered[target] = permissions[j];
                    target++;
                }
            }
        }
        PermissionRequester.requestPermissions(mainActivity, filtered, 100);
    }
}
