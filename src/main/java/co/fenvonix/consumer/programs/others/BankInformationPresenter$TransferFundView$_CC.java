/*
 * Static helper that returns a TransferFundView's context by calling its getContext.
 */
package co.fenvonix.consumer.programs.others;

import android.content.Context;

public final  class BankInformationPresenter$TransferFundView$_CC {
  public static Context $default$getContext(BankInformationPresenter.TransferFundView _this) {
    return _this.getContext();
  }
}
