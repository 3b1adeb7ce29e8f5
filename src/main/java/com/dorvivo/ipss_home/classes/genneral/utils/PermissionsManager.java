package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and reports the answers to PermissionsResultActions. Permissions
 * already held count as granted at once; the missing ones are asked for in one request, whose
 * answers the activity hands on through notifyPermissionsChange from onRequestPermissionsResult.
 */
public class PermissionsManager {

    public static final int REQUEST_CODE = 1;

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final Set<String> mPendingRequests = new HashSet<>();
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /** Asks for every permission the manifest declares that the app does not hold yet. */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] permissions = getManifestPermissions(activity);
        if (permissions.length == 0) {
            action.onGranted();
            return;
        }
        action.registerPermissions(permissions);
        mPendingActions.add(action);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (action.onResult(permission, PackageManager.PERMISSION_GRANTED)) {
                    mPendingActions.remove(action);
                }
            } else if (mPendingRequests.add(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Hands the answers of a permission request to the actions waiting for them. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            mPendingRequests.remove(permissions[i]);
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], results[i])) {
                    iterator.remove();
                }
            }
        }
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
