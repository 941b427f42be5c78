package com.eldatix.clean.model;

import android.support.v4.app.Fragment;

import app.clean.support.BackHandledFragmentListener;

/**
 * A fragment that can take the back key: when it starts it tells a hosting activity that listens
 * for it that it is the selected one, and that activity hands the key to onBackPressed().
 */
public abstract class BackHandledFragment extends Fragment {

    /** @return true when the fragment used the back key. */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledFragmentListener) {
            ((BackHandledFragmentListener) getActivity()).setSelectedFragment(this);
        }
    }
}
