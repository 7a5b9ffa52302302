/*
 * Reads and empties the system clipboard, fetching the ClipboardManager from the given context on
 * each call.
 */
package com.ixsalix.huixinxuan.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtils {

    /**
     * The text of the primary clip, or null when the clipboard holds none.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // A missing clip, an empty clip or a first item with no text all answer null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // clearPrimaryClip is only available from API level P, so older releases are emptied by
        // putting an empty plain-text clip in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
