/*
 * Drives the bank-transfer form. It loads bank regions and banks, builds a question pack for the
 * form fields, validates the answers and posts them as a disbursement request.
 * loadTransferQuestions fetches regions from the API. It then reads banks from local storage and
 * fetches and stores them from the API only when storage has none; both paths end in setQuestions,
 * which hands the pack and bank list to the view. submit asks the view to validate and then opens
 * a confirm dialog, and submitPayment sends the answers. The view is held weakly, and the regions
 * field carries the region list from the first callback into the nested one.
 */
package co.fenvonix.consumer.programs.others;

import android.app.Activity;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.DBStorage;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Bank;
import co.fenvonix.consumer.models.BankEntity;
import co.fenvonix.consumer.models.BankRegions;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.TransferInfoBody;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.TransferFundApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import com.google.gson.Gson;
import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class BankInformationPresenter implements BasePresenter {

  /**
   * Weak, so a pending request does not keep the screen alive; every public entry point returns
   * early once the view is gone.
   */
  private WeakReference<TransferFundView> mView;
  private TransferFundApi provider;
  /**
   * Null until the region request succeeds; setQuestions then leaves the region question without
   * choices.
   */
  List<BankRegions> regions = null;

  public BankInformationPresenter(TransferFundView view, TransferFundApi provider) {
    this.mView = new WeakReference<>(view);
    this.provider = provider;
  }

  /**
   * isMitraDSU is only passed through to setQuestions, where it narrows the bank choices; the
   * loading indicator shown here is hidden in the success and failure callbacks.
   */
  public void loadTransferQuestions(final boolean isMitraDSU) {
    TransferFundView view = mView.get();
    if (view == null) return;
    view.show(true);
    provider.getBankRegions().enqueue(new FenvonixCallbackV2<List<BankRegions>>(mView) {
      @Override public void onSuccess(final List<BankRegions> regions) {
        // Saved on the presenter so the nested bank-list callback can read the same regions after
        // its own request finishes.
        BankInformationPresenter.this.regions = regions;
        List<Bank> banks;
        // A failing local read is logged and treated as an empty table, which sends the flow to
        // the network fetch below.
        try {
          banks = DBStorage.getInstance().getData().select(Bank.class).get().toList();
        }catch (Exception e){
          Timber.e(e);
          banks = new ArrayList<>();
        }
        // Banks are fetched only when storage is empty; once stored, later loads skip the
        // bank-list request.
        if (banks.isEmpty()) {
          provider.getBankList().enqueue(new FenvonixCallbackV2<List<BankEntity>>(mView) {
            @Override public void onSuccess(final List<BankEntity> response) {
              // Sorted by name with BankComparator before storing, so the stored rows are written
              // in name order.
              Collections.sort(response, new BankComparator());
              DBStorage.getInstance().getData().upsert(response);
              List<Bank> banks;
              try {
                // Banks are re-read from storage after the upsert, so setQuestions gets the same
                // kind of Bank list as the stored-data path; a failure here falls back to an empty
                // list without logging.
                banks = DBStorage.getInstance().getData().select(Bank.class).get().toList();
              }catch (Exception e){
                banks = new ArrayList<>();
              }

              setQuestions(banks, isMitraDSU, BankInformationPresenter.this.regions);
              // These callbacks reuse the view captured when the load started rather than reading
              // the weak reference again.
              view.show(false);
            }

            @Override public void onFail(Call<List<BankEntity>> call, FenvonixException e) {
              view.show(false);
              Timber.e(e.getErrorMessage());
            }
          });
        } else {
          view.show(false);
          setQuestions(banks, isMitraDSU, BankInformationPresenter.this.regions);
        }
      }

      @Override public void onFail(Call<List<BankRegions>> call, FenvonixException e) {
        view.show(false);
        Timber.e(e.getErrorMessage());
      }
    });
  }

  /**
   * Builds one question pack from the JSON template below, with labels taken from string
   * resources. There are five questions in this order: bank name (choice), account number (digits,
   * length 1 to 16), account holder name, branch name (up to 200 characters) and region (choice).
   * submitPayment reads answer positions 0 to 4 as bank name, account number, account name, branch
   * name and region, which matches this order. Reordering the template means changing that mapping
   * too.
   */
  private void setQuestions(List<Bank> bankList, boolean isMitraDSU, List<BankRegions> regions) {
    TransferFundView view = mView.get();
    if (view == null) return;

    Gson gson = new Gson();
    User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);

    // Question pack template; labels come from string resources
    String json = "{\n"
        + "  \"label\": \"Transfer Fund\",\n"
        + "  \"name\": \"Transfer_Fund\",\n"
        + "  \"value\": \"Transfer Fund\",\n"
        + "  \"no\": 1000,\n"
        + "  \"questions\": [\n"
        + "    {\n"
        + "      \"questionId\": 4,\n"
        + "      \"label\": \"" + view.getContext().getString(R.string.transfer_bank_name) + "\",\n"
        + "      \"value\": null,\n"
        + "      \"no\": 99,\n"
        + "      \"description\": \"your Bank Name\",\n"
        + "      \"image\": null,\n"
        + "      \"answers\": [\n"
        +
        "        {\n          \"answerId\": 1,\n          \"name\": \""
        + view.getContext().getString(R.string.transfer_bank_name)
        + "\",\n          \"value\": null,\n          \"label\": \""
        +
        view.getContext().getString(R.string.transfer_bank_name)
        +
        "\",\n          \"no\": 98,\n          \"type\": \"CHOICE\",\n          \"subType\": \"OTHER\",\n          \"isRequired\": true,\n          \"hint\": null,\n          \"isUseForVerification\": true,\n          \"validates\": null,\n          \"answers\": null\n        }\n      ],\n"
        + "      \"priority\": 20\n"
        + "    },\n"
        + "    {\n"
        + "      \"questionId\": 3,\n"
        + "      \"label\": \""
        + view.getContext().getString(R.string.transfer_checking_acc)
        + "\",\n"
        + "      \"value\": null,\n"
        + "      \"no\": 98,\n"
        + "      \"description\": \"your account number 16 digits\",\n"
        + "      \"image\": null,\n"
        + "      \"answers\": [\n"
        +
        "        {\n          \"answerId\": 2,\n          \"name\": \""
        +
        view.getContext().getString(R.string.transfer_checking_acc)
        +
        "\",\n          \"value\": null,\n          \"label\": \""
        +
        view.getContext().getString(R.string.transfer_checking_acc)
        +
        "\",\n"
        + "          \"no\": 97,\n          \"type\": \"TEXT\",\n          \"subType\": \"NUMBER\",\n          \"isRequired\": true,\n          \"hint\": null,\n          \"isUseForVerification\": true,\n          \"validates\": [\n            {\n              \"type\": \"MAX_LENGTH\",\n              \"value\": \"16\"\n            },\n"
        + "            {\n              \"type\": \"MIN_LENGTH\",\n              \"value\": \"1\"\n            }\n"
        + "          ],\n          \"answers\": null\n        }\n"
        + "      ],\n"
        + "      \"priority\": 20\n"
        + "    },\n"
        + "    {\n"
        + "      \"questionId\": 1,\n"
        + "      \"label\": \""
        + view.getContext().getString(R.string.transfer_name_checking_acc)
        +
        "\",\n      \"value\": null,\n      \"no\": 97,\n      \"description\": \"your Name on Checking Account\",\n      \"image\": null,\n"
        +
        "      \"answers\": [\n        {\n          \"answerId\": 1,\n          \"name\": \""
        +
        view.getContext().getString(R.string.transfer_name_checking_acc)
        +
        "\",\n          \"value\": null ,\n          \"label\": \""
        +
        view.getContext().getString(R.string.transfer_name_checking_acc)
        +
        "\",\n          \"no\": 98,\n          \"type\": \"TEXT\",\n          \"subType\": \"SINGLELINE\",\n          \"isRequired\": true,\n          \"hint\": null,\n          \"isUseForVerification\": true,\n          \"validates\": null,\n          \"answers\": null\n        }\n      ],\n"
        + "      \"priority\": 20\n"
        + "    },\n"
        + "    {\n"
        + "      \"questionId\": 4,\n"
        + "      \"label\": \""
        + view.getContext().getString(R.string.transfer_bank_branch_name)
        + "\",\n"
        + "      \"value\": null,\n"
        + "      \"no\": 97,\n"
        + "      \"description\": \"your Bank Branch Name\",\n"
        + "      \"image\": null,\n"
        + "      \"answers\": [\n"
        +
        "        {\n          \"answerId\": 1,\n          \"name\": \""
        + view.getContext().getString(R.string.transfer_bank_branch_name)
        + "\",\n          \"value\": null,\n          \"label\": \""
        +
        view.getContext().getString(R.string.transfer_bank_branch_name)
        +
        "\",\n          \"no\": 96,\n          \"type\": \"TEXT\",\n"
        +
        "          \"subType\": \"SINGLELINE\",\n          \"isRequired\": true,\n          \"hint\": null,\n          \"isUseForVerification\": true,\n                  \"validates\":[  \n                     {  \n                        \"type\":\"MAX_LENGTH\",\n                        \"value\":\"200\"\n                     }\n                  ],\n          \"answers\": null\n        }\n"
        + "      ],\n"
        + "      \"priority\": 20\n"
        + "    }\n"
        + "    ,{\n"
        + "      \"questionId\": 4,\n"
        + "      \"label\": \""
        + view.getContext().getString(R.string.transfer_bank_region)
        + "\",\n"
        + "      \"value\": null,\n"
        + "      \"no\": 96,\n"
        + "      \"description\": \"your Bank Name\",\n"
        + "      \"image\": null,\n"
        + "      \"answers\": [\n"
        +
        "        {\n          \"answerId\": 1,\n          \"name\": \""
        + view.getContext().getString(R.string.transfer_bank_region)
        + "\",\n          \"value\": null,\n          \"label\": \""
        +
        view.getContext().getString(R.string.transfer_bank_region)
        +
        "\",\n          \"no\": 95,\n          \"type\": \"CHOICE\",\n          \"subType\": \"CHOICE\",\n          \"isRequired\": true,\n          \"hint\": null,\n          \"isUseForVerification\": true,\n          \"validates\": null,\n          \"answers\": null\n        }\n      ],\n"
        + "      \"priority\": 20\n"
        + "    }\n"
        + "  ]\n"
        + "}";

    // Gson parses the template into the pack; the bank and region choices are attached afterwards,
    // because the template leaves them null.
    QuestionPack pack = gson.fromJson(json, QuestionPack.class);

    List<QuestionPack> packs = new ArrayList<>();
    // The list is copied so that clearing it for Mitra DSU does not change the caller's list.
    bankList = new ArrayList<>(bankList);

    // For Mitra DSU the choices narrow to the bank coded MANDIRI. If no bank has that code, the
    // list is left empty.
    if (isMitraDSU) {
      Bank theBank = null;
      for (Bank bank : bankList) {
        if (bank.getCode().equals("MANDIRI")) {
          theBank = bank;
          break;
        }
      }
      bankList.clear();
      if (theBank != null) {
        bankList.add(theBank);
      }
    }

    List<Answer> answers = new ArrayList<>();

    // Each bank answer's id is its position in bankList, and the same list goes to the view, so id
    // i refers to bankList.get(i); for example, banks [BCA, BNI] become answers BCA with id 0 and
    // BNI with id 1.
    for (int i = 0; i < bankList.size(); i++) {
      Answer answer = new Answer();
      answer.setValue(bankList.get(i).getName());
      answer.setAnswerId(i);
      answers.add(answer);
    }
    // Unlike bank answers, region answers use the region code as their id and the region name as
    // their value.
    if (regions != null) {
      List<Answer> regionAnswers = new ArrayList<>();
      for (int i = 0; i < regions.size(); i++) {
        Answer answer = new Answer();
        answer.setValue(regions.get(i).getName());
        answer.setAnswerId(regions.get(i).getCode());
        regionAnswers.add(answer);
      }
      // The last question in the template is the region question, so its first answer receives the
      // region choices.
      pack.getLastQuestion().getFirstAnswer().setAnswers(regionAnswers);
    }
    // The first question is the bank-name question; with Mitra DSU this list has at most one
    // entry.
    pack.getFirstQuestion().getFirstAnswer().setAnswers(answers);

    packs.add(pack);

    // The view gets the narrowed bank list, which is the list the bank answer ids index into.
    view.set(packs, bankList);
  }

  /**
   * Status 1 opens the confirmation dialog and status 0 shows the validation message; any other
   * status does nothing.
   */
  public void submit() {
    TransferFundView view = mView.get();
    if (view == null) return;
    ValidationResult result = view.validate();

    switch (result.getStatus()) {
      case 1:
        view.confirmDialog();
        break;
      case 0:
        view.show(result.getErrorMessage());
        break;
    }
  }

  /**
   * Expects at least five answers in question order; a shorter list throws
   * IndexOutOfBoundsException before any request is made.
   */
  public void submitPayment(final List<String> answers) {
    final TransferFundView view = mView.get();
    if (view == null) return;

    TransferInfoBody body = new TransferInfoBody();
    // This form only ever sends the bank-account transfer disbursement type.
    body.setDisbursementType("TRANSFER_VIA_BANK_ACCOUNT");
    body.setBankAccountNumber(answers.get(1));
    body.setBankAccountName(answers.get(2));
    body.setBankName(answers.get(0));
    // A three-character region answer gets a leading zero, for example "123" becomes "0123"; an
    // answer of any other length sends an empty region code.
    body.setBankRegionCode(answers.get(4).length() == 3 ? "0" + answers.get(4) : "");
    body.setBankBranchName(answers.get(3));

    view.show(true);
    // On success a page-load analytics event is recorded before the view moves on to the payment
    // plan. On failure, the loading indicator is hidden and the server's error message is shown.
    provider.postDisbursement(body).enqueue(new FenvonixCallbackV2<String>(mView) {
      @Override public void onSuccess(String response) {
        AnalyticEngine.getInstance().page("payment_pageload");
        view.showPaymentPlan();
        view.show(false);
      }

      @Override public void onFail(Call<String> call, FenvonixException e) {
        view.show(false);
        view.show(e.getErrorMessage());
      }
    });
  }

  /**
   * Screen contract for the transfer form. show(boolean) toggles the loading state and
   * show(String) displays an error message. getContext returns an Activity, which the presenter
   * uses to read string resources.
   */
  public interface TransferFundView extends BaseView, AnswerView {

    Activity getContext();

    void set(List<QuestionPack> packs, List<Bank> banks);

    void confirmDialog();

    void showPaymentPlan();

    void showRetry(String errorMessage);

    void show(String errorMessage);

    void show(boolean visible);

    void show(boolean error, String errorMapStatusWrong);
  }

  /**
   * Orders banks by name with String.compareTo, which is case-sensitive, so "BCA" sorts before
   * "bank" because uppercase letters come before lowercase ones.
   */
  public static class BankComparator implements Comparator<Bank> {
    @Override public int compare(Bank a, Bank b) {
      return a.getName().compareTo(b.getName());
    }
  }
}
