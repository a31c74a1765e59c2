/*
 * Shows a form answer that lets the user pick a location on a separate screen and keeps the picked
 * value as a string. Tapping the row starts LocationActivity for a result and passes along any
 * value already picked. The host must forward that result into onActivityResult, which stores the
 * value and updates the text and icons. validate and export read only that stored string, so
 * neither sees a pick until the result has been delivered.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.activities.LocationActivity;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationAnswerView extends RelativeLayout implements AnswerView {

    /**
     * onActivityResult matches this request code, so a forwarded result with any other code is
     * ignored.
     */
    public static final int REQUEST_CODE_SEARCH_LOCATION = 1334;

    //region Views
    @BindView(co.fenvonix.consumer.R.id.rl_root)
    View rlRoot;
    @BindView(co.fenvonix.consumer.R.id.label)
    TextView label;
    @BindView(co.fenvonix.consumer.R.id.text_value)
    TextView textValue;
    @BindView(R.id.image)
    ImageView image;
    @BindView(co.fenvonix.consumer.R.id.image_edit)
    ImageView imageEdit;
    //endregion

    private Answer answer;
    private Question question;
    /**
     * Location returned by LocationActivity, or null until a result arrives; validate and export
     * read only this field.
     */
    private String answeredValue;

    /**
     * This constructor binds no views and leaves answer null, and initView does not run, so the
     * row has no click handling.
     */
    public LocationAnswerView(Context context) {
        super(context);
    }

    public LocationAnswerView(Context context, Answer answer, Question question) {
        super(context);
        // Views are bound before initView runs, because initView reads rlRoot and label.
        ButterKnife.bind(this, inflate(getContext(), co.fenvonix.consumer.R.layout.layout_answer_location, this));
        this.answer = answer;
        this.question = question;
        initView();
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }
        rlRoot.setOnClickListener(v -> {
            // The launch needs an activity that can receive a result; in any other context, such
            // as a wrapping context, the tap does nothing.
            if (getContext() instanceof AppCompatActivity) {
                final Intent intent = new Intent(getContext(), LocationActivity.class);
                // The current value is sent only after a location has been picked.
                if (answeredValue != null) {
                    intent.putExtra("EXTRA_LOCATION", answeredValue);
                }
                ((AppCompatActivity) getContext()).startActivityForResult(intent, REQUEST_CODE_SEARCH_LOCATION);
            }
        });
    }

    @Override
    public View asView() {
        return this;
    }


    @Override
    public ValidationResult validate() {

        // A required answer fails while nothing is picked, and an empty string counts as nothing;
        // code 0 goes with the failure message, 1 with success.
        if (answer != null && answer.isRequired() && TextUtils.isEmpty(answeredValue)) {
            return new ValidationResult(0,
                    answer.getSafeLabel() + " " + getResources().getString(co.fenvonix.consumer.R.string.validation_required));
        }

        return new ValidationResult(1);
    }

    /**
     * View has no framework callback of this name, so results reach this method only when the host
     * activity passes them in; other request codes or a result other than RESULT_OK leave the
     * state unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_SEARCH_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("EXTRA_LOCATION")) {
                answeredValue = data.getStringExtra("EXTRA_LOCATION");

                // Without a name extra the value is still stored, but the label and icons keep
                // what they showed before.
                if (data.hasExtra("EXTRA_LOCATION_NAME")) {
                    textValue.setText(data.getStringExtra("EXTRA_LOCATION_NAME"));
                    image.setImageResource(co.fenvonix.consumer.R.drawable.sharp_location_on_24);
                    imageEdit.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void clearLocationSelect() {
        answeredValue = null;
        textValue.setText(co.fenvonix.consumer.R.string.question_location_tab_to_pick);
        image.setImageResource(co.fenvonix.consumer.R.drawable.sharp_location_off_24);
        imageEdit.setVisibility(GONE);
    }

    @Override
    public List<RegistrationAnswer> export() {
        // A null or empty value exports no rows; otherwise one row under this answer's id carries
        // the raw value.
        if (TextUtils.isEmpty(answeredValue)) {
            return Collections.emptyList();
        }

        final List<RegistrationAnswer> answers = new ArrayList<>();
        final RegistrationAnswer answer = new RegistrationAnswer();
        answer.setAnswerId(this.answer.getAnswerId());
        answer.setValue(answeredValue);
        answers.add(answer);
        return answers;
    }

}
