/*
 * Collects a phone number and password for login. The typed phone digits plus a tappable dial-code
 * prefix form the number that getPhoneNumber returns, and the password field is read as typed.
 * Each text change in either field runs validateMinLength, which asks the inherited presenter to
 * enable the submit button only when the combined number has at least 10 characters and the
 * password is non-empty. The dial code starts from Config and is replaced when the user confirms a
 * country in a single-choice dialog that is built on first use and then reused. setMode, if called
 * before the view is created, fixes the phone field to a given value and disables it; validateData
 * adds a 10-to-13-character check before deferring to the base class.
 */
package co.fenvonix.consumer.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.fenvonix.consumer.Config;
import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.CountryCode;
import co.fenvonix.consumer.ui.custom.dialog.CountryCodeSingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are assigned by the generated LoginFragment_ViewBinding when ButterKnife.bind
 * runs in onCreateView. They are null before that call, and unbind sets them back to null.
 */
public class LoginFragment extends LoginBaseFragment {
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.phone_prefix) TextView phonePrefix;

    /**
     * Phone number to show locked in the phone field; null leaves the field editable. Only
     * onViewCreated reads it, so it must be set before the view is created.
     */
    private String alterPhone;
    /**
     * Created on the first prefix tap and kept afterwards, so the country list is built at most
     * once per fragment instance.
     */
    private SingleChoiceDialog countryDialog;
    /**
     * Dial code without the leading '+', which getPhoneNumber puts in front of the typed digits.
     * It is set from Config in onCreateView and replaced on each confirmed country choice.
     */
    private String dialCode;

    /**
     * Inflates the layout and binds views before touching phonePrefix, because that field is only
     * assigned by the binding. The prefix label and dialCode both start from the same Config
     * value, so the label and the submitted number agree until the user picks a country.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_otp_login, container, false);
        ButterKnife.bind(this, view);
        // '+' is a char, but the other operand is a String, so the expression concatenates rather
        // than adds; a code of 62 shows as +62.
        phonePrefix.setText('+' + Config.INSTANCE.getPhoneCountryCode());
        dialCode = Config.INSTANCE.getPhoneCountryCode();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs the base class setup first; the steps below only adjust the already bound fields.
        super.onViewCreated(view, savedInstanceState);
        etPhone.requestFocus();
        // setInputType installs numeric handling for the field. setRawInputType then changes only
        // the type reported to the keyboard, so a phone-style keypad appears while the field keeps
        // the numeric settings from the first call.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // setText fires the phone TextWatcher attached by the binding, so validateMinLength runs
        // and the submit button reflects the prefilled number right away.
        if (alterPhone != null) {
            etPhone.setText(alterPhone);
            // Disabled so the prefilled number cannot be edited; the dial-code prefix stays
            // tappable.
            etPhone.setEnabled(false);
        }
    }


    /**
     * The length includes the dial code. With dial code 62, an 8-digit entry gives 10 characters
     * and passes, while a 7-digit entry gives 9 and fails. Unlike validateData, there is no upper
     * bound here, so the button can be enabled for a number that validateData later rejects.
     */
    public boolean isInputValidatePhone() {
        return !TextUtils.isEmpty(getPhoneNumber()) && 10 <= getPhoneNumber().length();
    }


    /**
     * Disables the button first and re-enables it only when both checks pass, so each call leaves
     * the button matching the current input whatever its earlier state. The password only has to
     * be non-empty; it has no length rule.
     */
    private void validateMinLength() {
        presenter.enableSubmitButton(false);
        if (isInputValidatePhone() && !TextUtils.isEmpty(etPassword.getText().toString())) {
            presenter.enableSubmitButton(true);
        }
    }

    /**
     * Passes the number with its dial code to the presenter without any length check, so a short
     * or empty entry is forwarded as it is.
     */
    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        presenter.forgotPassword(getPhoneNumber());
    }

    /**
     * Builds the country list and dialog only when countryDialog is still null, then shows it.
     * Because the dialog is kept, later taps reuse the same instance and items instead of
     * rebuilding the list.
     */
    @OnClick(R.id.phone_prefix)
    public void selectCountryCode() {
        if (countryDialog == null) {
            List<CountryCode> countryCodes = new ArrayList<>();
            // Several entries share a dial code ("1", "7", "44", "212", "262", "599"). Only the dial
            // code is stored on selection, so picking any country with the same code produces the
            // same number.
            countryCodes.add(new CountryCode("Afghanistan", "93", "AF"));
            countryCodes.add(new CountryCode("Albania", "355", "AL"));
            countryCodes.add(new CountryCode("Algeria", "213", "DZ"));
            countryCodes.add(new CountryCode("American Samoa", "1", "AS"));
            countryCodes.add(new CountryCode("Andorra", "376", "AD"));
            countryCodes.add(new CountryCode("Angola", "244", "AO"));
            countryCodes.add(new CountryCode("Anguilla", "1", "AI"));
            countryCodes.add(new CountryCode("Antigua", "1", "AG"));
            countryCodes.add(new CountryCode("Argentina", "54", "AR"));
            countryCodes.add(new CountryCode("Armenia", "374", "AM"));
            countryCodes.add(new CountryCode("Aruba", "297", "AW"));
            countryCodes.add(new CountryCode("Australia", "61", "AU"));
            countryCodes.add(new CountryCode("Austria", "43", "AT"));
            countryCodes.add(new CountryCode("Azerbaijan", "994", "AZ"));
            countryCodes.add(new CountryCode("Bahrain", "973", "BH"));
            countryCodes.add(new CountryCode("Bangladesh", "880", "BD"));
            countryCodes.add(new CountryCode("Barbados", "1", "BB"));
            countryCodes.add(new CountryCode("Belarus", "375", "BY"));
            countryCodes.add(new CountryCode("Belgium", "32", "BE"));
            countryCodes.add(new CountryCode("Belize", "501", "BZ"));
            countryCodes.add(new CountryCode("Benin", "229", "BJ"));
            countryCodes.add(new CountryCode("Bermuda", "1", "BM"));
            countryCodes.add(new CountryCode("Bhutan", "975", "BT"));
            countryCodes.add(new CountryCode("Bolivia", "591", "BO"));
            countryCodes.add(new CountryCode("Bonaire, Sint Eustatius and Saba", "599", "BQ"));
            countryCodes.add(new CountryCode("Bosnia and Herzegovina", "387", "BA"));
            countryCodes.add(new CountryCode("Botswana", "267", "BW"));
            countryCodes.add(new CountryCode("Brazil", "55", "BR"));
            countryCodes.add(new CountryCode("British Indian Ocean Territory", "246", "IO"));
            countryCodes.add(new CountryCode("British Virgin Islands", "1", "VG"));
            countryCodes.add(new CountryCode("Brunei", "673", "BN"));
            countryCodes.add(new CountryCode("Bulgaria", "359", "BG"));
            countryCodes.add(new CountryCode("Burkina Faso", "226", "BF"));
            countryCodes.add(new CountryCode("Burundi", "257", "BI"));
            countryCodes.add(new CountryCode("Cambodia", "855", "KH"));
            countryCodes.add(new CountryCode("Cameroon", "237", "CM"));
            countryCodes.add(new CountryCode("Canada", "1", "CA"));
            countryCodes.add(new CountryCode("Cape Verde", "238", "CV"));
            countryCodes.add(new CountryCode("Cayman Islands", "1", "KY"));
            countryCodes.add(new CountryCode("Central African Republic", "236", "CF"));
            countryCodes.add(new CountryCode("Chad", "235", "TD"));
            countryCodes.add(new CountryCode("Chile", "56", "CL"));
            countryCodes.add(new CountryCode("China", "86", "CN"));
            countryCodes.add(new CountryCode("Colombia", "57", "CO"));
            countryCodes.add(new CountryCode("Comoros", "269", "KM"));
            countryCodes.add(new CountryCode("Cook Islands", "682", "CK"));
            countryCodes.add(new CountryCode("Costa Rica", "506", "CR"));
            countryCodes.add(new CountryCode("Côte d'Ivoire", "225", "CI"));
            countryCodes.add(new CountryCode("Croatia", "385", "HR"));
            countryCodes.add(new CountryCode("Cuba", "53", "CU"));
            countryCodes.add(new CountryCode("Curaçao", "599", "CW"));
            countryCodes.add(new CountryCode("Cyprus", "357", "CY"));
            countryCodes.add(new CountryCode("Czech Republic", "420", "CZ"));
            countryCodes.add(new CountryCode("Democratic Republic of the Congo", "243", "CD"));
            countryCodes.add(new CountryCode("Denmark", "45", "DK"));
            countryCodes.add(new CountryCode("Djibouti", "253", "DJ"));
            countryCodes.add(new CountryCode("Dominica", "1", "DM"));
            countryCodes.add(new CountryCode("Dominican Republic", "1", "DO"));
            countryCodes.add(new CountryCode("Ecuador", "593", "EC"));
            countryCodes.add(new CountryCode("Egypt", "20", "EG"));
            countryCodes.add(new CountryCode("El Salvador", "503", "SV"));
            countryCodes.add(new CountryCode("Equatorial Guinea", "240", "GQ"));
            countryCodes.add(new CountryCode("Eritrea", "291", "ER"));
            countryCodes.add(new CountryCode("Estonia", "372", "EE"));
            countryCodes.add(new CountryCode("Ethiopia", "251", "ET"));
            countryCodes.add(new CountryCode("Falkland Islands", "500", "FK"));
            countryCodes.add(new CountryCode("Faroe Islands", "298", "FO"));
            countryCodes.add(new CountryCode("Federated States of Micronesia", "691", "FM"));
            countryCodes.add(new CountryCode("Fiji", "679", "FJ"));
            countryCodes.add(new CountryCode("Finland", "358", "FI"));
            countryCodes.add(new CountryCode("France", "33", "FR"));
            countryCodes.add(new CountryCode("French Guiana", "594", "GF"));
            countryCodes.add(new CountryCode("French Polynesia", "689", "PF"));
            countryCodes.add(new CountryCode("Gabon", "241", "GA"));
            countryCodes.add(new CountryCode("Georgia", "995", "GE"));
            countryCodes.add(new CountryCode("Germany", "49", "DE"));
            countryCodes.add(new CountryCode("Ghana", "233", "GH"));
            countryCodes.add(new CountryCode("Gibraltar", "350", "GI"));
            countryCodes.add(new CountryCode("Greece", "30", "GR"));
            countryCodes.add(new CountryCode("Greenland", "299", "GL"));
            countryCodes.add(new CountryCode("Grenada", "1", "GD"));
            countryCodes.add(new CountryCode("Guadeloupe", "590", "GP"));
            countryCodes.add(new CountryCode("Guam", "1", "GU"));
            countryCodes.add(new CountryCode("Guatemala", "502", "GT"));
            countryCodes.add(new CountryCode("Guernsey", "44", "GG"));
            countryCodes.add(new CountryCode("Guinea", "224", "GN"));
            countryCodes.add(new CountryCode("Guinea-Bissau", "245", "GW"));
            countryCodes.add(new CountryCode("Guyana", "592", "GY"));
            countryCodes.add(new CountryCode("Haiti", "509", "HT"));
            countryCodes.add(new CountryCode("Honduras", "504", "HN"));
            countryCodes.add(new CountryCode("Hong Kong", "852", "HK"));
            countryCodes.add(new CountryCode("Hungary", "36", "HU"));
            countryCodes.add(new CountryCode("Iceland", "354", "IS"));
            countryCodes.add(new CountryCode("India", "91", "IN"));
            countryCodes.add(new CountryCode("Indonesia", "62", "ID"));
            countryCodes.add(new CountryCode("Iran", "98", "IR"));
            countryCodes.add(new CountryCode("Iraq", "964", "IQ"));
            countryCodes.add(new CountryCode("Ireland", "353", "IE"));
            countryCodes.add(new CountryCode("Isle Of Man", "44", "IM"));
            countryCodes.add(new CountryCode("Israel", "972", "IL"));
            countryCodes.add(new CountryCode("Italy", "39", "IT"));
            countryCodes.add(new CountryCode("Jamaica", "1", "JM"));
            countryCodes.add(new CountryCode("Japan", "81", "JP"));
            countryCodes.add(new CountryCode("Jersey", "44", "JE"));
            countryCodes.add(new CountryCode("Jordan", "962", "JO"));
            countryCodes.add(new CountryCode("Kazakhstan", "7", "KZ"));
            countryCodes.add(new CountryCode("Kenya", "254", "KE"));
            countryCodes.add(new CountryCode("Kiribati", "686", "KI"));
            countryCodes.add(new CountryCode("Kuwait", "965", "KW"));
            countryCodes.add(new CountryCode("Kyrgyzstan", "996", "KG"));
            countryCodes.add(new CountryCode("Laos", "856", "LA"));
            countryCodes.add(new CountryCode("Latvia", "371", "LV"));
            countryCodes.add(new CountryCode("Lebanon", "961", "LB"));
            countryCodes.add(new CountryCode("Lesotho", "266", "LS"));
            countryCodes.add(new CountryCode("Liberia", "231", "LR"));
            countryCodes.add(new CountryCode("Libya", "218", "LY"));
            countryCodes.add(new CountryCode("Liechtenstein", "423", "LI"));
            countryCodes.add(new CountryCode("Lithuania", "370", "LT"));
            countryCodes.add(new CountryCode("Luxembourg", "352", "LU"));
            countryCodes.add(new CountryCode("Macau", "853", "MO"));
            countryCodes.add(new CountryCode("Macedonia", "389", "MK"));
            countryCodes.add(new CountryCode("Madagascar", "261", "MG"));
            countryCodes.add(new CountryCode("Malawi", "265", "MW"));
            countryCodes.add(new CountryCode("Malaysia", "60", "MY"));
            countryCodes.add(new CountryCode("Maldives", "960", "MV"));
            countryCodes.add(new CountryCode("Mali", "223", "ML"));
            countryCodes.add(new CountryCode("Malta", "356", "MT"));
            countryCodes.add(new CountryCode("Marshall Islands", "692", "MH"));
            countryCodes.add(new CountryCode("Martinique", "596", "MQ"));
            countryCodes.add(new CountryCode("Mauritania", "222", "MR"));
            countryCodes.add(new CountryCode("Mauritius", "230", "MU"));
            countryCodes.add(new CountryCode("Mayotte", "262", "YT"));
            countryCodes.add(new CountryCode("Mexico", "52", "MX"));
            countryCodes.add(new CountryCode("Moldova", "373", "MD"));
            countryCodes.add(new CountryCode("Monaco", "377", "MC"));
            countryCodes.add(new CountryCode("Mongolia", "976", "MN"));
            countryCodes.add(new CountryCode("Montenegro", "382", "ME"));
            countryCodes.add(new CountryCode("Montserrat", "1", "MS"));
            countryCodes.add(new CountryCode("Morocco", "212", "MA"));
            countryCodes.add(new CountryCode("Mozambique", "258", "MZ"));
            countryCodes.add(new CountryCode("Myanmar", "95", "MM"));
            countryCodes.add(new CountryCode("Namibia", "264", "NA"));
            countryCodes.add(new CountryCode("Nauru", "674", "NR"));
            countryCodes.add(new CountryCode("Nepal", "977", "NP"));
            countryCodes.add(new CountryCode("Netherlands", "31", "NL"));
            countryCodes.add(new CountryCode("New Caledonia", "687", "NC"));
            countryCodes.add(new CountryCode("New Zealand", "64", "NZ"));
            countryCodes.add(new CountryCode("Nicaragua", "505", "NI"));
            countryCodes.add(new CountryCode("Niger", "227", "NE"));
            countryCodes.add(new CountryCode("Nigeria", "234", "NG"));
            countryCodes.add(new CountryCode("Niue", "683", "NU"));
            countryCodes.add(new CountryCode("Norfolk Island", "672", "NF"));
            countryCodes.add(new CountryCode("North Korea", "850", "KP"));
            countryCodes.add(new CountryCode("Northern Mariana Islands", "1", "MP"));
            countryCodes.add(new CountryCode("Norway", "47", "NO"));
            countryCodes.add(new CountryCode("Oman", "968", "OM"));
            countryCodes.add(new CountryCode("Pakistan", "92", "PK"));
            countryCodes.add(new CountryCode("Palau", "680", "PW"));
            countryCodes.add(new CountryCode("Palestine", "970", "PS"));
            countryCodes.add(new CountryCode("Panama", "507", "PA"));
            countryCodes.add(new CountryCode("Papua New Guinea", "675", "PG"));
            countryCodes.add(new CountryCode("Paraguay", "595", "PY"));
            countryCodes.add(new CountryCode("Peru", "51", "PE"));
            countryCodes.add(new CountryCode("Philippines", "63", "PH"));
            countryCodes.add(new CountryCode("Poland", "48", "PL"));
            countryCodes.add(new CountryCode("Portugal", "351", "PT"));
            countryCodes.add(new CountryCode("Puerto Rico", "1", "PR"));
            countryCodes.add(new CountryCode("Qatar", "974", "QA"));
            countryCodes.add(new CountryCode("Republic of the Congo", "242", "CG"));
            countryCodes.add(new CountryCode("Réunion", "262", "RE"));
            countryCodes.add(new CountryCode("Romania", "40", "RO"));
            countryCodes.add(new CountryCode("Russia", "7", "RU"));
            countryCodes.add(new CountryCode("Rwanda", "250", "RW"));
            countryCodes.add(new CountryCode("Saint Helena", "290", "SH"));
            countryCodes.add(new CountryCode("Saint Kitts and Nevis", "1", "KN"));
            countryCodes.add(new CountryCode("Saint Pierre and Miquelon", "508", "PM"));
            countryCodes.add(new CountryCode("Saint Vincent and the Grenadines", "1", "VC"));
            countryCodes.add(new CountryCode("Samoa", "685", "WS"));
            countryCodes.add(new CountryCode("San Marino", "378", "SM"));
            countryCodes.add(new CountryCode("Sao Tome and Principe", "239", "ST"));
            countryCodes.add(new CountryCode("Saudi Arabia", "966", "SA"));
            countryCodes.add(new CountryCode("Senegal", "221", "SN"));
            countryCodes.add(new CountryCode("Serbia", "381", "RS"));
            countryCodes.add(new CountryCode("Seychelles", "248", "SC"));
            countryCodes.add(new CountryCode("Sierra Leone", "232", "SL"));
            countryCodes.add(new CountryCode("Singapore", "65", "SG"));
            countryCodes.add(new CountryCode("Sint Maarten", "1", "SX"));
            countryCodes.add(new CountryCode("Slovakia", "421", "SK"));
            countryCodes.add(new CountryCode("Slovenia", "386", "SI"));
            countryCodes.add(new CountryCode("Solomon Islands", "677", "SB"));
            countryCodes.add(new CountryCode("Somalia", "252", "SO"));
            countryCodes.add(new CountryCode("South Africa", "27", "ZA"));
            countryCodes.add(new CountryCode("South Korea", "82", "KR"));
            countryCodes.add(new CountryCode("South Sudan", "211", "SS"));
            countryCodes.add(new CountryCode("Spain", "34", "ES"));
            countryCodes.add(new CountryCode("Sri Lanka", "94", "LK"));
            countryCodes.add(new CountryCode("St. Lucia", "1", "LC"));
            countryCodes.add(new CountryCode("Sudan", "249", "SD"));
            countryCodes.add(new CountryCode("Suriname", "597", "SR"));
            countryCodes.add(new CountryCode("Swaziland", "268", "SZ"));
            countryCodes.add(new CountryCode("Sweden", "46", "SE"));
            countryCodes.add(new CountryCode("Switzerland", "41", "CH"));
            countryCodes.add(new CountryCode("Syria", "963", "SY"));
            countryCodes.add(new CountryCode("Taiwan", "886", "TW"));
            countryCodes.add(new CountryCode("Tajikistan", "992", "TJ"));
            countryCodes.add(new CountryCode("Tanzania", "255", "TZ"));
            countryCodes.add(new CountryCode("Thailand", "66", "TH"));
            countryCodes.add(new CountryCode("The Bahamas", "1", "BS"));
            countryCodes.add(new CountryCode("The Gambia", "220", "GM"));
            countryCodes.add(new CountryCode("Timor-Leste", "670", "TL"));
            countryCodes.add(new CountryCode("Togo", "228", "TG"));
            countryCodes.add(new CountryCode("Tokelau", "690", "TK"));
            countryCodes.add(new CountryCode("Tonga", "676", "TO"));
            countryCodes.add(new CountryCode("Trinidad and Tobago", "1", "TT"));
            countryCodes.add(new CountryCode("Tunisia", "216", "TN"));
            countryCodes.add(new CountryCode("Turkey", "90", "TR"));
            countryCodes.add(new CountryCode("Turkmenistan", "993", "TM"));
            countryCodes.add(new CountryCode("Turks and Caicos Islands", "1", "TC"));
            countryCodes.add(new CountryCode("Tuvalu", "688", "TV"));
            countryCodes.add(new CountryCode("Uganda", "256", "UG"));
            countryCodes.add(new CountryCode("Ukraine", "380", "UA"));
            countryCodes.add(new CountryCode("United Arab Emirates", "971", "AE"));
            countryCodes.add(new CountryCode("United Kingdom", "44", "GB"));
            countryCodes.add(new CountryCode("United States", "1", "US"));
            countryCodes.add(new CountryCode("Uruguay", "598", "UY"));
            countryCodes.add(new CountryCode("US Virgin Islands", "1", "VI"));
            countryCodes.add(new CountryCode("Uzbekistan", "998", "UZ"));
            countryCodes.add(new CountryCode("Vanuatu", "678", "VU"));
            countryCodes.add(new CountryCode("Venezuela", "58", "VE"));
            countryCodes.add(new CountryCode("Vietnam", "84", "VN"));
            countryCodes.add(new CountryCode("Wallis and Futuna", "681", "WF"));
            countryCodes.add(new CountryCode("Western Sahara", "212", "EH"));
            countryCodes.add(new CountryCode("Yemen", "967", "YE"));
            countryCodes.add(new CountryCode("Zambia", "260", "ZM"));

            // Preselect Indonesia in the dialog
            int defaultCountryCode = 0;
            // Checks every entry and keeps the index of a name equal to "Indonesia". If none
            // matches, index 0, the first entry, stays preselected. This only sets the highlighted
            // row; dialCode does not change until the user confirms.
            for (CountryCode countryCode : countryCodes) {
                if (countryCode.getName().equals("Indonesia"))
                    defaultCountryCode = countryCodes.indexOf(countryCode);
            }

            // The callback's generic type matches the CountryCode items, so onOk receives the
            // chosen entry directly.
            countryDialog = new CountryCodeSingleChoiceDialog()
                    .setItems(countryCodes)
                    .setSelectedIndex(defaultCountryCode)
                    .setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<CountryCode>() {
                        @Override public void onOk(CountryCode item) {
                            // A null item leaves both the label and dialCode unchanged.
                            if (item != null) {
                                // The label and dialCode are updated together so the shown prefix
                                // matches what getPhoneNumber sends. The submit button is not
                                // rechecked here; it updates on the next edit of either field.
                                phonePrefix.setText('+' + item.getDialCode());
                                dialCode = item.getDialCode();
                            }
                        }
                        // Cancelling keeps whatever dial code was in effect before the dialog
                        // opened.
                        @Override public void onCancel() {}
                    });
        }
        // Runs on every tap, whether the dialog was just built or reused.
        countryDialog.show(getFragmentManager(), "");
    }

    /**
     * Called by the binding's TextWatcher for every change, typed or set from code.
     */
    @OnTextChanged(R.id.et_phone) public void onPhoneChanged() {
        validateMinLength();
    }

    /**
     * Same recheck as the phone field, since the button depends on both inputs.
     */
    @OnTextChanged(R.id.et_password) public void onPasswordChanged() {
        validateMinLength();
    }

    /**
     * Returns dialCode followed by the typed text after Utility.trimPhone, with no '+' and no
     * separator. Every length check in this class counts both parts together.
     */
    public String getPhoneNumber() {
        return dialCode + Utility.trimPhone(etPhone.getText().toString());
    }

    /**
     * Has an effect only if called before onViewCreated, the sole reader of alterPhone; later
     * calls do not change a field that is already shown. Passing null keeps the field editable.
     */
    public void setMode(String alterPhone) {
        this.alterPhone = alterPhone;
    }

    /**
     * Returns an error message string when the number is invalid, otherwise the base class result.
     * The full number must be 10 to 13 characters inclusive. With dial code 62, 8 to 11 typed
     * characters pass, and 12 characters give 14 and fail.
     */
    @Override
    public String validateData() {
        if (TextUtils.isEmpty(getPhoneNumber()) || 10 > getPhoneNumber().length() || getPhoneNumber().length() > 13)
            return getString(R.string.login_otp_warning_invalid_phone);

        return super.validateData();
    }

    /**
     * Returned exactly as typed, with no trimming, unlike the phone number.
     */
    public String getPassword() {
        return etPassword.getText().toString();
    }
}
