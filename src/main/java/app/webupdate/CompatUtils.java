/*
 * Static wrappers that pass straight through to platform calls: registering a broadcast receiver
 * as not exported to other apps, writing a Configuration's color mode field, and clipping a canvas
 * to the area outside a rectangle.
 */
package app.webupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import receivers.ActivityReceiver;

public abstract class CompatUtils {

    public static void registerReceiver(Activity activity, ActivityReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
