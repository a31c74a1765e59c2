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
 * Login form that takes a phone number and a password. The number sent on is the selected dial
 * code followed by the trimmed digits the user typed, with no '+'.
 */
public class LoginFragment extends LoginBaseFragment {
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.phone_prefix) TextView phonePrefix;

    private String alterPhone;
    private SingleChoiceDialog countryDialog;
    private String dialCode;

    /**
     * Runs ButterKnife.bind before anything touches the bound fields. Every new view resets
     * dialCode to the configured default, even if another code was picked on an earlier view.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_otp_login, container, false);
        ButterKnife.bind(this, view);
        // One operand is a String, so '+' is concatenated rather than added. A code of "62" is
        // shown as "+62", while dialCode keeps the bare "62".
        phonePrefix.setText('+' + Config.INSTANCE.getPhoneCountryCode());
        dialCode = Config.INSTANCE.getPhoneCountryCode();
        return view;
    }

    /**
     * The text watchers are attached during onCreateView, so the setText below already fires
     * onPhoneChanged and recomputes the submit button state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etPhone.requestFocus();
        // The number input type is applied first so its digits-only key listener stays in place.
        // setRawInputType then changes only the keyboard shown, to the phone pad, without
        // replacing that listener.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // Takes effect only if setMode was called before the view was created. The field is then
        // prefilled and locked, so the user can still change the country code but not the number.
        if (alterPhone != null) {
            etPhone.setText(alterPhone);
            etPhone.setEnabled(false);
        }
    }


    /**
     * The length counts the dial code as well as the typed digits. For example, "62" plus
     * "81234567" is 10 characters and passes. Only the lower bound is checked here; the upper
     * limit of 13 is enforced in validateData.
     */
    public boolean isInputValidatePhone() {
        return !TextUtils.isEmpty(getPhoneNumber()) && 10 <= getPhoneNumber().length();
    }


    /**
     * Runs on every change to either field. The button is disabled first and re-enabled only when
     * both the phone length check and a non-empty password hold, so any failing case leaves it
     * off.
     */
    private void validateMinLength() {
        presenter.enableSubmitButton(false);
        if (isInputValidatePhone() && !TextUtils.isEmpty(etPassword.getText().toString())) {
            presenter.enableSubmitButton(true);
        }
    }

    /**
     * Passes the full number, dial code included, without running any length check.
     */
    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        presenter.forgotPassword(getPhoneNumber());
    }

    /**
     * Builds the dialog on the first tap only and reuses it afterwards. The list and the default
     * index are computed once, and the dialog keeps whatever the user last picked.
     */
    @OnClick(R.id.phone_prefix)
    public void selectCountryCode() {
        if (countryDialog == null) {
            List<CountryCode> countryCodeCountryCodes = new ArrayList<>();
            // Several entries share a dial code ("1", "7", "44", "212", "262", "599"). Only the dial
            // code is stored on selection, so picking any country with the same code produces the
            // same number.
            countryCodeCountryCodes.add(new CountryCode("Afghanistan", "93", "AF"));
            countryCodeCountryCodes.add(new CountryCode("Albania", "355", "AL"));
            countryCodeCountryCodes.add(new CountryCode("Algeria", "213", "DZ"));
            countryCodeCountryCodes.add(new CountryCode("American Samoa", "1", "AS"));
            countryCodeCountryCodes.add(new CountryCode("Andorra", "376", "AD"));
            countryCodeCountryCodes.add(new CountryCode("Angola", "244", "AO"));
            countryCodeCountryCodes.add(new CountryCode("Anguilla", "1", "AI"));
            countryCodeCountryCodes.add(new CountryCode("Antigua", "1", "AG"));
            countryCodeCountryCodes.add(new CountryCode("Argentina", "54", "AR"));
            countryCodeCountryCodes.add(new CountryCode("Armenia", "374", "AM"));
            countryCodeCountryCodes.add(new CountryCode("Aruba", "297", "AW"));
            countryCodeCountryCodes.add(new CountryCode("Australia", "61", "AU"));
            countryCodeCountryCodes.add(new CountryCode("Austria", "43", "AT"));
            countryCodeCountryCodes.add(new CountryCode("Azerbaijan", "994", "AZ"));
            countryCodeCountryCodes.add(new CountryCode("Bahrain", "973", "BH"));
            countryCodeCountryCodes.add(new CountryCode("Bangladesh", "880", "BD"));
            countryCodeCountryCodes.add(new CountryCode("Barbados", "1", "BB"));
            countryCodeCountryCodes.add(new CountryCode("Belarus", "375", "BY"));
            countryCodeCountryCodes.add(new CountryCode("Belgium", "32", "BE"));
            countryCodeCountryCodes.add(new CountryCode("Belize", "501", "BZ"));
            countryCodeCountryCodes.add(new CountryCode("Benin", "229", "BJ"));
            countryCodeCountryCodes.add(new CountryCode("Bermuda", "1", "BM"));
            countryCodeCountryCodes.add(new CountryCode("Bhutan", "975", "BT"));
            countryCodeCountryCodes.add(new CountryCode("Bolivia", "591", "BO"));
            countryCodeCountryCodes.add(new CountryCode("Bonaire, Sint Eustatius and Saba", "599", "BQ"));
            countryCodeCountryCodes.add(new CountryCode("Bosnia and Herzegovina", "387", "BA"));
            countryCodeCountryCodes.add(new CountryCode("Botswana", "267", "BW"));
            countryCodeCountryCodes.add(new CountryCode("Brazil", "55", "BR"));
            countryCodeCountryCodes.add(new CountryCode("British Indian Ocean Territory", "246", "IO"));
            countryCodeCountryCodes.add(new CountryCode("British Virgin Islands", "1", "VG"));
            countryCodeCountryCodes.add(new CountryCode("Brunei", "673", "BN"));
            countryCodeCountryCodes.add(new CountryCode("Bulgaria", "359", "BG"));
            countryCodeCountryCodes.add(new CountryCode("Burkina Faso", "226", "BF"));
            countryCodeCountryCodes.add(new CountryCode("Burundi", "257", "BI"));
            countryCodeCountryCodes.add(new CountryCode("Cambodia", "855", "KH"));
            countryCodeCountryCodes.add(new CountryCode("Cameroon", "237", "CM"));
            countryCodeCountryCodes.add(new CountryCode("Canada", "1", "CA"));
            countryCodeCountryCodes.add(new CountryCode("Cape Verde", "238", "CV"));
            countryCodeCountryCodes.add(new CountryCode("Cayman Islands", "1", "KY"));
            countryCodeCountryCodes.add(new CountryCode("Central African Republic", "236", "CF"));
            countryCodeCountryCodes.add(new CountryCode("Chad", "235", "TD"));
            countryCodeCountryCodes.add(new CountryCode("Chile", "56", "CL"));
            countryCodeCountryCodes.add(new CountryCode("China", "86", "CN"));
            countryCodeCountryCodes.add(new CountryCode("Colombia", "57", "CO"));
            countryCodeCountryCodes.add(new CountryCode("Comoros", "269", "KM"));
            countryCodeCountryCodes.add(new CountryCode("Cook Islands", "682", "CK"));
            countryCodeCountryCodes.add(new CountryCode("Costa Rica", "506", "CR"));
            countryCodeCountryCodes.add(new CountryCode("Côte d'Ivoire", "225", "CI"));
            countryCodeCountryCodes.add(new CountryCode("Croatia", "385", "HR"));
            countryCodeCountryCodes.add(new CountryCode("Cuba", "53", "CU"));
            countryCodeCountryCodes.add(new CountryCode("Curaçao", "599", "CW"));
            countryCodeCountryCodes.add(new CountryCode("Cyprus", "357", "CY"));
            countryCodeCountryCodes.add(new CountryCode("Czech Republic", "420", "CZ"));
            countryCodeCountryCodes.add(new CountryCode("Democratic Republic of the Congo", "243", "CD"));
            countryCodeCountryCodes.add(new CountryCode("Denmark", "45", "DK"));
            countryCodeCountryCodes.add(new CountryCode("Djibouti", "253", "DJ"));
            countryCodeCountryCodes.add(new CountryCode("Dominica", "1", "DM"));
            countryCodeCountryCodes.add(new CountryCode("Dominican Republic", "1", "DO"));
            countryCodeCountryCodes.add(new CountryCode("Ecuador", "593", "EC"));
            countryCodeCountryCodes.add(new CountryCode("Egypt", "20", "EG"));
            countryCodeCountryCodes.add(new CountryCode("El Salvador", "503", "SV"));
            countryCodeCountryCodes.add(new CountryCode("Equatorial Guinea", "240", "GQ"));
            countryCodeCountryCodes.add(new CountryCode("Eritrea", "291", "ER"));
            countryCodeCountryCodes.add(new CountryCode("Estonia", "372", "EE"));
            countryCodeCountryCodes.add(new CountryCode("Ethiopia", "251", "ET"));
            countryCodeCountryCodes.add(new CountryCode("Falkland Islands", "500", "FK"));
            countryCodeCountryCodes.add(new CountryCode("Faroe Islands", "298", "FO"));
            countryCodeCountryCodes.add(new CountryCode("Federated States of Micronesia", "691", "FM"));
            countryCodeCountryCodes.add(new CountryCode("Fiji", "679", "FJ"));
            countryCodeCountryCodes.add(new CountryCode("Finland", "358", "FI"));
            countryCodeCountryCodes.add(new CountryCode("France", "33", "FR"));
            countryCodeCountryCodes.add(new CountryCode("French Guiana", "594", "GF"));
            countryCodeCountryCodes.add(new CountryCode("French Polynesia", "689", "PF"));
            countryCodeCountryCodes.add(new CountryCode("Gabon", "241", "GA"));
            countryCodeCountryCodes.add(new CountryCode("Georgia", "995", "GE"));
            countryCodeCountryCodes.add(new CountryCode("Germany", "49", "DE"));
            countryCodeCountryCodes.add(new CountryCode("Ghana", "233", "GH"));
            countryCodeCountryCodes.add(new CountryCode("Gibraltar", "350", "GI"));
            countryCodeCountryCodes.add(new CountryCode("Greece", "30", "GR"));
            countryCodeCountryCodes.add(new CountryCode("Greenland", "299", "GL"));
            countryCodeCountryCodes.add(new CountryCode("Grenada", "1", "GD"));
            countryCodeCountryCodes.add(new CountryCode("Guadeloupe", "590", "GP"));
            countryCodeCountryCodes.add(new CountryCode("Guam", "1", "GU"));
            countryCodeCountryCodes.add(new CountryCode("Guatemala", "502", "GT"));
            countryCodeCountryCodes.add(new CountryCode("Guernsey", "44", "GG"));
            countryCodeCountryCodes.add(new CountryCode("Guinea", "224", "GN"));
            countryCodeCountryCodes.add(new CountryCode("Guinea-Bissau", "245", "GW"));
            countryCodeCountryCodes.add(new CountryCode("Guyana", "592", "GY"));
            countryCodeCountryCodes.add(new CountryCode("Haiti", "509", "HT"));
            countryCodeCountryCodes.add(new CountryCode("Honduras", "504", "HN"));
            countryCodeCountryCodes.add(new CountryCode("Hong Kong", "852", "HK"));
            countryCodeCountryCodes.add(new CountryCode("Hungary", "36", "HU"));
            countryCodeCountryCodes.add(new CountryCode("Iceland", "354", "IS"));
            countryCodeCountryCodes.add(new CountryCode("India", "91", "IN"));
            countryCodeCountryCodes.add(new CountryCode("Indonesia", "62", "ID"));
            countryCodeCountryCodes.add(new CountryCode("Iran", "98", "IR"));
            countryCodeCountryCodes.add(new CountryCode("Iraq", "964", "IQ"));
            countryCodeCountryCodes.add(new CountryCode("Ireland", "353", "IE"));
            countryCodeCountryCodes.add(new CountryCode("Isle Of Man", "44", "IM"));
            countryCodeCountryCodes.add(new CountryCode("Israel", "972", "IL"));
            countryCodeCountryCodes.add(new CountryCode("Italy", "39", "IT"));
            countryCodeCountryCodes.add(new CountryCode("Jamaica", "1", "JM"));
            countryCodeCountryCodes.add(new CountryCode("Japan", "81", "JP"));
            countryCodeCountryCodes.add(new CountryCode("Jersey", "44", "JE"));
            countryCodeCountryCodes.add(new CountryCode("Jordan", "962", "JO"));
            countryCodeCountryCodes.add(new CountryCode("Kazakhstan", "7", "KZ"));
            countryCodeCountryCodes.add(new CountryCode("Kenya", "254", "KE"));
            countryCodeCountryCodes.add(new CountryCode("Kiribati", "686", "KI"));
            countryCodeCountryCodes.add(new CountryCode("Kuwait", "965", "KW"));
            countryCodeCountryCodes.add(new CountryCode("Kyrgyzstan", "996", "KG"));
            countryCodeCountryCodes.add(new CountryCode("Laos", "856", "LA"));
            countryCodeCountryCodes.add(new CountryCode("Latvia", "371", "LV"));
            countryCodeCountryCodes.add(new CountryCode("Lebanon", "961", "LB"));
            countryCodeCountryCodes.add(new CountryCode("Lesotho", "266", "LS"));
            countryCodeCountryCodes.add(new CountryCode("Liberia", "231", "LR"));
            countryCodeCountryCodes.add(new CountryCode("Libya", "218", "LY"));
            countryCodeCountryCodes.add(new CountryCode("Liechtenstein", "423", "LI"));
            countryCodeCountryCodes.add(new CountryCode("Lithuania", "370", "LT"));
            countryCodeCountryCodes.add(new CountryCode("Luxembourg", "352", "LU"));
            countryCodeCountryCodes.add(new CountryCode("Macau", "853", "MO"));
            countryCodeCountryCodes.add(new CountryCode("Macedonia", "389", "MK"));
            countryCodeCountryCodes.add(new CountryCode("Madagascar", "261", "MG"));
            countryCodeCountryCodes.add(new CountryCode("Malawi", "265", "MW"));
            countryCodeCountryCodes.add(new CountryCode("Malaysia", "60", "MY"));
            countryCodeCountryCodes.add(new CountryCode("Maldives", "960", "MV"));
            countryCodeCountryCodes.add(new CountryCode("Mali", "223", "ML"));
            countryCodeCountryCodes.add(new CountryCode("Malta", "356", "MT"));
            countryCodeCountryCodes.add(new CountryCode("Marshall Islands", "692", "MH"));
            countryCodeCountryCodes.add(new CountryCode("Martinique", "596", "MQ"));
            countryCodeCountryCodes.add(new CountryCode("Mauritania", "222", "MR"));
            countryCodeCountryCodes.add(new CountryCode("Mauritius", "230", "MU"));
            countryCodeCountryCodes.add(new CountryCode("Mayotte", "262", "YT"));
            countryCodeCountryCodes.add(new CountryCode("Mexico", "52", "MX"));
            countryCodeCountryCodes.add(new CountryCode("Moldova", "373", "MD"));
            countryCodeCountryCodes.add(new CountryCode("Monaco", "377", "MC"));
            countryCodeCountryCodes.add(new CountryCode("Mongolia", "976", "MN"));
            countryCodeCountryCodes.add(new CountryCode("Montenegro", "382", "ME"));
            countryCodeCountryCodes.add(new CountryCode("Montserrat", "1", "MS"));
            countryCodeCountryCodes.add(new CountryCode("Morocco", "212", "MA"));
            countryCodeCountryCodes.add(new CountryCode("Mozambique", "258", "MZ"));
            countryCodeCountryCodes.add(new CountryCode("Myanmar", "95", "MM"));
            countryCodeCountryCodes.add(new CountryCode("Namibia", "264", "NA"));
            countryCodeCountryCodes.add(new CountryCode("Nauru", "674", "NR"));
            countryCodeCountryCodes.add(new CountryCode("Nepal", "977", "NP"));
            countryCodeCountryCodes.add(new CountryCode("Netherlands", "31", "NL"));
            countryCodeCountryCodes.add(new CountryCode("New Caledonia", "687", "NC"));
            countryCodeCountryCodes.add(new CountryCode("New Zealand", "64", "NZ"));
            countryCodeCountryCodes.add(new CountryCode("Nicaragua", "505", "NI"));
            countryCodeCountryCodes.add(new CountryCode("Niger", "227", "NE"));
            countryCodeCountryCodes.add(new CountryCode("Nigeria", "234", "NG"));
            countryCodeCountryCodes.add(new CountryCode("Niue", "683", "NU"));
            countryCodeCountryCodes.add(new CountryCode("Norfolk Island", "672", "NF"));
            countryCodeCountryCodes.add(new CountryCode("North Korea", "850", "KP"));
            countryCodeCountryCodes.add(new CountryCode("Northern Mariana Islands", "1", "MP"));
            countryCodeCountryCodes.add(new CountryCode("Norway", "47", "NO"));
            countryCodeCountryCodes.add(new CountryCode("Oman", "968", "OM"));
            countryCodeCountryCodes.add(new CountryCode("Pakistan", "92", "PK"));
            countryCodeCountryCodes.add(new CountryCode("Palau", "680", "PW"));
            countryCodeCountryCodes.add(new CountryCode("Palestine", "970", "PS"));
            countryCodeCountryCodes.add(new CountryCode("Panama", "507", "PA"));
            countryCodeCountryCodes.add(new CountryCode("Papua New Guinea", "675", "PG"));
            countryCodeCountryCodes.add(new CountryCode("Paraguay", "595", "PY"));
            countryCodeCountryCodes.add(new CountryCode("Peru", "51", "PE"));
            countryCodeCountryCodes.add(new CountryCode("Philippines", "63", "PH"));
            countryCodeCountryCodes.add(new CountryCode("Poland", "48", "PL"));
            countryCodeCountryCodes.add(new CountryCode("Portugal", "351", "PT"));
            countryCodeCountryCodes.add(new CountryCode("Puerto Rico", "1", "PR"));
            countryCodeCountryCodes.add(new CountryCode("Qatar", "974", "QA"));
            countryCodeCountryCodes.add(new CountryCode("Republic of the Congo", "242", "CG"));
            countryCodeCountryCodes.add(new CountryCode("Réunion", "262", "RE"));
            countryCodeCountryCodes.add(new CountryCode("Romania", "40", "RO"));
            countryCodeCountryCodes.add(new CountryCode("Russia", "7", "RU"));
            countryCodeCountryCodes.add(new CountryCode("Rwanda", "250", "RW"));
            countryCodeCountryCodes.add(new CountryCode("Saint Helena", "290", "SH"));
            countryCodeCountryCodes.add(new CountryCode("Saint Kitts and Nevis", "1", "KN"));
            countryCodeCountryCodes.add(new CountryCode("Saint Pierre and Miquelon", "508", "PM"));
            countryCodeCountryCodes.add(new CountryCode("Saint Vincent and the Grenadines", "1", "VC"));
            countryCodeCountryCodes.add(new CountryCode("Samoa", "685", "WS"));
            countryCodeCountryCodes.add(new CountryCode("San Marino", "378", "SM"));
            countryCodeCountryCodes.add(new CountryCode("Sao Tome and Principe", "239", "ST"));
            countryCodeCountryCodes.add(new CountryCode("Saudi Arabia", "966", "SA"));
            countryCodeCountryCodes.add(new CountryCode("Senegal", "221", "SN"));
            countryCodeCountryCodes.add(new CountryCode("Serbia", "381", "RS"));
            countryCodeCountryCodes.add(new CountryCode("Seychelles", "248", "SC"));
            countryCodeCountryCodes.add(new CountryCode("Sierra Leone", "232", "SL"));
            countryCodeCountryCodes.add(new CountryCode("Singapore", "65", "SG"));
            countryCodeCountryCodes.add(new CountryCode("Sint Maarten", "1", "SX"));
            countryCodeCountryCodes.add(new CountryCode("Slovakia", "421", "SK"));
            countryCodeCountryCodes.add(new CountryCode("Slovenia", "386", "SI"));
            countryCodeCountryCodes.add(new CountryCode("Solomon Islands", "677", "SB"));
            countryCodeCountryCodes.add(new CountryCode("Somalia", "252", "SO"));
            countryCodeCountryCodes.add(new CountryCode("South Africa", "27", "ZA"));
            countryCodeCountryCodes.add(new CountryCode("South Korea", "82", "KR"));
            countryCodeCountryCodes.add(new CountryCode("South Sudan", "211", "SS"));
            countryCodeCountryCodes.add(new CountryCode("Spain", "34", "ES"));
            countryCodeCountryCodes.add(new CountryCode("Sri Lanka", "94", "LK"));
            countryCodeCountryCodes.add(new CountryCode("St. Lucia", "1", "LC"));
            countryCodeCountryCodes.add(new CountryCode("Sudan", "249", "SD"));
            countryCodeCountryCodes.add(new CountryCode("Suriname", "597", "SR"));
            countryCodeCountryCodes.add(new CountryCode("Swaziland", "268", "SZ"));
            countryCodeCountryCodes.add(new CountryCode("Sweden", "46", "SE"));
            countryCodeCountryCodes.add(new CountryCode("Switzerland", "41", "CH"));
            countryCodeCountryCodes.add(new CountryCode("Syria", "963", "SY"));
            countryCodeCountryCodes.add(new CountryCode("Taiwan", "886", "TW"));
            countryCodeCountryCodes.add(new CountryCode("Tajikistan", "992", "TJ"));
            countryCodeCountryCodes.add(new CountryCode("Tanzania", "255", "TZ"));
            countryCodeCountryCodes.add(new CountryCode("Thailand", "66", "TH"));
            countryCodeCountryCodes.add(new CountryCode("The Bahamas", "1", "BS"));
            countryCodeCountryCodes.add(new CountryCode("The Gambia", "220", "GM"));
            countryCodeCountryCodes.add(new CountryCode("Timor-Leste", "670", "TL"));
            countryCodeCountryCodes.add(new CountryCode("Togo", "228", "TG"));
            countryCodeCountryCodes.add(new CountryCode("Tokelau", "690", "TK"));
            countryCodeCountryCodes.add(new CountryCode("Tonga", "676", "TO"));
            countryCodeCountryCodes.add(new CountryCode("Trinidad and Tobago", "1", "TT"));
            countryCodeCountryCodes.add(new CountryCode("Tunisia", "216", "TN"));
            countryCodeCountryCodes.add(new CountryCode("Turkey", "90", "TR"));
            countryCodeCountryCodes.add(new CountryCode("Turkmenistan", "993", "TM"));
            countryCodeCountryCodes.add(new CountryCode("Turks and Caicos Islands", "1", "TC"));
            countryCodeCountryCodes.add(new CountryCode("Tuvalu", "688", "TV"));
            countryCodeCountryCodes.add(new CountryCode("Uganda", "256", "UG"));
            countryCodeCountryCodes.add(new CountryCode("Ukraine", "380", "UA"));
            countryCodeCountryCodes.add(new CountryCode("United Arab Emirates", "971", "AE"));
            countryCodeCountryCodes.add(new CountryCode("United Kingdom", "44", "GB"));
            countryCodeCountryCodes.add(new CountryCode("United States", "1", "US"));
            countryCodeCountryCodes.add(new CountryCode("Uruguay", "598", "UY"));
            countryCodeCountryCodes.add(new CountryCode("US Virgin Islands", "1", "VI"));
            countryCodeCountryCodes.add(new CountryCode("Uzbekistan", "998", "UZ"));
            countryCodeCountryCodes.add(new CountryCode("Vanuatu", "678", "VU"));
            countryCodeCountryCodes.add(new CountryCode("Venezuela", "58", "VE"));
            countryCodeCountryCodes.add(new CountryCode("Vietnam", "84", "VN"));
            countryCodeCountryCodes.add(new CountryCode("Wallis and Futuna", "681", "WF"));
            countryCodeCountryCodes.add(new CountryCode("Western Sahara", "212", "EH"));
            countryCodeCountryCodes.add(new CountryCode("Yemen", "967", "YE"));
            countryCodeCountryCodes.add(new CountryCode("Zambia", "260", "ZM"));

            // Preselect Indonesia in the dialog
            int defaultCountryCode = 0;
            // The loop does not stop at a match, so the last entry with that name wins. If no
            // entry matches, index 0 (the first entry) stays selected.
            for (CountryCode countryCode : countryCodeCountryCodes) {
                if (countryCode.getName().equals("Indonesia"))
                    defaultCountryCode = countryCodeCountryCodes.indexOf(countryCode);
            }

            // The callback is the only place that changes the code after view creation. It updates
            // the label and dialCode together so the two stay consistent.
            countryDialog = new CountryCodeSingleChoiceDialog()
                    .setItems(countryCodeCountryCodes)
                    .setSelectedIndex(defaultCountryCode)
                    .setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<CountryCode>() {
                        @Override public void onOk(CountryCode item) {
                            // A null selection is ignored, and cancelling also leaves the previous
                            // code and label in place.
                            if (item != null) {
                                phonePrefix.setText('+' + item.getDialCode());
                                dialCode = item.getDialCode();
                            }
                        }
                        @Override public void onCancel() {}
                    });
        }
        countryDialog.show(getFragmentManager(), "");
    }

    /**
     * Also fires for programmatic text changes, such as the prefill of alterPhone in
     * onViewCreated.
     */
    @OnTextChanged(R.id.et_phone) public void onPhoneChanged() {
        validateMinLength();
    }

    @OnTextChanged(R.id.et_password) public void onPasswordChanged() {
        validateMinLength();
    }

    /**
     * No '+' is added and no separator is used. For example, "62" plus trimmed "81234567890" gives
     * "6281234567890", which is 13 characters. Every length rule in this class applies to that
     * combined string.
     */
    public String getPhoneNumber() {
        return dialCode + Utility.trimPhone(etPhone.getText().toString());
    }

    /**
     * Stores the number only. It must be called before onViewCreated to prefill and lock the
     * field, because later calls are not applied to the current view.
     */
    public void setMode(String alterPhone) {
        this.alterPhone = alterPhone;
    }

    /**
     * Accepts combined lengths from 10 to 13 inclusive. With dial code "62", 8 to 11 typed digits
     * pass, and 12 digits give 14 and are rejected. The phone check runs before the base class
     * checks, so its message takes precedence over theirs.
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
