/*
 * Sends a loan submission and reports progress and outcome to a ProgramLoanView. submitLoan shows
 * the loader and posts the body asynchronously, then hides the loader and calls either
 * onSuccessfully or onFailure. The view is held strongly, so it stays reachable until the callback
 * runs.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.models.EmptyResponse;
import co.fenvonix.consumer.models.SubmitLoanBody;
import co.fenvonix.consumer.network.FenvonixCallback;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.ui.base.BaseView;

import retrofit2.Call;

public class ProgramLoanPresenter {
  private ProgramLoanView view;
  private ProgramApi provider;

  public interface ProgramLoanView extends BaseView {
    void show(boolean show);
    void onSuccessfully();
    void onFailure(FenvonixException e);
  }

  public ProgramLoanPresenter(ProgramLoanView view, ProgramApi provider) {
    this.view = view;
    this.provider = provider;
  }

  public void submitLoan(SubmitLoanBody body) {
    view.show(true);
    // enqueue returns at once; the loader stays visible until one of the callbacks below hides it.
    provider.postSubmitLoan(body).enqueue(new FenvonixCallback<EmptyResponse>() {
      @Override
      public void onSuccess(EmptyResponse response) {
        view.show(false);
        view.onSuccessfully();
      }

      @Override
      public void onFail(Call<EmptyResponse> call, FenvonixException exception) {
        view.show(false);
        view.onFailure(exception);
      }
    });
  }
}
