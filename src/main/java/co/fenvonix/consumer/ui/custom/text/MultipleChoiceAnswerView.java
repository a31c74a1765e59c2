/*
 * Shows a form answer that offers a fixed set of choices, in one of three modes chosen by the
 * answer's subtype. SINGLE and MULTI keep a read-only text box that opens a choice dialog when
 * tapped. Any other subtype hides that box and shows an autocomplete box instead; the CITY subtype
 * first replaces the option list with cities read from a bundled JSON asset. Every mode records
 * the chosen option ids in idList, which validate and export read. The dialog callbacks and the
 * autocomplete listeners reset idList on each new pick or edit.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.City;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.adapters.AutoCompleteAdapter;
import co.fenvonix.consumer.ui.custom.dialog.AnswerMultipleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.AnswerSingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.FenvonixDialog;
import co.fenvonix.consumer.ui.custom.dialog.MultipleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class MultipleChoiceAnswerView extends RelativeLayout implements AnswerView {

    //region Views
    @BindView(R.id.edit_text_value)
    EditText editText;
    @BindView(R.id.text_search)
    AutoCompleteTextView textSearch;
    @BindView(R.id.image_check)
    ImageView imageView;
    @BindView(R.id.label)
    TextView label;
    //endregion

    List<String> idList = new ArrayList<>();

    private Answer answer;
    private Question question;
    /**
     * The dialog is created on the first tap and reused on later taps.
     */
    private FenvonixDialog selectDataDialog;

    /**
     * This constructor binds no views and leaves answer null, and initView does not run.
     */
    public MultipleChoiceAnswerView(Context context) {
        super(context);
    }

    public MultipleChoiceAnswerView(Context context, Answer answer, Question question) {
        super(context);
        // Views are bound before initView runs, because initView uses every bound field.
        ButterKnife.bind(this, inflate(getContext(), R.layout.layout_answer_text, this));
        this.answer = answer;
        this.question = question;
        initView();
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }
        editText.setHint(answer.getHint());
        // With no input type and no focus, the keyboard stays closed, so the text changes only
        // through the dialog callbacks.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        // Any subtype other than SINGLE and MULTI takes the autocomplete path; a null subtype
        // throws here.
        if (!answer.getSubType().equals("SINGLE") && !answer.getSubType().equals("MULTI")) {
            if (answer.getSubType().equals("CITY")) {
                // The TypeToken keeps the List<City> element type, which erasure would otherwise
                // drop before Gson sees it.
                Type listCity = new TypeToken<List<City>>() {
                }.getType();
                String json = loadJSONFromAsset();
                Gson gson = new Gson();
                ArrayList<Answer> answers = new ArrayList<>();
                // A failed asset read gives null json, and Gson returns null for null input, so
                // the option list ends up empty.
                ArrayList<City> cityList = gson.fromJson(json, listCity);
                if (cityList != null && cityList.size() > 0) {
                    for (City city : cityList) {
                        // This local shadows the answer field; each city becomes an option whose
                        // value and name are its full name and whose id is the city id as a Long.
                        Answer answer = new Answer();
                        answer.setValue(city.getCityNameFull());
                        answer.setName(city.getCityNameFull());
                        answer.setAnswerId(Long.valueOf(city.getCityId()));
                        answers.add(answer);
                    }

                }
                // The configured options are replaced by the city list, which may be empty.
                answer.setAnswers(answers);
            }

            editText.setVisibility(GONE);
            textSearch.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            textSearch.setThreshold(0);
            // With one option, it is filled in, locked, and its id preselected, so the answer
            // passes validation without input.
            if (answer.getAnswers().size() == 1) {
                textSearch.setText(answer.getAnswers().get(0).getValue());
                textSearch.setFocusable(false);
                textSearch.setEnabled(false);
                idList.add(String.valueOf(answer.getAnswers().get(0).getAnswerId()));
            } else {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, answer.getAnswers());
                textSearch.setAdapter(adapter);
                // A dropdown pick replaces idList with that option's id; if the adapter returns
                // null, idList stays empty.
                textSearch.setOnItemClickListener((parent, view, position, id) -> {
                    idList = new ArrayList<>();
                    if (adapter.getSelectedAnswer(position) != null) {
                        idList.add(String.valueOf(adapter.getSelectedAnswer(position).getAnswerId()));
                    }
                });

                // When focus leaves and no id is recorded, the free text is cleared, so text that
                // was never matched to a pick does not stay on screen.
                textSearch.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                        if (idList == null || idList.size() <= 0) {
                            textSearch.setText("");
                        }
                    }
                });
                textSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit empties idList, so changing the text after a pick drops the
                        // chosen id until another item is picked.
                        idList = new ArrayList<>();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }

        editText.setOnClickListener(v -> {

            // The dialog is built only for SINGLE or MULTI; for other subtypes selectDataDialog
            // stays null and the tap shows nothing.
            if (selectDataDialog == null) {
                if (answer.getSubType().equals("SINGLE")) {
                    if (selectDataDialog == null) {
                        selectDataDialog = new AnswerSingleChoiceDialog().setItems(answer.getAnswers()).setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<Answer>() {
                            @Override
                            public void onOk(Answer selected) {
                                // The text box shows the value, and idList holds only that
                                // option's id.
                                editText.setText(selected.getValue());
                                idList = new ArrayList<>();
                                idList.add(String.valueOf(selected.getAnswerId()));
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                    }
                } else if (answer.getSubType().equals("MULTI")) {

                    selectDataDialog = new AnswerMultipleChoiceDialog().setItems(answer.getAnswers()).setCallback(new MultipleChoiceDialog.MultipleChoiceDialogCallback<Answer>() {
                        @Override
                        public void onOk(List<Answer> answers) {
                            StringBuilder answeredBuilder = new StringBuilder();
                            for (final Answer answer : answers) {
                                answeredBuilder.append(answer.getValue());
                                answeredBuilder.append(", ");
                            }
                            // Cuts the trailing ", "; for example, two answers A and B display as
                            // "A, B". The text is each Answer's value.
                            editText.setText(answeredBuilder.substring(0, answeredBuilder.length() - 2));
                            // Ids keep the order the dialog returned them in, and export joins
                            // them in that same order.
                            idList = new ArrayList<>();
                            for (Answer answer : answers) {
                                idList.add(String.valueOf(answer.getAnswerId()));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
            // isAdded stops a second show while the fragment is still attached; the cast requires
            // an AppCompatActivity context.
            if (selectDataDialog != null && !selectDataDialog.isAdded()) {
                selectDataDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
            }
        });

        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        // The dropdown indicator is drawn at half size.
        imageView.setImageResource(R.drawable.registration_dropdown);
    }

    /**
     * Reads the whole cities.json asset in a single read, sizing the buffer by available(), and
     * decodes it as UTF-8; on an IOException it returns null.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getContext().getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public ValidationResult validate() {

        // Dialog modes check the displayed text, which only the dialog callbacks set. Autocomplete
        // modes need both a recorded id and non-empty search text. An answer that is not required
        // passes in every mode.
        if (answer.getSubType().equals("SINGLE") || answer.getSubType().equals("MULTI")) {
            if (answer.isRequired() && !Utility.isValidText(editText.getText())) {
                if (Utility.isValidText(editText.getText())) {
                    return new ValidationResult(1);
                }
                return new ValidationResult(0,
                        answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
            }
        } else {
            if (answer.isRequired()) {
                if (idList.isEmpty()) {
                    return new ValidationResult(0,
                            answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
                }
                if (Utility.isValidText(textSearch.getText())) {
                    return new ValidationResult(1);
                }
                return new ValidationResult(0,
                        answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
            }

        }

        return new ValidationResult(1);
    }

    @Override
    public List<RegistrationAnswer> export() {
        // With no recorded id nothing is exported, even for a required answer.
        if (idList.isEmpty()) {
            return Collections.emptyList();
        }

        final List<RegistrationAnswer> answers = new ArrayList<>();
        final RegistrationAnswer answer = new RegistrationAnswer();
        answer.setAnswerId(this.answer.getAnswerId());
        String actualValue = "";
        // MULTI joins the ids with ", ", so ids 3 and 7 give "3, 7"; every other subtype sends
        // only the first id.
        switch (this.answer.getSubType()) {
            case "MULTI":
                for (String id : idList) {
                    actualValue += id + ", ";
                }
                actualValue = actualValue.substring(0, actualValue.length() - 2);
                break;

            case "SINGLE":
                try {
                    actualValue = idList.get(0);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                break;

            default:
                try {
                    actualValue = idList.get(0);
                } catch (Exception ex) {
                    Timber.e(ex);
                }

        }

        // The single row carries the trimmed value under this answer's id.
        answer.setValue(actualValue.trim());
        answers.add(answer);

        return answers;
    }

}
