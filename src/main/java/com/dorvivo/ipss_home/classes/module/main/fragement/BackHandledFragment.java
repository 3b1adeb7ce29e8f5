package com.dorvivo.ipss_home.classes.module.main.fragement;

import com.dorvivo.ipss_home.classes.genneral.base.BaseFragment;

/**
 * A fragment that tells its host screen (a BackHandledInterface) that it is the one shown, each
 * time it starts.
 */
public abstract class BackHandledFragment extends BaseFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
