/*
 * A multi-choice answer that shows a button per shopping site and gathers the transactions the
 * user picks on each. A click starts ECommerceActivity through EcommerceClickAction with the
 * button's index. The host must send the result back through onActivityResult, which merges the
 * returned transactions and marks that button selected. Button order must line up with
 * EcommerceSite.values(), which decides visibility. validate needs at least one transaction, and
 * export sends the list as JSON.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.ETransaction;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.custom.ecommerce.EcommerceSite;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ECommerceView extends RelativeLayout implements AnswerView {

    @BindViews({R.id.btn_tokopedia, R.id.btn_bukalapak, R.id.btn_blibli, R.id.jd, R.id.btn_lazada, R.id.btn_shopee, R.id.btn_traveloka})
    List<TextView> btnEcommerces;

    ArrayList<ETransaction> resultFinalList = new ArrayList<>();
    Activity contextActivity;
    /**
     * Holds this view so that each click can reach the button list, the host activity and the
     * question id.
     */
    ButterKnife.Action<TextView> OnClick = new EcommerceClickAction(this);
    Question question;
    private Answer answer;
    private List<Boolean> selectStatus;

    public ECommerceView(Context context) {
        super(context);
    }

    public ECommerceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECommerceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ECommerceView(Context context, Answer answer, @Nullable Question question) {
        super(context);

        this.answer = answer;
        this.question = question;
        // The context must be an Activity, because results come back through its
        // startActivityForResult.
        this.contextActivity = (Activity) context;

        View view = inflate(getContext(), R.layout.layout_ecommerce, this);
        ButterKnife.bind(this, view);

        ButterKnife.apply(btnEcommerces, OnClick);

        // One selected flag per button, kept in the same order as btnEcommerces.
        selectStatus = new ArrayList<>();
        for (int i = 0; i < btnEcommerces.size(); i++) {
            selectStatus.add(false);
        }
        updateButtonStatus();
    }

    void updateButtonStatus() {
        for (TextView view : btnEcommerces) {

            int index = btnEcommerces.indexOf(view);
            // Needs EcommerceSite to have at least as many constants as there are buttons (seven),
            // otherwise the array access throws.
            EcommerceSite site = EcommerceSite.values()[index];

            if (site.isSupported()) {
                view.setVisibility(View.VISIBLE);
                // setBackground(Drawable) exists only from API 16; older devices use the resource
                // setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    view.setBackground(ContextCompat.getDrawable(contextActivity, selectStatus.get(index) ? R.drawable.ecomerce_tag_selected : R.drawable.ecomerce_tag_un_select));
                else
                    view.setBackgroundResource(selectStatus.get(index) ? R.drawable.ecomerce_tag_selected : R.drawable.ecomerce_tag_un_select);
            } else {
                //Not Supported site will disable
                view.setVisibility(View.GONE);
            }

            // The TOKOPEDIA site is hidden below API 23 even when isSupported returns true.
            if (site == EcommerceSite.TOKOPEDIA && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ValidationResult validate() {
        if (this.resultFinalList != null && this.resultFinalList.size() > 0) {
            return new ValidationResult(1);
        }
        return new ValidationResult(0, contextActivity.getString(R.string.ecommerce_error));


    }

    @Override
    public List<RegistrationAnswer> export() {
        List<RegistrationAnswer> result = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        // An empty list still exports, as "[]".
        registrationAnswer.setValue(new Gson().toJson(resultFinalList));
        result.add(registrationAnswer);
        return result;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any OK result carrying the extra is merged.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("EXTRA_ECOMMERCE_RESULT")) {
            ArrayList<ETransaction> pickedData = data.getParcelableArrayListExtra("EXTRA_ECOMMERCE_RESULT");

            if (pickedData != null && pickedData.size() > 0) {

                for (ETransaction item : pickedData) {
                    // Duplicates, judged by ETransaction.equals, are added only once.
                    if (!resultFinalList.contains(item)) {
                        resultFinalList.add(item);
                    }
                }
            }
            // A missing index defaults to 0, which marks the first button; an index at or past the
            // button count throws.
            int index = data.getIntExtra("EXTRA_ECOMMERCE", 0);
            selectStatus.set(index, true);

            updateButtonStatus();
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
