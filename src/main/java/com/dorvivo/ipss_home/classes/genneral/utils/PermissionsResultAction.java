package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once a set of permissions is answered: onGranted when every one of them is
 * granted, or onDenied with the first one refused. Exactly one of the two is called, once.
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Takes one answer. Returns true when the action is done: the last awaited permission was
     * granted (onGranted called) or one was refused (onDenied called). Answers for permissions
     * it does not wait for are ignored.
     */
    synchronized boolean onResult(String permission, int result) {
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            mPermissions.clear();
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
