/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/** The progress dialog a screen shows while its request runs: one per screen at most. */
public class AlertDialogUtil {

    private static final WeakHashMap<Context, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static void showProgressDlg(Context context, int iconRes, boolean cancelable,
                                       String message, boolean show) {
        if (!show || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            DIALOGS.put(context, dialog);
        }
        dialog.setIndeterminateDrawable(context.getResources().getDrawable(iconRes));
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void cancelDlg(Context context) {
        ProgressDialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
