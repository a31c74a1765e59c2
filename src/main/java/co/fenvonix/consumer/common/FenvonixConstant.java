/*
 * Holds shared constants as interface fields: string keys named for extras, preferences and cached
 * data, numeric product ids and request and result codes, and string values for question types and
 * sub types, engagement kinds, application and loan statuses, next actions and rejection reasons.
 * Every interface field is implicitly public, static and final, so code reads these by the
 * interface name or by implementing it, and nothing here belongs to an instance. The one shared
 * object is networkType, a list created once when the interface is initialized and then seen by
 * every reader. The int, long and String fields are compile-time constants that are copied into
 * the code using them, so a changed value reaches that code only after it is recompiled.
 */
package co.fenvonix.consumer.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface FenvonixConstant {

    /**
     * The two int codes 13333 and 10000 are distinct, so a caller can tell them apart by value.
     */
    int REQUEST_CODE_ALTERNATIVE_PHONE = 13333;
    int RESULT_CODE = 10000;
    String BROADCAST_CODE = "BROADCAST_CODE";
    String NOTIF_CODE = "NOTIF_CODE";
    String PIN_CODE = "PIN_CODE";
    String NOTIFICATION_MESSAGE = "Notification_message";
    String PIN_TYPE_INPUT = "PIN_TYPE_INPUT";
    String HIDDEN_HINT="HIDDEN_HINT";
    String IMAGE_MAX_PHOTO = "IMAGE_MAX_PHOTO";
    /**
     * These five spell out public static final, but in an interface those modifiers are implied,
     * so they behave exactly like the fields without them.
     */
    public static final String DISBURSEMENT_METHOD_VIA_BANK_ACCOUNT = "TRANSFER_VIA_BANK_ACCOUNT";
    public static final String DISBURSEMENT_METHOD_VIA_AGENT = "TRANSFER_VIA_AGENT";
    public static final String PAYMENT_VIA_BANK_ACCOUNT = "PAY_VIA_VIRTUAL_BANK_ACCOUNT";
    public static final String PAYMENT_VIA_AUTO_DEDUCE = "AUTO_DEDUCE_FROM_BANK_ACCOUNT";
    public static final String PAYMENT_VIA_AGENT = "PAY_VIA_AGENT";
    String PREF_DEVICE_CODE = "PREF_DEVICE_CODE";
    String KEY_PRIMARY_EMAILS="KEY_PRIMARY_EMAILS";

    String KEY_LOCATION = "KEY_LOCATION";
    String DEFAULT_DEVICE_TYPE = "ADR";

    String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    String PREF_NOTIF_TIME = "PREF_NOTIF_TIME";
    String PREF_UUID = "PREF_UUID";
    String PREF_CASH_BACK = "PREF_CASH_BACK";
    String PREF_IS_ALREADY_SHOW_CASE = "PREF_IS_ALREADY_SHOW_CASE";
    String TEMP_USER_PROFILE = "TEMP_USER_PROFILE";
    String TEMP_HOME_DATA = "TEMP_HOME_DATA";
    String TEMP_USER_PROFILE_BACKUP = "TEMP_USER_PROFILE_BACKUP";
    String IMAGE_PATH = "IMAGE_PATH";
    String IMAGE_TITLE = "IMAGE_TITLE";

    /**
     * The ids taken here are 1, 2, 4, 5, 6, 7, 8 and 9, declared out of numeric order. No two are
     * equal and 3 is not used, so check a new id against all eight.
     */
    long PRODUCT_FENVONIX_KTA_ID = 1L;
    long PRODUCT_OCBC_ID = 2L;
    long PRODUCT_MITRA_TIFA_ID = 4L;
    /**
     * These two are written as int literals without the L suffix. Java widens 5 and 8 to long, so
     * they compare equal to 5L and 8L just like the suffixed ids.
     */
    long PRODUCT_GRAHA_SELE=5;
    long PRODUCT_ISMAYA=8;
    long PRODUCT_HALODOC_ID = 9L;
    long PRODUCT_STOREKING_ID = 6L;
    long PRODUCT_MITRA_DSU_ID = 7L;

    /**
     * These string product codes are a separate set from the numeric ids above, and nothing here
     * maps one set onto the other.
     */
    String PRODUCT_CODE_INVESTMENT = "INVESTMENT";
    String PRODUCT_CODE_INSURANCE = "INSURANCE";
    String PRODUCT_CODE_ELECTRONIC = "ELECTRONIC";
    String PRODUCT_CODE_KTA_PARTNERS = "KTA_PARTNERS";

    String PRODUCT_CODE_MORTGAGE = "MORTGAGE";
    String PRODUCT_CODE_MORTGAGE_LOANS = "MORTGAGE_LOANS";

    String PRODUCT_CODE_CAR_CREDIT = "CAR_CREDIT";
    String PRODUCT_CODE_MOTOR_CREDIT = "MOTOR_CREDIT";
    String PRODUCT_CODE_UKM = "UKM";

    String PRODUCT_CODE_TIFA_EMPLOYEE = "TIFA_EMPLOYEE";
    String PRODUCT_CODE_DSU_EMPLOYEE = "DSU_EMPLOYEE";

    String PRODUCT_CODE_FENVONIX_KTA = "FENVONIX_KTA";
    String PRODUCT_CODE_STOREKING = "STOREKING";
    String PRODUCT_CODE_ISMAYA = "ISMAYA";
    String PRODUCT_CODE_GRAHA_SELE = "GRAHA_SELE";
    String PRODUCT_OCBC_AUTODEBET = "OCBC_AUTODEBET";

    String SOCIAL_ACCOUNT = "SOCIAL_ACCOUNT";
    /**
     * Question statuses use the verb forms PRE_APPROVE and APPROVE, while the application statuses
     * further down use PRE_APPROVED and APPROVED. An equality check across the two groups
     * therefore fails: "PRE_APPROVE".equals("PRE_APPROVED") is false.
     */
    String QUESTION_STATUS_PRE_APPROVE = "PRE_APPROVE";
    String QUESTION_STATUS_TOP_UP = "TOP_UP";
    String QUESTION_STATUS_APPROVE = "APPROVE";
    String TOP_UP_PRE_APPROVE = "TOP_UP_PRE_APPROVE";
    /**
     * Validation keys are the bare strings COUNT, MAX_LENGTH and MIN_LENGTH, with no VALIDATION_
     * prefix in the value.
     */
    String VALIDATION_COUNT = "COUNT";
    String VALIDATION_MAX_LENGTH = "MAX_LENGTH";
    String VALIDATION_MIN_LENGTH = "MIN_LENGTH";
    String TYPE_TEXT = "TEXT";
    String TYPE_CHOICE = "CHOICE";
    String TYPE_LOCATION = "LOCATION";
    String TYPE_PHOTO = "PHOTO";
    String TYPE_SOCIAL = "SOCIAL";
    String TYPE_GROUP = "GROUP";
    String TYPE_DATE = "DATE";
    /**
     * The value here is "E_COMMERCE", not the constant's name, so code matching the raw string
     * must use that text.
     */
    String TYPE_DIGITAL_FOOTPRINT = "E_COMMERCE";
    String ENGAGEMENT_PROOF_OF_SPENDING = "PROOF_OF_SPENDING";
    String ENGAGEMENT_PROOF_OF_INCOME = "PROOF_OF_INCOME";
    String ENGAGEMENT_SYSTEM = "SYSTEM";
    String ENGAGEMENT_SURVEY = "SURVEY";
    String ENGAGEMENT_PERSONAL_DATA = "PERSONAL_DATA";
    String ENGAGEMENT_EMPLOYMENT_INFOMATION = "EMPLOYMENT_INFOMATION";
    String ENGAGEMENT_BANK_INFORMATION = "BANK_INFORMATION";
    String ENGAGEMENT_UPLOAD_DOCUMENT = "UPLOAD_DOCUMENT";
    String ENGAGEMENT_PERSONAL_DETAILS = "PERSONAL_DETAILS";
    String ENGAGEMENT_PSYCHOMETRIC = "PSYCHOMETRIC";

    String EXTRA_CODE = "EXTRA_CODE";
    String EXTRA_LIST_ANSWER = "EXTRA_LIST_ANSWER";
    String EXTRA_ANSWER_ID = "EXTRA_ANSWER_ID";
    String EXTRA_QUESTION = "EXTRA_QUESTION";
    String EXTRA_REASON = "EXTRA_REASON";
    String EXTRA_ENGAGEMENT = "EXTRA_ENGAGEMENT";
    /**
     * Unlike its neighbours, this key's value leaves off the EXTRA_ prefix, so it only matches the
     * exact text LOAN_APPLICATION_PROGRAM_ID and not a name built from the prefix.
     */
    String EXTRA_LOAN_APPLICATION_PROGRAM_ID = "LOAN_APPLICATION_PROGRAM_ID";
    String EXTRA_SCREEN_MODE = "EXTRA_SCREEN_MODE";
    String EXTRA_LOAN_KEY = "EXTRA_LOAN_KEY";
    String EXTRA_LOAN_CATEGORY_NAME = "EXTRA_LOAN_CATEGORY_NAME";
    String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";
    String EXTRA_LIVE_CHAT = "EXTRA_LIVE_CHAT";
    String EXTRA_SELECTED = "EXTRA_SELECTED";
    String EXTRA_AMOUNT = "EXTRA_AMOUNT";
    String EXTRA_LOGO_ID = "EXTRA_LOGO_ID";
    String EXTRA_SALARY_DATE = "EXTRA_SALARY_DATE";
    String EXTRA_SALARY_DAY = "EXTRA_SALARY_DAY";
    String EXTRA_IS_REJECTED = "EXTRA_IS_REJECTED";
    String EXTRA_IS_TOP_UP = "EXTRA_IS_TOP_UP";
    String EXTRA_PARTNER_HINT = "EXTRA_PARTNER_HINT";
    String EXTRA_PARTNER_TEXT = "EXTRA_PARTNER_TEXT";
    String EXTRA_TOP_TEXT = "EXTRA_TOP_TEXT";
    String EXTRA_IS_SELFIE_REQUIRE = "EXTRA_IS_SELFIE_REQUIRE";
    String EXTRA_IS_OPTIONAL = "EXTRA_IS_OPTIONAL";
    String EXTRA_FROM_AGENT = "EXTRA_FROM_AGENT";

    String EXTRA_OTP = "EXTRA_OTP";
    String EXTRA_ALTERNATIVE_PHONE = "EXTRA_ALTERNATIVE_PHONE";
    String EXTRA_VALIDATION_CODE = "EXTRA_VALIDATION_CODE";
    String EXTRA_CONFIRMATION_CODE = "EXTRA_CONFIRMATION_CODE";
    String EXTRA_LOAN_DURATION = "EXTRA_LOAN_DURATION";

    String EXTRA_IS_FIRST_TIME_REGISTER = "EXTRA_IS_FIRST_TIME_REGISTER";
    String EXTRA_IS_FIRST_TIME_LOGIN = "EXTRA_IS_FIRST_TIME_LOGIN";
    String EXTRA_IS_UPDATE_QUESTION = "EXTRA_IS_UPDATE_QUESTION";

    String EXTRA_REMAINING_CASHBACK = "EXTRA_REMAINING_CASHBACK";
    String EXTRA_TRANSACTION = "EXTRA_TRANSACTION";
    String EXTRA_ECOMMERCE = "EXTRA_ECOMMERCE";
    String EXTRA_ECOMMERCE_RESULT = "EXTRA_ECOMMERCE_RESULT";
    String EXTRA_FORCE_CHAT = "EXTRA_FORCE_CHAT";
    String EXTRA_FORCE_LOGOUT = "EXTRA_FORCE_LOGOUT";
    String EXTRA_FORCE_LOCK = "EXTRA_FORCE_LOCK";
    String EXTRA_CURRENT_APPLICATION = "EXTRA_CURRENT_APPLICATION";
    String EXTRA_QUESTION_STATUS = "EXTRA_QUESTION_STATUS";
    String EXTRA_TOP_UP = "EXTRA_TOP_UP";
    String EXTRA_APPLICATION_ID = "EXTRA_APPLICATION_ID";
    String EXTRA_IS_FAVORITE = "EXTRA_IS_FAVORITE";
     String EXTRA_STATUS = "EXTRA_STATUS";
    String EXTRA_ENGAGEMENT_TITLE = "EXTRA_ENGAGEMENT_TITLE";
    String EXTRA_IS_APPLY = "EXTRA_IS_APPLY";
    String EXTRA_GROUP_TYPE = "EXTRA_GROUP_TYPE";
    String EXTRA_GROUP_TYPE_ID = "EXTRA_GROUP_TYPE_ID";
    /**
     * A fresh ArrayList is built once from four fixed entries, and that single mutable list is
     * shared by all code reading the field. Final fixes only the reference, so an add or remove
     * through it changes the list for every caller. Index 0 holds "ALL" and the other three follow
     * in the order given.
     */
    List<String> networkType = new ArrayList<>(Arrays.asList("ALL", "FAMILY", "FRIEND", "OTHERS"));
    String LIST_P2P = "LIST_P2P";
    String CACHED_SCORE = "CACHED_SCORE";





    /**
     * Sub type values refine a question type. Most values equal the text after SUB_TYPE_, but the
     * marked ones below do not.
     */
    String SUB_TYPE_PASSPORT = "PASSPORT";
    String SUB_TYPE_PHONE = "PHONE";
    String SUB_TYPE_BANK_NAME_SELECTION = "BANK_NAME_SELECTION";
    String SUB_TYPE_EMAIL = "EMAIL";
    String SUB_TYPE_EMPLOYEEID = "EMPLOYEEID";
    String SUB_TYPE_OTHER = "OTHER";
    String SUB_TYPE_NUMBER = "NUMBER";
    String SUB_TYPE_TIME = "TIME";
    String SUB_TYPE_COMPANY = "COMPANY";
    String SUB_TYPE_BIRTHDAY = "BIRTHDAY";
    String SUB_TYPE_CITY = "CITY";
    String SUB_TYPE_EKTP = "EKTP";
    String SUB_TYPE_SPECIAL = "SPECIAL";
    String SUB_TYPE_MULTI_LINE = "MULTILINE";
    String SUB_TYPE_SINGLE_LINE = "SINGLELINE";
    /**
     * The value is "REPEATEDLY", so it does not read like the constant's name.
     */
    String SUB_TYPE_E_COMMERCE = "REPEATEDLY";
    String SUB_TYPE_PAYCHECK = "PAYCHECK";
    String SUB_TYPE_FACEBOOK = "FACEBOOK";
    String SUB_TYPE_GOOGLE = "GOOGLE";
    String SUB_TYPE_TWITTER = "TWITTER";
    String SUB_TYPE_INSTAGRAM = "INSTAGRAM";
    String SUB_TYPE_UPLOAD = "UPLOAD";
     /**
      * These values are shortened or renamed: MULTI, VERIFIED_PHONE, LANDLINE_PHONE, MONEY, SINGLE
      * and AVATAR. A string compare must use these values, not the constant names.
      */
     String SUB_TYPE_MULTI_CHOICE = "MULTI";
     String SUB_TYPE_ALTERNATIVE_PHONE = "VERIFIED_PHONE";
     String SUB_TYPE_LANDLINE_PHONE = "LANDLINE_PHONE";
     String SUB_TYPE_MONEY = "MONEY";
     String SUB_TYPE_SINGLE_CHOICE = "SINGLE";
     String SUB_TYPE_SELFIE = "AVATAR";

     String TRANSACTION_TYPE_LOAN_AMOUNT = "LOAN_AMOUNT";

    String IMAGE_INFO_CONTENT = "IMAGE_INFO_CONTENT";
    String IMAGE_INFO_TITLE = "IMAGE_INFO_TITLE";
     /**
      * Date bounds are the short strings MAX and MIN.
      */
     String MAX_DATE = "MAX";
    String MIN_DATE = "MIN";
    String GROUP_TYPE_QUESTION_PRODUCT = "PRODUCT";
    String GROUP_TYPE_QUESTION_CONTRACT = "CONTRACT";
     /**
      * TOP_UP_CONTRACT is a sub type alongside the two group types above, and it is a different
      * string from either of them.
      */
     String GROUP_SUB_TYPE_QUESTION_TOP_UP_CONTRACT = "TOP_UP_CONTRACT";

    /**
     * Twelve application status values run from here through CLOSED, and no two of them are equal.
     */
    String CURRENT_APPLICATION_STATUS_PARTNER_IN_PROCESS = "PARTNER_IN_PROCESS";
    String CURRENT_APPLICATION_STATUS_PARTNER_APPROVED = "PARTNER_APPROVED";
    String CURRENT_APPLICATION_STATUS_PRE_APPROVED = "PRE_APPROVED";
     String CURRENT_APPLICATION_STATUS_APPROVED = "APPROVED";
     String CURRENT_APPLICATION_STATUS_IN_VERIFYING = "IN_VERIFYING";
     String CURRENT_APPLICATION_STATUS_CANCEL = "CANCEL";
     String CURRENT_APPLICATION_STATUS_REGISTERED = "REGISTERED";
     String CURRENT_APPLICATION_STATUS_SUBMITTED = "SUBMITTED";
     String CURRENT_APPLICATION_STATUS_UPDATED = "UPDATED";
     String CURRENT_APPLICATION_STATUS_REJECTED = "REJECTED";
     String CURRENT_APPLICATION_STATUS_TRANSFERRED = "TRANSFERRED";
     String CURRENT_APPLICATION_STATUS_CLOSED = "CLOSED";

     /**
      * The next-action values are LIVE_CHAT, ADD_DATA and ADD_PROOF_INCOMES.
      */
     String NEXT_ACTION_LIVE_CHAT = "LIVE_CHAT";
     String NEXT_ACTION_ADD_DATA = "ADD_DATA";
     String NEXT_ACTION_ADD_PROOF_INCOMES = "ADD_PROOF_INCOMES";

    /**
     * The value is PRE_REQUEST, which is a different string from TOP_UP_PRE_APPROVE above even
     * though both relate to top-up.
     */
    String TOP_UP_PRE_REQUEST = "PRE_REQUEST";


     /**
      * There are eight loan status values. START_MONEY_TRANSFERING and MONEY_TRANSFERED_FAILURE
      * are spelled with a single R, and any comparison must match that exact text.
      */
     String KTA_STATUS_SUSPENDED = "SUSPENDED";
     String KTA_STATUS_READY = "READY";
     String KTA_STATUS_IN_MONEY_TRANSFER_PLAN = "IN_MONEY_TRANSFER_PLAN";
     String KTA_STATUS_START_MONEY_TRANSFERING = "START_MONEY_TRANSFERING";
     String KTA_STATUS_ONTIME_PAYMENT = "ONTIME_PAYMENT";
     String KTA_STATUS_LATE_PAYMENT = "LATE_PAYMENT";
     String KTA_STATUS_MONEY_TRANSFERED_FAILURE = "MONEY_TRANSFERED_FAILURE";
     String KTA_STATUS_ON_HOLD = "ON_HOLD";

     /**
      * There are eight rejection reasons. Their values begin with LOAN_REJECT_, while the constant
      * names begin with LOAN_REASON_REJECT_.
      */
     String LOAN_REASON_REJECT_DUE_TO_DEFAULT = "LOAN_REJECT_DUE_TO_DEFAULT";
     String LOAN_REASON_REJECT_DUE_TO_LOCATION = "LOAN_REJECT_DUE_TO_LOCATION";
     String LOAN_REASON_REJECT_DUE_TO_LOW_CASHBACK = "LOAN_REJECT_DUE_TO_LOW_CASHBACK";
     String LOAN_REASON_REJECT_DUE_TO_UNVERIFIED_IDENTITY = "LOAN_REJECT_DUE_TO_UNVERIFIED_IDENTITY";
     String LOAN_REASON_REJECT_DUE_TO_COMPANY = "LOAN_REJECT_DUE_TO_COMPANY";
     String LOAN_REASON_REJECT_CONTACT_US = "LOAN_REJECT_CONTACT_US";
     String LOAN_REASON_REJECT_DUE_TO_BIG_DEBT = "LOAN_REJECT_DUE_TO_BIG_DEBT";
     String LOAN_REASON_REJECT_DUE_TO_LOW_INCOME = "LOAN_REJECT_DUE_TO_LOW_INCOME";
     /**
      * The number is kept as a String so its leading zero survives. As a number the zero would be
      * dropped, and twelve digits would overflow an int.
      */
     String FENVONIX_SUPPORT_PHONE_NUMBER = "080000000000";

}
