/*
 * Supplies the three pages of a contest screen to a view pager: a description, a get-tickets page
 * and a your-tickets page, titled from tabs. getItem builds each page lazily, fills it from the
 * current ContestDetail and caches it by position. updateContest stores new details and tabs and
 * pushes them into every cached page. Page 1 switches between get-tickets and your-tickets
 * depending on whether the contest is available. getItemPosition returns POSITION_NONE, so each
 * data change makes the pager drop and request its pages again.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import co.fenvonix.consumer.models.ContestDetail;
import co.fenvonix.consumer.presenters.ContestPresenter;
import co.fenvonix.consumer.presenters.ContestPresenter.CONTEST_ANSWER_QUESTION;
import co.fenvonix.consumer.ui.fragments.ContestDescriptionFragment;
import co.fenvonix.consumer.ui.fragments.ContestFragment;
import co.fenvonix.consumer.ui.fragments.ContestGetTicketsFragment;
import co.fenvonix.consumer.ui.fragments.ContestYourTicketsFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ContestAdapter extends FragmentStatePagerAdapter {
    /**
     * Page titles; their count is also the page count.
     */
    private List<String> tabs;
    /**
     * Pages by position, padded with null. Page 1 is replaced in place when availability changes.
     */
    private List<ContestFragment> contestFragments = new ArrayList<>();
    private ContestDetail contestDetail;
    private final ContestPresenter presenter;
    /**
     * The last convert state received while the contest was available. It is reapplied to
     * get-tickets pages when they are built or updated.
     */
    private CONTEST_ANSWER_QUESTION convertState;

    public ContestAdapter(FragmentManager fm, List<String> tabs, ContestPresenter presenter) {
        super(fm);
        this.tabs = tabs;
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is indexed by page position. Slots for pages not yet requested hold null.
        ContestFragment fragment = contestFragments != null && contestFragments.size() > position ? contestFragments.get(position) : null;
        if (null == fragment) {
            // Every case below overwrites this. For positions beyond 2, this plain ContestFragment
            // is what gets cached and returned.
            fragment = new ContestFragment();

            switch (position) {
                case 0:
                    fragment = new ContestDescriptionFragment();
                    // A page made after updateContest gets the details it missed, as page 2 does.
                    if (this.contestDetail != null)
                        ((ContestDescriptionFragment) fragment).setContent(this.contestDetail.getDescription());
                    break;
                case 1:
                    fragment = new ContestGetTicketsFragment();
                    if (this.contestDetail != null)
                        ((ContestGetTicketsFragment) fragment).setData(this.contestDetail.getAvailableLoanApplications());
                    ((ContestGetTicketsFragment) fragment).updateTicketConvertibleState(convertState);
                    break;
                case 2:
                    fragment = new ContestYourTicketsFragment();
                    if (this.contestDetail != null)
                        if (this.contestDetail.getTickets() != null)
                            ((ContestYourTicketsFragment) fragment).setData(this.contestDetail.getTickets(), isContestAvailable());
                        else
                            ((ContestYourTicketsFragment) fragment).setData(new ArrayList<>(), isContestAvailable());
                    else
                        ((ContestYourTicketsFragment) fragment).setData(new ArrayList<>(), isContestAvailable());
                    break;
                default:
                    break;
            }
            fragment.setPresenter(presenter);
            if (null != contestFragments) {
                // For example, requesting position 2 from an empty cache pads it to [null, null,
                // null] and then stores the page at index 2.
                while (contestFragments.size() <= position)
                    contestFragments.add(null);
                contestFragments.set(position, fragment);
            }
        }

        // Runs on every request, cached or not. An available contest shows get-tickets at position
        // 1; otherwise the your-tickets list takes that slot.
        if (position == 1) {
            if (isContestAvailable()) {
                if (!(fragment instanceof ContestGetTicketsFragment)) {
                    // This replacement gets no contest data or convert state here; updateData
                    // fills it on the next updateContest.
                    fragment = new ContestGetTicketsFragment();
                    fragment.setPresenter(presenter);
                    contestFragments.set(1, fragment);
                }
            } else {
                if (!(fragment instanceof ContestYourTicketsFragment)) {
                    fragment = new ContestYourTicketsFragment();
                    fragment.setPresenter(presenter);
                    if (this.contestDetail != null)
                        if (this.contestDetail.getTickets() != null)
                            ((ContestYourTicketsFragment) fragment).setData(this.contestDetail.getTickets(), isContestAvailable());
                        else
                            ((ContestYourTicketsFragment) fragment).setData(new ArrayList<>(), isContestAvailable());
                    else
                        ((ContestYourTicketsFragment) fragment).setData(new ArrayList<>(), isContestAvailable());
                    // Updating the cache keeps later updateData and disableTicket calls aimed at
                    // the page actually shown.
                    contestFragments.set(1, fragment);
                }
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Null tabs means no pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions from the pager's transaction commit are logged at debug level and swallowed.
        try {
            super.finishUpdate(container);
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }

    /**
     * contestDetail must be stored before updateData runs, so the pages and isContestAvailable
     * read the new values.
     */
    public void updateContest(ContestDetail contestDetail, List<String> tabs) {
        this.contestDetail = contestDetail;
        this.tabs = tabs;
        notifyDataSetChanged();
        updateData();
    }

    boolean isContestAvailable() {
        return this.contestDetail != null && this.contestDetail.isContestAvailable();
    }

    private void updateData() {
        // With no details or no cached pages nothing is pushed, but the pager is still notified.
        if (contestFragments != null && contestFragments.size() > 0
                && contestDetail != null) {
            for (ContestFragment fragment : contestFragments) {
                if (fragment instanceof ContestDescriptionFragment) {
                    ((ContestDescriptionFragment) fragment).setContent(contestDetail.getDescription());
                } else if (fragment instanceof ContestGetTicketsFragment) {
                    ((ContestGetTicketsFragment) fragment).setData(contestDetail.getAvailableLoanApplications());
                    ((ContestGetTicketsFragment) fragment).updateTicketConvertibleState(convertState);
                } else if (fragment instanceof ContestYourTicketsFragment) {
                    if (contestDetail.getTickets() != null)
                        ((ContestYourTicketsFragment) fragment).setData(contestDetail.getTickets(), isContestAvailable());
                    else
                        ((ContestYourTicketsFragment) fragment).setData(new ArrayList<>(), isContestAvailable());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void disableTicket(ContestGetTicketAdapter.IContestGetTicket item) {
        // Skipped while the contest is unavailable or not yet loaded; otherwise every cached
        // get-tickets page disables the item.
        if (!isContestAvailable()) return;
        for (ContestFragment fragment : contestFragments) {
            if (fragment instanceof ContestGetTicketsFragment) {
                ((ContestGetTicketsFragment) fragment).disableTicket(item);
            }
        }
    }

    public void updateTicketConvertibleState(CONTEST_ANSWER_QUESTION canConvertToTicket) {
        // When the contest is unavailable the state is not stored either, so pages built later do
        // not see it.
        if (!isContestAvailable()) return;
        this.convertState = canConvertToTicket;
        // Assumes the get-tickets page sits at cache index 1. An empty slot or a your-tickets page
        // there throws, and the error is logged while convertState stays kept for later pages.
        try {
            ((ContestGetTicketsFragment) contestFragments.get(1)).updateTicketConvertibleState(canConvertToTicket);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }
}
