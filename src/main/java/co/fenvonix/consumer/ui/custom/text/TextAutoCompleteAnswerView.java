/*
 * Shows a bank picker as an autocomplete field. Bank rows from local storage become Answer
 * entries, with the bank name as value and the bank code as name, and picking an entry stores its
 * code. When storage holds no banks, the list is requested from the network and saved, and setup
 * runs again if the stored list changed. Any text edit clears the stored code, and leaving the
 * field without a pick empties it, so validate and export work from the picked code rather than
 * from the typed text.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.DBStorage;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Bank;
import co.fenvonix.consumer.models.BankEntity;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.TransferFundApi;
import co.fenvonix.consumer.programs.others.BankInformationPresenter;
import co.fenvonix.consumer.ui.adapters.AutoCompleteAdapter;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Also implements BaseView so it can be passed to the network callback through a weak reference.
 */
public class TextAutoCompleteAnswerView extends RelativeLayout implements AnswerView, BaseView {

    @BindView(R.id.text_search)
    AutoCompleteTextView textSearch;

    @BindView(R.id.image_check)
    ImageView imageView;

    @BindView(R.id.label)
    TextView label;

    private Question question;
    private Answer answer;
    /**
     * Null until an entry is picked and reset by every text change; this is the value that export
     * sends.
     */
    private String selectedBankCode;

    public TextAutoCompleteAnswerView(Context context) {
        super(context);
    }

    /**
     * initView runs last because it reads the answer and fills the bound views.
     */
    public TextAutoCompleteAnswerView(Context context, Answer answer, Question question) {
        super(context);
        inflate(getContext(), R.layout.layout_answer_text_auto_complete ,this);
        ButterKnife.bind(this, this);
        this.answer = answer;
        this.question = question;
        initView();
    }

    private void initView() {
        if(label != null) {
            label.setText(answer.getSafeLabel());
        }
        List<Answer> answers = new ArrayList<>();
        List<Bank> bankList = DBStorage.getInstance().getData().select(Bank.class).get().toList();
        if(bankList != null)
            if(!bankList.isEmpty())
                for(Bank bank : bankList) {
                    Answer ans = new Answer();
                    ans.setValue(bank.getName());
                    ans.setName(bank.getCode());
                    answers.add(ans);
                }
        // Only a missing or empty local list starts a request; in that case the entries list is
        // still empty, so the adapter below starts with no banks.
        if(bankList == null || bankList.isEmpty()) {
            WeakReference<BaseView> weakReference = new WeakReference<BaseView>(this);
            ServiceHelper.createService(TransferFundApi.class)
                    .getBankList()
                    .enqueue(new FenvonixCallbackV2<List<BankEntity>>(weakReference) {
                        @Override
                        public void onSuccess(List<BankEntity> banks) {
                            // The banks are sorted before saving. The stored rows are then read
                            // back and compared with the list found earlier, and when they differ
                            // initView runs again to rebuild the entries and the adapter from
                            // storage.
                            Collections.sort(banks, new BankInformationPresenter.BankComparator());
                            DBStorage.getInstance().getData().upsert(banks);
                            if (!DBStorage.getInstance().getData().select(Bank.class).get().toList().equals(bankList)) {
                                initView();
                            }
                        }

                        @Override
                        public void onFail(Call call, FenvonixException exception) {
                            // A failed request only logs the message and leaves the picker as it
                            // is.
                            Timber.e(exception.getErrorMessage());
                        }
                    });
        }

        // The built entries replace the answer's own list and back the dropdown adapter.
        answer.setAnswers(answers);
        textSearch.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textSearch.setThreshold(0);
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, answer.getAnswers());
        textSearch.setAdapter(adapter);
        TextAutoCompleteAnswerView view = this;
        // Picking an entry sets the field text, which fires the watcher below and clears the code;
        // this listener then stores the code of the picked entry.
        textSearch.setOnItemClickListener((parent, view1, position, id) -> {

            if(adapter.getSelectedAnswer(position) != null)
                view.selectedBankCode = adapter.getSelectedAnswer(position).getName();
        });
        textSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                // Typed text that was never picked is wiped when the field loses focus; the wipe
                // also fires the watcher, which keeps the code null.
                if(view.selectedBankCode == null) {
                    view.textSearch.setText("");
                }
            }
        });
        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                view.selectedBankCode = null;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);

        imageView.setImageResource(R.drawable.registration_dropdown);
    }

    @Override
    public ValidationResult validate() {
        // A required answer needs a picked code and text that Utility.isValidText accepts; an
        // optional answer always passes, even with nothing picked.
        if(answer.isRequired()) {
            if(TextUtils.isEmpty(selectedBankCode)) {
                return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
            }
            return Utility.isValidText(textSearch.getText()) ? new ValidationResult(1) : new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        }
        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> answers = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        // The bank code is exported, not the name shown in the field; with no pick the value is
        // null.
        registrationAnswer.setValue(selectedBankCode);
        answers.add(registrationAnswer);
        return answers;
    }

    @Override
    public View asView() {
        return this;
    }
}
