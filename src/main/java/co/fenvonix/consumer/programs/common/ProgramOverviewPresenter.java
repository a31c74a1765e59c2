/*
 * Posts the chosen program id so the program is registered, and reports loader state and outcome
 * to a ProgramOverviewView. The view is held through a WeakReference, and each entry point reads
 * it again and stops quietly once it has been collected.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.models.LoanProgramBody;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class ProgramOverviewPresenter {
  private ProgramApi provider;
  protected WeakReference<ProgramOverviewView> mView;

  public interface ProgramOverviewView extends BaseView {
    void show(boolean show);
    void onSuccessfully();
    void onFailure(FenvonixException e);
  }

  public ProgramOverviewPresenter(ProgramOverviewView view, ProgramApi provider) {
    this.mView = new WeakReference<>(view);
    this.provider = provider;
  }

  public void submitLoan(long programId) {
    ProgramOverviewView view = mView.get();
    // With no view left there is no loader to show, so no request is sent at all.
    if (view == null) return;

    LoanProgramBody body = new LoanProgramBody();
    body.setLoanProgramId(programId);
    view.show(true);

    provider.postLoanProgram(body).enqueue(new FenvonixCallbackV2<String>(mView) {
      @Override
      public void onSuccess(String response) {
        // The reference is read again here because the view may have been collected while the
        // request was in flight.
        final ProgramOverviewView view = ProgramOverviewPresenter.this.mView.get();
        if (view == null) return;
        // On success the view is told before the loader is hidden, whereas on failure the loader
        // is hidden first.
        view.onSuccessfully();
        view.show(false);
      }

      @Override
      public void onFail(Call<String> call, FenvonixException e) {
        final ProgramOverviewView view = ProgramOverviewPresenter.this.mView.get();
        if (view == null) return;
        view.show(false);
        view.onFailure(e);
      }
    });
  }
}
