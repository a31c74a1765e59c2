/*
 * Builds a transfer-fund form from questions delivered by BankInformationPresenter and routes
 * results from other screens to the matching answer views. On confirmation it sends the answers,
 * with the first one swapped for a bank code. The presenter talks to this screen through the
 * TransferFundView methods. set delivers the question packs and banks, validate and export read
 * the form, confirmDialog asks the user to confirm, and showPaymentPlan opens the payment
 * simulation and closes this screen. Permission results go to EasyPermissions, and grants are
 * posted on the EventBus.
 */
package co.fenvonix.consumer.programs.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Bank;
import co.fenvonix.consumer.models.PermissionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.TransferFundApi;
import co.fenvonix.consumer.programs.payment.PaymentSimulationActivity;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.question.QuestionView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.custom.text.ECommerceView;
import co.fenvonix.consumer.ui.custom.text.LocationAnswerView;
import co.fenvonix.consumer.ui.custom.text.SelfieView;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;
import co.fenvonix.sdk.auth.core.AuthAccountKitMethod;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.CustomDialog2Button;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class BankInformationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BankInformationPresenter.TransferFundView {

    /**
     * Milliseconds between adding successive question views: the question at position n, counting
     * from 0, appears n times this value after the list is set.
     */
    private static final int DELAY_ADD_ITEM_TIME = 100;

    @BindView(R.id.alertView)
    AlertView alertView;
    @BindView(R.id.layout_container)
    LinearLayout layout;
    @BindView(R.id.btn_confirm_transfer)
    Button button;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    private List<QuestionView> questionViews = new ArrayList<>();
    private BankInformationPresenter presenter;
    /**
     * confirmDialog uses the first answer's value as a position in this list, so its order must
     * match the choices that answer offers.
     */
    private List<Bank> bankList = new ArrayList<>();
    private long groupTypeId = 1;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResourceId) {
        ButterKnife.bind(this);

        // Defaults to 1; only the value 7 shows the notice and is passed to the presenter as true.
        groupTypeId = getIntent().getLongExtra("EXTRA_GROUP_TYPE_ID", 1);
        if (groupTypeId == 7) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }

        presenter = new BankInformationPresenter(this, ServiceHelper.createService(TransferFundApi.class));
        presenter.loadTransferQuestions(groupTypeId == 7);

        AnalyticEngine.getInstance().page("transfer_fund_pageload");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bank_information;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.loan_info_bank));
    }

    /**
     * Replaces the form with the given questions, ordered by number from highest to lowest; for
     * example, numbers 1, 2, 3 become 3, 2, 1. Null data leaves the current form alone, and
     * nothing happens before the layout is bound.
     */
    protected void updateQuestionView(List<Question> data) {
        if (layout != null) {
            if (data != null) {
                layout.removeAllViews();
                // sort
                if (data.size() > 1)
                    Collections.sort(data, (q1, q2) -> Long.compare(q2.getNo(), q1.getNo()));

                // The handler posts to this thread's looper, and each view is added after its
                // index times 100 ms, so three questions appear at 0, 100 and 200 ms. indexOf
                // returns the first equal element, so equal questions share a delay.
                Handler handler = new Handler();
                for (Question question : data) {
                    QuestionView questionView = new QuestionView(this, question);
                    // The view is recorded at once, before it is on screen, so validate and export
                    // include it even while its add is still pending.
                    questionViews.add(questionView);
                    handler.postDelayed(() -> layout.addView(questionView), data.indexOf(question) * DELAY_ADD_ITEM_TIME);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (QuestionView questionView : questionViews) {
            // If reading the id throws, qid stays 0, so only a request code of 0 would match that
            // question.
            long qid = 0;
            try {
                qid = questionView.getQuestion().getQuestionId();
            } catch (Exception e) {
                Timber.e(e);
            }
            if (requestCode == qid) {
                for (AnswerView view : questionView.getAnswerViews()) {
                    // Photo upload views get the result only when it is OK; social and e-commerce
                    // views get every result, including a cancellation.
                    if (resultCode == Activity.RESULT_OK && view instanceof UploadPhotoView) {
                        ((UploadPhotoView) view).onActivityResult(requestCode, resultCode, data);
                    } else if (view instanceof SocialAnswerView) {
                        ((SocialAnswerView) view).onActivityResult(requestCode, resultCode, data);
                    } else if (view instanceof ECommerceView) {
                        ((ECommerceView) view).onActivityResult(requestCode, resultCode, data);
                    }
                }
                // Hides the alert view once for each matching question.
                show(false);
            } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset() ||
                    requestCode == 140) {
                // The Facebook callback offset and code 140 are passed to every social answer view
                // in every question.
                for (AnswerView view : questionView.getAnswerViews()) {
                    if (view instanceof SocialAnswerView) {
                        ((SocialAnswerView) view).onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if (requestCode == AuthAccountKitMethod.REQUEST_CODE) {
                for (AnswerView view : questionView.getAnswerViews()) {
                    if (view instanceof AlternativePhoneAnswerView) {
                        // An OK result from the phone verification flow closes this screen if any
                        // question holds an alternative phone view.
                        if (resultCode == RESULT_OK) {
                            finish();
                        }
                    }
                }
            } else if (requestCode == LocationAnswerView.REQUEST_CODE_SEARCH_LOCATION) {
                for (AnswerView view : questionView.getAnswerViews()) {
                    if (view instanceof LocationAnswerView) {
                        ((LocationAnswerView) view).onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if (requestCode == 9999 && resultCode == RESULT_OK) {
                // A selfie taken in SelfieActivity, its path under "SELFIE".
                for (AnswerView view : questionView.getAnswerViews()) {
                    // The selfie path is added and the view is redrawn, but only for OK results.
                    if (view instanceof SelfieView) {
                        ((SelfieView) view).addPhoto(data.getStringExtra("SELFIE"));
                        ((SelfieView) view).invalidate();
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_confirm_transfer)
    public void onConfirmTransferClick(View view) {
        presenter.submit();
    }

    @Override
    public void confirmDialog() {
        // Builds the values to send. The first exported answer's value is a position in bankList
        // and is swapped for that bank's code; for example, value 2 sends
        // bankList.get(2).getCode(). All later values pass through unchanged. A non-numeric first
        // value throws NumberFormatException, and an out-of-range one throws
        // IndexOutOfBoundsException.
        List<String> answers = new ArrayList<>();
        int i = 0;
        for (RegistrationAnswer answer : export()) {
            if (i == 0) {
                answers.add(bankList.get(Integer.parseInt(answer.getValue())).getCode());
            } else {
                answers.add(answer.getValue());
            }
            i++;
        }
        // The answers are collected before the dialog opens, so OK submits what the form held at
        // that moment; Cancel does nothing.
        RoundedDialog confirm = new CustomDialog2Button(
                getString(R.string.transfer_title_confirm),
                getString(R.string.general_button_cancel),
                getString(R.string.general_button_ok)
        ).setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onSecondButtonClicked(Object object) {
                presenter.submitPayment(answers);
            }

            @Override
            public void onFirstButtonClicked(Object object) {

            }
        });
        confirm.show(getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void showPaymentPlan() {
        // Starts the payment simulation, then sets result code 998 for the caller before closing
        // this screen.
        startActivityForResult(new Intent(this, PaymentSimulationActivity.class), 998);
        setResult(998);
        finish();
    }

    @Override
    public ValidationResult validate() {
        // Returns the result of the first question whose status is 0. A null or empty list gives
        // status 0 with the question-list error, and status 1 is returned only when every question
        // passes.
        if (questionViews != null && !questionViews.isEmpty()) {
            for (QuestionView questionView : questionViews) {
                ValidationResult validation = questionView.validate();
                if (validation.getStatus() == 0)
                    return validation;
            }
        } else {
            return new ValidationResult(
                    0,
                    R.string.error_question_list
            );
        }
        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        // Answers come out in the order the question views were added, which after sorting is
        // highest question number first; confirmDialog treats the first one as the bank choice.
        for (QuestionView questionView : questionViews) {
            result.addAll(questionView.export());
        }
        return result;
    }

    @Override
    public void show(boolean show) {
        if (alertView != null) {
            alertView.show(show);
        }
    }

    @Override
    public void show(String show) {
        RoundedOkDialog dialog = new RoundedOkDialog(show);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void show(boolean show, String errorMessage) {
        if (alertView != null) {
            alertView.show(show);
            if (!show) {
                alertView.show(AlertView.AlertType.WARNING, errorMessage);
            }
        }
    }

    @Override
    public void set(List<QuestionPack> questionPackList, List<Bank> bankList) {
        // Only the first pack is shown, and an empty pack list shows none. bankList keeps growing
        // if this is called again.
        if (!questionPackList.isEmpty()) updateQuestionView(questionPackList.get(0).getQuestionList());
        this.bankList.addAll(bankList);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public View asView() {
        // Returns null, so callers asking this screen for a view get none.
        return null;
    }

    @Override
    public void showRetry(String errorMessage) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Posts the request code on the default bus so subscribers can match it to their own
        // request.
        EventBus.getDefault().post(new PermissionEvent(requestCode));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app settings dialog; otherwise a dialog with the
        // permission_request text is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Do something when checked "Never ask again" box.
            // e.g. Go to the setting menu.
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            RoundedOkDialog dialog = new RoundedOkDialog(getString(R.string.permission_request));
            dialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
    }
}
