package co.fenvonix.consumer.common;

import android.content.Context;
import android.support.annotation.Nullable;

import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.consumer.ui.custom.text.AlternativePhoneAnswerView;
import co.fenvonix.consumer.ui.custom.text.DateAnswerView;
import co.fenvonix.consumer.ui.custom.text.ECommerceView;
import co.fenvonix.consumer.ui.custom.text.LocationAnswerView;
import co.fenvonix.consumer.ui.custom.text.MultipleChoiceAnswerView;
import co.fenvonix.consumer.ui.custom.text.PriceAnswerView;
import co.fenvonix.consumer.ui.custom.text.SelfieView;
import co.fenvonix.consumer.ui.custom.text.SingleChoiceAnswerView;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;
import co.fenvonix.consumer.ui.custom.text.TextAnswerView;
import co.fenvonix.consumer.ui.custom.text.TextAutoCompleteAnswerView;
import co.fenvonix.consumer.ui.custom.text.TextCompanyAnswerView;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;

public class AnswerViewFactory implements FenvonixConstant {


    /**
     * This is AnswerView factory. you can directly pass the answer data in here,
     * and you will get the Answer view based on the answer data.
     * Returns null for a null answer or an unsupported type.
     */
    public static AnswerView viewFrom(Context context, Answer answer, @Nullable Question question) {
        AnswerView view = null;
        if (answer == null) return view;
        // A switch on a String throws NullPointerException for a null type. Types not listed match
        // no case and leave view null.
        switch (answer.getType()) {
            case "PHOTO": {
                // A null subtype throws here. Only "AVATAR" gets the selfie view; every other
                // photo subtype gets the upload view.
                if (answer.getSubType().equals("AVATAR")) {
                    view = new SelfieView(context, answer, question);
                } else {
                    view = new UploadPhotoView(context, answer, question);
                }
            }
            break;
            case "DATE": {
                view = new DateAnswerView(context, answer, question);
            }
            break;
            case "CHOICE": {
                // The single-choice view needs both the answer subtype and a non-null question
                // that reports single type. Any mismatch, including a null question, falls back to
                // the multiple-choice view.
                if (((answer.getSubType()).equals("SINGLE"))
                        && question != null
                        && question.isSingleType()) {
                    view = new SingleChoiceAnswerView(context, answer, question);
                } else {
                    view = new MultipleChoiceAnswerView(context, answer, question);
                }
            }
            break;
            case "TEXT": {
                // Any TEXT subtype not listed below uses the plain text view, so this switch never
                // leaves view null.
                switch (answer.getSubType()) {
                    case "MONEY":
                        view = new PriceAnswerView(context, answer, question);
                        break;
                    case "CITY":
                        // CITY is a TEXT answer but is shown as a multiple-choice list.
                        view = new MultipleChoiceAnswerView(context, answer, question);
                        break;
                    case "VERIFIED_PHONE":
                        view = new AlternativePhoneAnswerView(context, answer, question);
                        break;
                    case "BANK_NAME_SELECTION":
                        view = new TextAutoCompleteAnswerView(context, answer, question);
                        break;
                    case "COMPANY":
                        view = new TextCompanyAnswerView(context, answer, question);
                        break;
                    default:
                        view = new TextAnswerView(context, answer, question);
                        break;
                }
            }
            break;
            case "LOCATION":
                view = new LocationAnswerView(context, answer, question);
                break;
            case "SOCIAL":
                view = new SocialAnswerView(context, answer, question);
                break;
            case "E_COMMERCE":
                // Only "REPEATEDLY" gets the e-commerce view; every other E_COMMERCE subtype uses
                // the location view.
                if (answer.getSubType().equals("REPEATEDLY")) {
                    view = new ECommerceView(context, answer, question);
                } else {
                    view = new LocationAnswerView(context, answer, question);
                }
                break;
        }
        return view;
    }
}
