/*
 * Fetches a partner's loan programs filtered by status and passes them to a weakly held view.
 * getActivePrograms shows the loading state and starts an asynchronous request through ProgramApi.
 * The result arrives through onSuccessfully and an error message through showError. If the view is
 * already gone, no request is made; if it is gone when the response arrives, the response is
 * dropped.
 */
package co.fenvonix.consumer.programs.others;

import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.programs.common.ActiveProgramResponse;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public class MitraProgramsPresenter {

    /**
     * Weak, so a pending request does not keep the screen from being collected.
     */
    private WeakReference<MitraProgramsView> view;

    private ProgramApi provider;

    public MitraProgramsPresenter(MitraProgramsView view, ProgramApi provider) {
        this.view = new WeakReference<>(view);
        this.provider = provider;
    }

    public void getActivePrograms(long loanPartnerCode, String status) {
        // The view is resolved here and again in each callback, so the request holds no strong
        // reference. The callbacks hide the loading indicator before passing on the result or the error message.
        final MitraProgramsView view = this.view.get();
        if (view == null) return;

        view.show(true);
        provider.getActivePrograms(loanPartnerCode, status).enqueue(new FenvonixCallbackV2<List<ActiveProgramResponse>>(this.view) {
            @Override
            public void onSuccess(List<ActiveProgramResponse> response) {
                final MitraProgramsView current = MitraProgramsPresenter.this.view.get();
                if (current == null) return;
                current.show(false);
                current.onSuccessfully(response);
            }

            @Override
            public void onFail(Call<List<ActiveProgramResponse>> call, FenvonixException e) {
                final MitraProgramsView current = MitraProgramsPresenter.this.view.get();
                if (current == null) return;
                current.show(false);
                current.showError(e.getErrorMessage());
            }
        });
    }

    /**
     * Screen contract: show toggles the loading state, onSuccessfully receives the program list,
     * and showError receives the server's error message.
     */
    public interface MitraProgramsView extends BaseView {
        void show(boolean visible);

        void onSuccessfully(List<ActiveProgramResponse> response);

        void onFailure(FenvonixException error);

        void showError(String errorMessage);
    }
}
