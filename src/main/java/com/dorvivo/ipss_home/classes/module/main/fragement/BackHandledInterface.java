package com.dorvivo.ipss_home.classes.module.main.fragement;

/**
 * Implemented by a screen that hosts a BackHandledFragment: the fragment registers itself as the
 * one shown, so the screen can close what it has open before leaving.
 */
public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
