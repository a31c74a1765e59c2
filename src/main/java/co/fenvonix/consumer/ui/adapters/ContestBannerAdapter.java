/*
 * Supplies one BannerFragment per Banner to a view pager. getItem builds and caches a page per
 * position, with fixed headline texts and the banner. instantiateItem writes whichever fragment
 * the pager actually returns into the same cache. setItems copies the new banners, drops the cache
 * and notifies the pager. POSITION_NONE then makes the pager request every page again.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import co.fenvonix.consumer.models.Banner;
import co.fenvonix.consumer.ui.fragments.BannerFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ContestBannerAdapter extends FragmentStatePagerAdapter {

    private List<Banner> listImage = new ArrayList<>();
    /**
     * Pages by position; setItems resets it so pages built for old banners are not reused.
     */
    private List<BannerFragment> bannerFragments = new ArrayList<>();
    private final Context context;

    public ContestBannerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is indexed by position; slots for pages not yet requested are padded with null.
        BannerFragment fragment = bannerFragments != null && bannerFragments.size() > position ? bannerFragments.get(position) : null;
        // Read before the cache check, so position must be inside listImage even when a page is
        // already cached.
        Banner currentItem = listImage.get(position);

        if (null == fragment) {
            fragment = new BannerFragment();
            // Without a context the page is created with no content set.
            if (context != null) {
                fragment.setContent("Sign Up In Minutes", "Make extra cash at anytime and anyplace", currentItem);
            }
            if (null != bannerFragments) {
                while (bannerFragments.size() <= position)
                    bannerFragments.add(null);
                bannerFragments.set(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already holds without calling getItem, so the
        // cache is synced to that fragment here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            // Fails when the cache is shorter than position, e.g. size 0 right after setItems, or
            // when the fragment is of another type. The failure is logged and the fragment is
            // still returned.
            bannerFragments.set(position, (BannerFragment) fragment);
        } catch (Exception ex) {
            Timber.d(ex);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return listImage.size();
    }

    public void setItems(List<Banner> listImage) {
        this.bannerFragments = new ArrayList<>();
        this.listImage = new ArrayList<>();
        // The banners are copied into a new list, so later changes to the caller's list do not
        // alter the pages.
        this.listImage.addAll(listImage);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return "";
    }
}
