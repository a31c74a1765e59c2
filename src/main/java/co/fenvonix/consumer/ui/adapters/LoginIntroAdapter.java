/*
 * Pages through four login intro fragments, each built by LoginIntroFragment.newInstance with its
 * page index. The adapter keeps a position-to-fragment map of the pages that are currently
 * instantiated, so callers can reach a live page through getRegisteredFragment.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import co.fenvonix.consumer.ui.fragments.LoginIntroFragment;

import timber.log.Timber;

public class LoginIntroAdapter extends FragmentStatePagerAdapter {

    private SparseArray<LoginIntroFragment> loginIntroFragments = new SparseArray<>();
    private final Context context;

    public LoginIntroAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        return LoginIntroFragment.newInstance(context,i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state without calling getItem,
        // so the map is filled here rather than in getItem.
        Fragment fragment =(Fragment) super.instantiateItem(container, position);
        try{
            // If the cast fails, the exception is logged and that position stays out of the map.
            loginIntroFragments.put(position,(LoginIntroFragment) fragment);
        }catch (Exception e){ Timber.d(e);}
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the page, so the map holds only
        // pages that are still live.
        loginIntroFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for any position that is not currently instantiated.
        return loginIntroFragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
