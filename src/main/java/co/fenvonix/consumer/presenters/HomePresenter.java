/*
 * Loads the home screen's data from the contest, program and notification APIs and pushes each
 * result into a HomeView held through a weak reference. Each public method reads the view, returns
 * early if it has been collected, shows an immediate state such as a placeholder banner or a
 * loading flag, and then enqueues an asynchronous call whose callbacks read the view again before
 * updating it. getProducts chains two requests: it filters the products first, then appends the
 * sorted active programs. The constructor fills the view from the profile that
 * LoginPresenter.loadProfile caches under the same preference key.
 */
package co.fenvonix.consumer.presenters;

import co.fenvonix.consumer.models.Banner;
import co.fenvonix.consumer.models.HomeProduct;
import co.fenvonix.consumer.models.HomeSummary;
import co.fenvonix.consumer.models.IHomeGridItem;
import co.fenvonix.consumer.models.Notification;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.ContestApi;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.programs.common.ActiveProgramResponse;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class HomePresenter implements BasePresenter {

    private final ContestApi contestApi;
    private final ProgramApi programApi;
    /**
     * Weak, so the presenter does not keep a destroyed screen in memory; get() returns null once
     * the view is collected, which every method and callback checks.
     */
    protected WeakReference<HomeView> mView;

    private NotificationApi provider;

    public HomePresenter(HomeView mView, NotificationApi provider, ContestApi contestApi, ProgramApi programApi) {
        this.mView = new WeakReference<>(mView);
        this.provider = provider;
        this.contestApi = contestApi;
        this.programApi = programApi;

        // Returns null when no login has saved a profile yet, and the view is then left untouched.
        User temp = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
        if (temp != null && this.mView.get() != null) {
            this.mView.get().set(temp);
        }

    }

    public void getBanner() {
        final HomeView view = mView.get();
        if (view == null)
            return;

        // The placeholder is shown at once so the banner area is never empty while the request
        // runs, and it is replaced only by a non-empty server list.
        view.updateBanner(getDummyBanner());

        contestApi.getBanner().enqueue(new FenvonixCallbackV2<List<Banner>>(mView) {
            // A failure leaves the placeholder banner in place.
            @Override
            public void onFail(Call call, FenvonixException e) {
            }

            @Override
            public void onSuccess(List<Banner> banners) {
                // Read again because the view may have been collected while the request was in
                // flight.
                final HomeView view = HomePresenter.this.mView.get();
                if (view == null)
                    return;
                if (banners != null && banners.size() > 0) {
                    view.updateBanner(banners);
                }
            }
        });
    }

    /**
     * The loading argument only decides whether the top spinner is shown at the start; success and
     * failure both clear it.
     */
    public void getSummary(boolean loading) {
        final HomeView view = mView.get();
        if (view == null)
            return;

        view.showLoadingTop(loading);

        contestApi.getSummary().enqueue(new FenvonixCallbackV2<HomeSummary>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
                final HomeView view = HomePresenter.this.mView.get();
                if (view == null)
                    return;
                view.showLoadingTop(false);
            }

            @Override
            public void onSuccess(HomeSummary summary) {
                final HomeView view = HomePresenter.this.mView.get();
                if (view == null)
                    return;
                view.updateTop(summary);
                view.showLoadingTop(false);
            }
        });

    }

    /**
     * The bottom spinner stays on across both chained requests and is cleared only when the
     * product call fails or the program call finishes either way.
     */
    public void getProducts() {
        final HomeView view = mView.get();
        if (view == null)
            return;

        view.showLoadingBottom(true);

        contestApi.getProducts().enqueue(new FenvonixCallbackV2<List<HomeProduct>>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
                final HomeView view = HomePresenter.this.mView.get();
                if (view == null)
                    return;
                view.showLoadingBottom(false);
            }

            @Override
            public void onSuccess(List<HomeProduct> products) {

                // Captured by both nested callbacks, so products always come before programs in
                // the grid. For example, products A, B (unavailable) and C plus programs with ids
                // 5, null and 2 give A, C, then the null-id program, then 2, then 5.
                final List<IHomeGridItem> homeProductDisplayList = new ArrayList<>();

                //
                // Skip the FENVONIX_KTA and KTA_PARTNERS products and any unavailable product
                //
                for (HomeProduct product : products) {

                    // The constant is compared first, so a product with a null code is not
                    // excluded by these two checks.
                    if (!"FENVONIX_KTA".equals(product.getProductCode()) && !"KTA_PARTNERS".equals(product.getProductCode()) &&  product.getAvailable()) {
                        homeProductDisplayList.add(product);
                    }
                }

                //
                // Merge Active Program list with Home Product List
                //
                programApi.getActivePrograms(2l, "ACTIVE").enqueue(new FenvonixCallbackV2<List<ActiveProgramResponse>>(HomePresenter.this.mView) {
                    @Override
                    public void onFail(Call call, FenvonixException e) {
                        final HomeView view = HomePresenter.this.mView.get();
                        if (view == null)
                            return;
                        // If the programs call fails, the filtered products are shown on their
                        // own. If the products call fails, programs are not requested at all.
                        view.showLoadingBottom(false);
                        // An empty list leaves the grid as it was instead of clearing it.
                        if (homeProductDisplayList.size() > 0) {
                            view.updateProducts(homeProductDisplayList);
                        }
                    }

                    @Override
                    public void onSuccess(List<ActiveProgramResponse> resp) {
                        final HomeView view = HomePresenter.this.mView.get();
                        if (view == null)
                            return;
                        // Programs without a loan program id come first
                        Collections.sort(resp, new Comparator<ActiveProgramResponse>() {
                            @Override
                            public int compare(ActiveProgramResponse p1, ActiveProgramResponse p2) {
                                // Ids [7, null, 3] sort to [null, 3, 7]; two null ids compare
                                // equal, and because Collections.sort is stable they keep their
                                // server order.
                                if (p1.getLoanProgramId() == null) {
                                    return p2.getLoanProgramId() == null ? 0 : -1;
                                }
                                if (p2.getLoanProgramId() == null) {
                                    return 1;
                                }
                                return p1.getLoanProgramId().compareTo(p2.getLoanProgramId());
                            }
                        });

                        view.showLoadingBottom(false);
                        // Programs are appended, never interleaved with the products.
                        homeProductDisplayList.addAll(resp);
                        if (homeProductDisplayList.size() > 0) {
                            view.updateProducts(homeProductDisplayList);
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a one-item list with a fixed image; it is protected, so a subclass can supply a
     * different placeholder.
     */
    protected List<Banner> getDummyBanner() {
        //Dummy
        Banner banner = new Banner();
        banner.setImage("https://cdn.example/contest/banner_contest_1.png");

        List<Banner> banners = new ArrayList<>();
        banners.add(banner);

        return banners;

    }

    public void countNotification() {
        final HomeView view = mView.get();
        if (view == null){
            return;
        }
        // Read once before the request. With the default of 0, every notification with a positive
        // fire timestamp is counted.
        final long notifTime = PreferenceUtils.getLong("PREF_NOTIF_TIME", 0);
        provider.getNotifications(0, 50).enqueue(new FenvonixCallbackV2<List<Notification>>(mView) {

            @Override
            public void onSuccess(List<Notification> notifications) {
                final HomeView view = HomePresenter.this.mView.get();
                if (view == null) {
                    return;
                }
                // The comparison is strict: with a threshold of 1000, timestamps 900, 1000 and
                // 1500 give a count of 1. A null list reports 0.
                int notifCount= 0;
                if(notifications != null) {
                        for(Notification notification: notifications){
                            if (notification.getFireTimestamp() > notifTime){
                                notifCount++;
                            }
                        }
                    view.setNotification(notifCount);
                }else{
                    view.setNotification(notifCount);
                }
            }

            // A failure leaves the badge count unchanged.
            @Override
            public void onFail(Call call, FenvonixException e) {

            }
        });

    }

    /**
     * The contract the presenter drives. updateProducts takes a wildcard list because the grid
     * mixes HomeProduct and ActiveProgramResponse items.
     */
    public interface HomeView extends BaseView {

        void updateBanner(List<Banner> dummyBanner);

        void updateProducts(List<? extends IHomeGridItem> products);

        void updateTop(HomeSummary summary);

        void set(User temp);

        void setNotification(int notifCount);

        void showLoadingTop(boolean loading);

        void showLoadingBottom(boolean loading);
    }


}
