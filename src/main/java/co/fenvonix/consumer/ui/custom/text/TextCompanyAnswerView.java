/*
 * Shows a company picker for one registration answer. It labels itself from the answer, turns the
 * cached company entities into Answer choices (name is the company code, value is the company
 * name), sorts them by code and stores them on the answer. Tapping the text field opens a
 * single-choice dialog over those choices; the picked code goes into selectedCompanyCode and the
 * company name into the field. validate and export read only that code, so typed text counts for
 * nothing until a pick is made through the dialog.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import co.fenvonix.consumer.models.Company;
import co.fenvonix.consumer.models.CompanyEntity;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.TransferFundApi;
import co.fenvonix.consumer.ui.base.BaseView;
import co.fenvonix.consumer.ui.custom.dialog.AnswerSingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.FenvonixDialog;
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * this TextAnswerView composite of labelTextView, imageView and EditText
 */
public class TextCompanyAnswerView extends RelativeLayout implements AnswerView, BaseView {
    @BindView(R.id.text_search)
    EditText textSearch;
    @BindView(R.id.image_check)
    ImageView imageView;
    @BindView(R.id.label)
    TextView label;

    private FenvonixDialog selectDataDialog;
    private Answer answer;
    private Question question;
    private String selectedCompanyCode;

    /**
     * Does no inflation, binding or initView call, so the bound views and the answer stay null;
     * only the three-argument constructor gives a working view.
     */
    public TextCompanyAnswerView(Context context) {
        super(context);
    }

    public TextCompanyAnswerView(Context context, final Answer answer
            , final Question question) {
        super(context);
        // Binding has to come before initView, which reads textSearch and imageView straight away.
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_answer_company, this));

        this.answer = answer;
        this.question = question;

        initView();

    }

    /**
     * Builds the choice list from the cached companies. If the cache is empty, it fetches the list
     * and runs again once a non-empty result is saved.
     */
    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }

        List<Answer> answers = new ArrayList<>();

        List<CompanyEntity> companyList  = DBStorage.getInstance().getCompanyList();
        if (companyList != null && !companyList.isEmpty()) {
            // The loop's local answer hides the field; each company becomes one choice, so three
            // cached companies give three choices.
            for (Company company : companyList) {
                Answer answer = new Answer();
                answer.setValue(company.getName());
                answer.setName(company.getCode());
                answers.add(answer);
            }
            // Sorts by code, putting null choices or null codes first: codes "B", null, "A" end up
            // as null, "A", "B".
            Collections.sort(answers, new Comparator<Answer>() {
                @Override
                public int compare(Answer o1, Answer o2) {
                    if ((o1 == null || o1.getName() == null) && (o2 == null || o2.getName() == null)) {
                        return 0;
                    }
                    if (o1 == null || o1.getName() == null) {
                        return -1;
                    }
                    if (o2 == null || o2.getName() == null) {
                        return 1;
                    }
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

        // While the cache is empty, the choice list set below stays empty and the companies are
        // requested from the network.
        if (companyList == null || companyList.isEmpty()) {
            WeakReference<TextCompanyAnswerView> viewWeakReference = new WeakReference<TextCompanyAnswerView>(this);
            ServiceHelper.createService(TransferFundApi.class).getCompanyList().enqueue(new FenvonixCallbackV2<List<CompanyEntity>>(viewWeakReference) {
                @Override
                public void onSuccess(final List<CompanyEntity> result) {
                    // The result is saved even when it is empty or null, but the view is rebuilt
                    // only for a non-empty list.
                    DBStorage.getInstance().saveCachedData(result);
                    if (result != null && !result.isEmpty()) {
                        // Dropping the dialog makes the next tap build a new one over the fresh
                        // choices, because an existing dialog keeps the list it was given.
                        selectDataDialog = null;
                        initView();
                    }
                }

                @Override
                public void onFail(final Call<List<CompanyEntity>> call, final FenvonixException exception) {
                    Timber.e(exception.getErrorMessage());
                }
            });
        }

        // Replaces the answer's choices on every run, so a rerun after the fetch swaps the empty
        // list for the fetched one.
        answer.setAnswers(answers);

        textSearch.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textSearch.setOnClickListener(new OnClickListener() {
           @Override
            public void onClick(View v) {
               // The dialog is built on the first tap after the list is set, with the items the
               // answer holds at that moment, and is reused on later taps.
               if (selectDataDialog == null) {
                   selectDataDialog = new AnswerSingleChoiceDialog().setItems(answer.getAnswers())
                           .setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<Answer>() {
                   @Override
                   public void onOk(Answer result) {
                        if (result != null) {
                            selectedCompanyCode = result.getName();
                            textSearch.setText(result.getValue());
                        } else {
                            selectedCompanyCode = null;
                            textSearch.setText("");
                        }
                   }

                   @Override
                   public void onCancel() {

                   }
               });
               }

               // The isAdded check stops a second tap from showing the same dialog fragment while
               // it is already on screen.
               if (selectDataDialog != null && !selectDataDialog.isAdded()) {
                   // The context has to be an AppCompatActivity, or this cast fails on the first
                   // tap.
                   selectDataDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "");
               }

           }
        });

        // When the field loses focus and nothing has been picked, any typed text is cleared; once
        // a code is chosen, the text is left alone.
        textSearch.setOnFocusChangeListener(( view, focus) -> {
            if (!focus && selectedCompanyCode == null) {
                textSearch.setText("");
            }
        });

        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.setImageResource(R.drawable.registration_dropdown);
    }

    @Override
    public ValidationResult validate() {
        // For a required answer with no picked code, this returns the required-field message; with
        // a code picked, the shown text must also pass Utility.isValidText. An optional answer
        // always gets ValidationResult(1).
        if (answer.isRequired()) {
            if (TextUtils.isEmpty(selectedCompanyCode)) {
                return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
            }
            return Utility.isValidText(textSearch.getText()) ? new ValidationResult(1) : new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        } else {
            return new ValidationResult(1);
        }
    }

    @Override
    public List<RegistrationAnswer> export() {
        // Always returns exactly one entry, whose value is the picked code, or null if nothing was
        // chosen.
        List<RegistrationAnswer> registrationAnswers = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(this.answer.getAnswerId());

        registrationAnswer.setValue(selectedCompanyCode);

        registrationAnswers.add(registrationAnswer);

        return registrationAnswers;


    }

    @Override
    public View asView() {
        return this;
    }


}
