/*
 * Pages through one NetworkFragment per tab title. Every fragment gets the shared presenter. Lists
 * handed to setData are stored by tab title and pushed into that tab's fragment whenever getItem
 * runs. getItemPosition returns POSITION_NONE, so a notifyDataSetChanged call rebuilds every page
 * through getItem, which applies the latest stored lists. Fragments are kept in a list by position
 * and reused between rebuilds.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.presenters.NetworkPresenter;
import co.fenvonix.consumer.ui.fragments.NetworkFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NetworkAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by tab title. A tab with no entry passes null to its fragment's setData.
     */
    private HashMap<String, List<Network>>  dataMap =  new HashMap<>();
    private List<String> tabs;
    private List<NetworkFragment> networkFragments = new ArrayList<>();
    private final NetworkPresenter presenter;

    public NetworkAdapter(FragmentManager fm, List<String> tabs, NetworkPresenter presenter) {
        super(fm);
        this.tabs = tabs;
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        NetworkFragment item = null;
        // A fragment already held at this index is reused. Otherwise a new one is stored at this
        // index of the list.
        if (networkFragments != null && networkFragments.size() > position) {
            item = networkFragments.get(position);
        }
        if (item == null) {
            item = new NetworkFragment();
            item.setPresenter(presenter);
            if (networkFragments != null) {
                // Pads the list with nulls up to the requested index. For example, an empty list
                // and position 2 add three nulls, then index 2 receives the new fragment.
                while (networkFragments.size() <= position) {
                    networkFragments.add(null);
                }
                networkFragments.set(position, item);
            }
        }
        if (tabs != null && position < tabs.size()) {
            // Runs for both new and reused fragments, so each rebuild gives the fragment the
            // current list for its tab.
            item.setData(dataMap.get(tabs.get(position)));
        }

        return item;
    }

    @Override
    public int getCount() {
        return tabs == null? 0:tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    public void setData(String tab, List<Network> data) {
        // Replaces any earlier list for the tab. Pages are not refreshed here; they pick up the
        // list the next time getItem runs, for example after notifyDataSetChanged.
        dataMap.put(tab, data);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown while the superclass commits its pending fragment
        // transaction is logged and not rethrown.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Timber.d(nullPointerException);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
