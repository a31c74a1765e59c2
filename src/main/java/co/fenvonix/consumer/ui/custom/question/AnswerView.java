/*
 * Contract for a registration-form answer widget: validate its input, export it as
 * RegistrationAnswer records, and hand back its View.
 */
package co.fenvonix.consumer.ui.custom.question;

import android.view.View;

import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.ValidationResult;

import java.util.List;

public interface AnswerView {
    ValidationResult validate();

    List<RegistrationAnswer> export();

    View asView();
}
