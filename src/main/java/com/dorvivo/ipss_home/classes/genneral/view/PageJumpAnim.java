package com.dorvivo.ipss_home.classes.genneral.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rensatia.xj_home.R;

/** Opens and closes the full-screen picture viewer with a zoom. */
public class PageJumpAnim {

    /** Starts the screen with the bundle as extras; it grows in from the middle. */
    public static void startActivity_scale(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.scale_in, 0);
    }

    /** Closes the screen; it shrinks away into the middle. */
    public static void finishActivity_scale(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.scale_out);
    }
}
