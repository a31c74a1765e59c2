/*
 * Base fragment offering openFragment, which hands navigation to the host activity when it can.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import co.fenvonix.consumer.ui.base.BaseActivity;

/**
 * Class for override general fragment thing
 */
public class BaseFragment extends Fragment {
    /**
     * Delegates to BaseActivity.openFragment when the host is one. Otherwise it replaces the
     * container's content directly, adds no back-stack entry, and commits even after state was
     * saved.
     */
    protected void openFragment(Fragment fragment, int container) {
        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(fragment, container);
        } else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
