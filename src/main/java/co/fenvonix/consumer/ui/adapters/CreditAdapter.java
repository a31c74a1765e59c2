/*
 * Supplies the four pages of the credit screen to a ViewPager: recommended, category, favorite and
 * network, titled from string resources in that order. Each page fragment is created on first
 * request, given the shared CreditPresenter, and cached by position so that later requests return
 * the same instance. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
 * pager drop and re-add every page, and getItem then hands back the cached fragments.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.presenters.CreditPresenter;
import co.fenvonix.consumer.ui.fragments.CategoryFragment;
import co.fenvonix.consumer.ui.fragments.CreditFragment;
import co.fenvonix.consumer.ui.fragments.FavoriteFragment;
import co.fenvonix.consumer.ui.fragments.NetworkParentFragment;
import co.fenvonix.consumer.ui.fragments.RecommendedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CreditAdapter extends FragmentStatePagerAdapter {

    private List<String> tabs;
    /**
     * Cache keyed by page position; entries are never removed, so each position maps to one
     * fragment for the adapter's lifetime.
     */
    private HashMap<Integer, CreditFragment> networkFragments = new HashMap<>();
    private HashMap<String, List<Network>> dataMap = new HashMap<>();
    private final CreditPresenter presenter;

    public CreditAdapter(Context context, FragmentManager fm, CreditPresenter presenter) {
        super(fm);
        this.tabs = new ArrayList<>();
        this.tabs.add(context.getString(R.string.credit_page_recommend));
        this.tabs.add(context.getString(R.string.credit_page_category));
        this.tabs.add(context.getString(R.string.credit_page_favorite));
        this.tabs.add(context.getString(R.string.credit_page_network));
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is indexed by page position, whichever page is requested first.
        CreditFragment creditFragment = networkFragments != null ? networkFragments.get(position) : null;

        if (creditFragment == null) {
            switch (position) {
                case 0:
                    creditFragment = new RecommendedFragment();
                    break;
                case 1:
                    creditFragment = new CategoryFragment();
                    break;
                case 2:
                    creditFragment = new FavoriteFragment();
                    break;
                case 3:
                    creditFragment = new NetworkParentFragment();
                    break;
            }
            // Every new page gets the presenter before it is cached or returned.
            creditFragment.setPresenter(presenter);

            if (networkFragments != null)
                networkFragments.put(position, creditFragment);
        }
        return creditFragment;
    }

    @Override
    public int getCount() {
        // The count is the number of titles, which the constructor fixes at four.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from tabs in constructor order, so position 0 is the recommended page.
        return tabs.get(position);
    }

    public void setData(String tab, List<Network> networks) {
        // Stores the list under the tab name, replacing any earlier list stored for the same name.
        dataMap.put(tab, networks);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any exception thrown while the superclass commits pending fragment transactions is
        // logged at debug level and not rethrown.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            Timber.d(e);
        }
    }


}
