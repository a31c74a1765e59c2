/*
 * Holds one question as parsed from JSON: its id, label, number, priority, raw category string,
 * answer tree, reward and mandatory flag. It can also travel between Android components as a
 * Parcelable. getCategoryType turns the category string into a QuestionCategory, and both
 * getCategoryName and getCategoryOrder build on that result; the latter adds a fixed per-category
 * weight to priority to make one sort key. The parcel constructor and writeToParcel must handle
 * the same ten values in the same order. samplers parses an embedded JSON array into a fresh list
 * of eleven questions with nested answers and rewards.
 */
package co.fenvonix.consumer.models;

import android.os.Parcel;
import android.os.Parcelable;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The Gson annotations map JSON keys to fields, so the key "answers" fills answerList and
 * "isGroupQuestionMandatory" fills isMandatory. The private static strings below are skipped by
 * Gson because static fields are excluded.
 */
public class Question implements Parcelable {
    /**
     * Wire values compared exactly and case-sensitively with category in getCategoryType. A
     * lower-case "survey" from the server would match none of them and would be reported as
     * Personal by the fallback branch.
     */
    private static final String personal = "PERSONAL";
    private static final String interest = "INTEREST";
    private static final String survey = "SURVEY";
    private static final String financial = "FINANCIAL";
    private static final String employee = "EMPLOYEE";
    private static final String photo = "PHOTO";
    private static final String passport = "PASSPORT";
    private static final String eKtp = "E_KTP";
    private static final String bankBook = "BANK_BOOK";
    private static final String invoice = "INVOICE";
    /**
     * This is the only wire value without an enum result of its own: getCategoryType maps it to
     * Survey and rewrites category to the survey value.
     */
    private static final String psychometric = "PSYCHOMETRIC";



    /**
     * Boxed, so a missing "questionId" key stays null instead of becoming 0; the parcel code uses
     * writeValue/readValue so that null survives a round trip.
     */
    @SerializedName("questionId")
    @Expose
    private Long questionId;

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * The 0L default is set only when a constructor of this class runs, and both constructors here
     * overwrite it at once. Gson, finding no no-argument constructor, can create instances without
     * running field initializers, so a JSON object without "no" can leave this null.
     */
    @SerializedName("no")
    @Expose
    private Long no = 0L;

    /**
     * A plain int, so a missing "priority" key reads as 0. It is the fine-grained part of
     * getCategoryOrder, added to a category weight of up to 50000.
     */
    @SerializedName("priority")
    @Expose
    private int priority;

    /**
     * Raw wire string, kept as received. getCategoryType both reads and can overwrite it, so
     * getCategory can return different strings before and after that call for a psychometric
     * question.
     */
    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * In the sample JSON each answer object can carry its own nested "answers" array, so this is
     * the root of a tree. It may be null when the key is absent; getFirstAnswer tolerates that,
     * the copy constructor does not.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answerList = null;

    /**
     * In the samples this comes from a nested object with cashback and scorecard keys;
     * isSingleType depends on the scorecard part being present.
     */
    @SerializedName("reward")
    @Expose
    private Reward reward;

    /**
     * Boxed Boolean so that "not sent" stays distinct from false; getMandatory turns null into
     * true.
     */
    @SerializedName("isGroupQuestionMandatory")
    @Expose
    private Boolean isMandatory;



    /**
     * Rebuilds a question from a parcel written by writeToParcel, reached through CREATOR. Each
     * read must mirror the matching write in type and position, because a Parcel has no field
     * names and one swapped read shifts every later value.
     */
    protected Question(Parcel in) {
        // readValue with the Long class loader restores either null or a Long exactly as
        // writeValue stored it, which readLong could not do for null.
        questionId = (Long)in.readValue(Long.class.getClassLoader());
        label = in.readString();
        no = (Long)in.readValue(Long.class.getClassLoader());
        priority = in.readInt();
        category = in.readString();
        image = in.readString();
        // createTypedArrayList returns null when writeTypedList stored a null list; otherwise it
        // builds each element through Answer.CREATOR.
        answerList = in.createTypedArrayList(Answer.CREATOR);
        reward = in.readParcelable(Reward.class.getClassLoader());
        // Null survives the parcel here too, so an unsent flag still reports true from
        // getMandatory on the receiving side.
        isMandatory = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Restores the stored field. getCategoryOrder does not read it; it recomputes its result
        // from category and priority.
        categoryOrder = in.readInt();
    }

    /**
     * Copies another question field by field. question must be non-null, and so must its
     * answerList, because the ArrayList copy constructor throws NullPointerException on a null
     * collection. Strings and boxed numbers are immutable, so sharing them is harmless.
     */
    public Question(Question question){
        questionId = question.questionId;
        label = question.label;
        no = question.no;
        priority = question.priority;
        category = question.category;
        image = question.image;
        // A shallow copy: adding or removing answers on the new list leaves the source list alone.
        // Both lists still hold the same Answer objects, so editing an Answer shows up in both
        // questions.
        answerList = new ArrayList<>(question.answerList);
        // The reward goes through Reward's own copy constructor rather than sharing the reference,
        // so the copy's reward object is a different instance from the source's.
        reward = new Reward(question.reward);
        isMandatory = question.isMandatory;
        categoryOrder = question.categoryOrder;
    }

    /**
     * Treats a missing flag as mandatory: null becomes true, otherwise the stored value is
     * returned, so the result is never null. No sample from samplers sends
     * isGroupQuestionMandatory, so each of them reports true.
     */
    public Boolean getMandatory() {
        return isMandatory == null? true: isMandatory;
    }

    public void setMandatory(Boolean mandatory) {
        isMandatory = mandatory;
    }

    /**
     * True only when both a reward and its scorecard are present. A null reward short-circuits
     * before getScorecard is called, so that case returns false instead of throwing. Every sample
     * from samplers sends a scorecard between 5.0 and 30.0, so each reports true.
     */
    public boolean isSingleType(){
        return getReward() != null && getReward().getScorecard() != null;
    }


    public Reward getReward() {
        return reward;
    }

    /**
     * Replacing the reward, or setting it to null, directly changes what isSingleType returns
     * next.
     */
    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Can be null for a question parsed without a "no" key, so callers that unbox it must check
     * first.
     */
    public Long getNo() {
        return no;
    }

    public void setNo(Long no) {
        this.no = no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes answers changes
     * this question. The result can be null.
     */
    public List<Answer> getAnswers() {
        return answerList;
    }

    /**
     * Returns null for both a null list and an empty list, so callers need only one null check.
     * Otherwise it returns the element at index 0, in the order the JSON or parcel supplied.
     */
    public Answer getFirstAnswer(){
        if(answerList == null || answerList.isEmpty()){
            return null;
        }
        return answerList.get(0);
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public String getCategory() {
        return category;
    }

    /**
     * getCategoryType keeps no cached result, so a new value takes effect on the next call of
     * getCategoryType, getCategoryName or getCategoryOrder.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Client-side category types. Psychometric is declared but getCategoryType never returns it,
     * because that wire value is folded into Survey.
     */
    public enum QuestionCategory {
        Personal,
        Interest,
        Survey,
        Financial,
        Employee,
        Photo,
        Passport,
        EKtp,
        BankbBook,
        Invoice,
        Psychometric
    }

    /**
     * Maps the raw category string to an enum by exact comparison against the constants in a fixed
     * order. A null category gives null, a recognised value gives its matching constant, and any
     * other string gives Personal without changing the stored string. For example "INVOICE" gives
     * Invoice, while "OTHER" gives Personal and category stays "OTHER".
     */
    public QuestionCategory getCategoryType(){
        if(category == null){
            return null;
        }
        // category is known to be non-null here, so calling equals on it cannot throw.
        if(category.equals(personal)){
            return QuestionCategory.Personal;
        }else if(category.equals(interest)){
            return QuestionCategory.Interest;
        }else if(category.equals(survey)){
            return QuestionCategory.Survey;
        }else if(category.equals(financial)){
            return QuestionCategory.Financial;
        }else if(category.equals(employee)){
            return QuestionCategory.Employee;
        }else if(category.equals(photo)) {
            return QuestionCategory.Photo;
        }else if(category.equals(passport)){
            return QuestionCategory.Passport;
        }else if(category.equals(eKtp)){
            return QuestionCategory.EKtp;
        }else if(category.equals(bankBook)){
            return QuestionCategory.BankbBook;
        }else if(category.equals(invoice)) {
            return QuestionCategory.Invoice;
        }else if(category.equals(psychometric)) {
            // Psychometric questions are treated as survey questions
            category = survey;
            return QuestionCategory.Survey;
        }else{
            // Fallback for any unrecognised non-null string. A new server category shows up with
            // the personal label in getCategoryName and gets Personal's 50000 weight in
            // getCategoryOrder.
            return QuestionCategory.Personal;
        }
    }

    /**
     * Returns a localized label through Utility's string lookup. Only Personal, Financial,
     * Employee, Invoice and Survey have their own label; a psychometric question reaches Survey. A
     * null category makes getCategoryType return null, and switching on a null enum throws
     * NullPointerException, so category must be set before this is called.
     */
    public String getCategoryName(){
        // Calling getCategoryType here can rewrite a psychometric category to survey, so even this
        // display call can change stored state.
        switch (getCategoryType()){
            case Personal:
                return Utility.getInstance().getString(R.string.question_category_personal);
            case Financial:
                return Utility.getInstance().getString(R.string.question_category_financial);
            case Employee:
                return Utility.getInstance().getString(R.string.question_category_employee);
            case Invoice:
                return Utility.getInstance().getString(R.string.question_category_invoice);
            case Survey:
                return Utility.getInstance().getString(R.string.question_category_survey);
            // Reached by Interest, Photo, Passport, EKtp and BankbBook, which all show the
            // personal label.
            default:
                return Utility.getInstance().getString(R.string.question_category_personal);
        }
    }

    /**
     * The raw priority without any category weight; getCategoryOrder gives the combined value.
     */
    public int getPriority() {
        return priority;
    }

    private int categoryOrder;

    // Sort key: a fixed weight per category plus the question's own priority
    public int getCategoryOrder() {
        // Weights from high to low are Personal 50000, Employee 40000, Financial 30000, Invoice
        // 20000 and Survey 10000. A Personal question with priority 250 gives 50250, an Employee
        // one with 190 gives 40190, and a Financial one with 250 gives 30250. The bands stay apart
        // only while priority is between 0 and 9999: a Survey question with priority 10500 gives
        // 20500 and passes an Invoice question with priority 0.
        switch (getCategoryType()){
            case Personal:
                return priority + 50000;
            case Financial:
                return priority + 30000;
            case Employee:
                return priority + 40000;
            case Invoice:
                return priority + 20000;
            case Survey:
                return priority + 10000;
            // Interest, Photo, Passport, EKtp and BankbBook get no weight, so their key is just
            // priority. With priorities from 0 to 9999 they land below every weighted category. A
            // null category throws here, as in getCategoryName.
            default:
                return priority;
        }
    }

    /**
     * Android's parcel code looks up this public static field by name to rebuild questions,
     * including lists of them read with createTypedArrayList. newArray returns an array of nulls
     * for the framework to fill.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            // Delegates to the protected parcel constructor, so all read order lives in one place.
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten values in exactly the order the parcel constructor reads them, so a new field
     * needs a write here and a read there at the same position. writeValue is used for the boxed
     * Long and Boolean fields so that null can be written, and writeString accepts null strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionId);
        dest.writeString(label);
        dest.writeValue(no);
        dest.writeInt(priority);
        dest.writeString(category);
        dest.writeString(image);
        // writeTypedList stores a null marker for a null list and otherwise writes each Answer
        // through its own writeToParcel without class names. That is why the reading side must
        // supply Answer.CREATOR.
        dest.writeTypedList(answerList);
        // writeParcelable writes the class name before the data, so the reading side needs a class
        // loader that can find Reward. A null reward is written as a null marker and read back as
        // null.
        dest.writeParcelable(reward, flags);
        dest.writeValue(isMandatory);
        // Writes the stored field, not the result of getCategoryOrder.
        dest.writeInt(categoryOrder);

    }

    // Builds a fixed list of sample questions from embedded JSON
    public static List<Question> samplers(){
        // A JSON array of eleven question objects: five PERSONAL, four FINANCIAL and two EMPLOYEE,
        // with priorities of 250, 200, 190 or 180. Each has an answers array with one top-level
        // answer, which may nest further answers as groups, choices, text fields, a date or photo
        // inputs, some with validates rules such as COUNT, MIN, MAX, MIN_LENGTH and MAX_LENGTH.
        // None sends image or isGroupQuestionMandatory, and each sends categoryOrder 0.
        String datas = "[  \n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":722,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":723,\n" +
                "                  \"hint\":\"1. Pastikan kamu diruangan yang terang\\n2. Kartu diletakan di tempat yang rata\\n3. Ambil 3 foto sesuai dengan instruksi dibawah\\n- Seluruh dokumen\\n- Foto lokasi yang tertera nama/alamat/nomor Kartu Keluarga\\n- Foto lokasi yang tertera Nama RT/RW\\n- Pastikan foto Jelas / Tidak Blur\",\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Load Photo\",\n" +
                "                  \"name\":\"Domicile Load Photo\",\n" +
                "                  \"no\":98,\n" +
                "                  \"subType\":\"OTHER\",\n" +
                "                  \"type\":\"PHOTO\",\n" +
                "                  \"validates\":[  \n" +
                "                     {  \n" +
                "                        \"type\":\"COUNT\",\n" +
                "                        \"value\":\"3\"\n" +
                "                     }\n" +
                "                  ]\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":724,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"Description\",\n" +
                "                  \"name\":\"Domicile Description\",\n" +
                "                  \"no\":97,\n" +
                "                  \"subType\":\"MULTILINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":false,\n" +
                "            \"label\":\"Domisili Foto\",\n" +
                "            \"name\":\"Domisili Foto\",\n" +
                "            \"no\":99,\n" +
                "            \"subType\":\"OTHER\",\n" +
                "            \"type\":\"GROUP\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"PERSONAL\",\n" +
                "      \"label\":\"Surat Keterangan Pindah (dari RT/RW atau Kelurahan)\",\n" +
                "      \"no\":100,\n" +
                "      \"questionId\":239,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":10000.0,\n" +
                "         \"scorecard\":20.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":250\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":799,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":800,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"name\":\"No loan\",\n" +
                "                  \"no\":99,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"No loan\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":801,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"name\":\"Loan amount < 1 juta\",\n" +
                "                  \"no\":98,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Loan amount < 1 juta\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":802,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"name\":\"Loan amount 1 to 2 juta\",\n" +
                "                  \"no\":97,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Loan amount 1 to 2 juta\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":803,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"name\":\"Loan amount 2 to 3 juta\",\n" +
                "                  \"no\":96,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Loan amount 2 to 3 juta\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":804,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"name\":\"Loan amount > 3 juta\",\n" +
                "                  \"no\":95,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Loan amount > 3 juta\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":false,\n" +
                "            \"label\":\"Loan amount\",\n" +
                "            \"name\":\"Curent loan amount survey\",\n" +
                "            \"no\":100,\n" +
                "            \"subType\":\"SINGLE\",\n" +
                "            \"type\":\"CHOICE\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"FINANCIAL\",\n" +
                "      \"label\":\"Apakah anda memiliki pinjaman ditempat lain saat ini? Jika Ada berapa total pinjaman?\",\n" +
                "      \"no\":100,\n" +
                "      \"questionId\":269,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":250\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":805,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":806,\n" +
                "                  \"answers\":[  \n" +
                "                     {  \n" +
                "                        \"answerId\":807,\n" +
                "                        \"isRequired\":false,\n" +
                "                        \"name\":\"No default\",\n" +
                "                        \"no\":98,\n" +
                "                        \"subType\":\"SINGLE\",\n" +
                "                        \"type\":\"CHOICE\",\n" +
                "                        \"value\":\"No default\"\n" +
                "                     },\n" +
                "                     {  \n" +
                "                        \"answerId\":808,\n" +
                "                        \"isRequired\":false,\n" +
                "                        \"name\":\"1-3 months ago\",\n" +
                "                        \"no\":97,\n" +
                "                        \"subType\":\"SINGLE\",\n" +
                "                        \"type\":\"CHOICE\",\n" +
                "                        \"value\":\"1-3 months ago\"\n" +
                "                     },\n" +
                "                     {  \n" +
                "                        \"answerId\":809,\n" +
                "                        \"isRequired\":false,\n" +
                "                        \"name\":\"4-6 months ago\",\n" +
                "                        \"no\":96,\n" +
                "                        \"subType\":\"SINGLE\",\n" +
                "                        \"type\":\"CHOICE\",\n" +
                "                        \"value\":\"4-6 months ago\"\n" +
                "                     },\n" +
                "                     {  \n" +
                "                        \"answerId\":810,\n" +
                "                        \"isRequired\":false,\n" +
                "                        \"name\":\"7-12 months ago\",\n" +
                "                        \"no\":95,\n" +
                "                        \"subType\":\"SINGLE\",\n" +
                "                        \"type\":\"CHOICE\",\n" +
                "                        \"value\":\"7-12 months ago\"\n" +
                "                     },\n" +
                "                     {  \n" +
                "                        \"answerId\":811,\n" +
                "                        \"isRequired\":false,\n" +
                "                        \"name\":\"> 12 months ago\",\n" +
                "                        \"no\":94,\n" +
                "                        \"subType\":\"SINGLE\",\n" +
                "                        \"type\":\"CHOICE\",\n" +
                "                        \"value\":\"> 12 months ago\"\n" +
                "                     }\n" +
                "                  ],\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"Late payment\",\n" +
                "                  \"name\":\"Late payment\",\n" +
                "                  \"no\":99,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":812,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"Late payment reason\",\n" +
                "                  \"name\":\"Late payment reason\",\n" +
                "                  \"no\":93,\n" +
                "                  \"subType\":\"SINGLELINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":false,\n" +
                "            \"name\":\"Loan payment behavior survey\",\n" +
                "            \"no\":100,\n" +
                "            \"subType\":\"OTHER\",\n" +
                "            \"type\":\"GROUP\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"FINANCIAL\",\n" +
                "      \"label\":\"Apakah saat ini Anda ada Tunggakan pembayaran pinjaman di tempat lain?\",\n" +
                "      \"no\":100,\n" +
                "      \"questionId\":270,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":250\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":23,\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Average Monthly Income\",\n" +
                "            \"name\":\"Monthly income in PayCheck\",\n" +
                "            \"no\":78,\n" +
                "            \"subType\":\"MONEY\",\n" +
                "            \"type\":\"TEXT\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"FINANCIAL\",\n" +
                "      \"label\":\"What is your average monthly income?\",\n" +
                "      \"no\":86,\n" +
                "      \"questionId\":16,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":4000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":200\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":24,\n" +
                "            \"hint\":\"1. Pastikan kamu diruangan yang terang\\n2. Kartu diletakan di tempat yang rata\\n3. Ambil 3 foto sesuai dengan instruksi dibawah\\n- Seluruh dokumen\\n- Foto lokasi yang tertera nama/alamat/nomor pegawai\\n- Foto lokasi yang tertera penghasilan yang jelas\\n- Pastikan foto Jelas / Tidak Blur\",\n" +
                "            \"isRequired\":false,\n" +
                "            \"label\":\"Please capture foto of your last paycheck\",\n" +
                "            \"name\":\"Capture of paycheck slips\",\n" +
                "            \"no\":77,\n" +
                "            \"subType\":\"OTHER\",\n" +
                "            \"type\":\"PHOTO\",\n" +
                "            \"validates\":[  \n" +
                "               {  \n" +
                "                  \"type\":\"COUNT\",\n" +
                "                  \"value\":\"3\"\n" +
                "               }\n" +
                "            ]\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"FINANCIAL\",\n" +
                "      \"label\":\"Load last photo of your income (paycheck)\",\n" +
                "      \"no\":85,\n" +
                "      \"questionId\":17,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":10000.0,\n" +
                "         \"scorecard\":30.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":200\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":4,\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Date of Birth\",\n" +
                "            \"name\":\"Date of Birth in eKTP\",\n" +
                "            \"no\":96,\n" +
                "            \"subType\":\"BIRTHDAY\",\n" +
                "            \"type\":\"DATE\",\n" +
                "            \"validates\":[  \n" +
                "               {  \n" +
                "                  \"type\":\"MIN\",\n" +
                "                  \"value\":\"1920-01-01\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"type\":\"MAX\",\n" +
                "                  \"value\":\"1999-01-01\"\n" +
                "               }\n" +
                "            ]\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"PERSONAL\",\n" +
                "      \"label\":\"Date of birth listed in eKTP?\",\n" +
                "      \"no\":97,\n" +
                "      \"questionId\":4,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":200\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":17,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":18,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Self Employed\",\n" +
                "                  \"name\":\"Self Employed\",\n" +
                "                  \"no\":83,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Self Employed\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":19,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Government\",\n" +
                "                  \"no\":82,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Government\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":20,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Private\",\n" +
                "                  \"no\":81,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Private\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":21,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Professional\",\n" +
                "                  \"no\":80,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Professional\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Type of Employment\",\n" +
                "            \"name\":\"Type of employment in Paycheck\",\n" +
                "            \"no\":84,\n" +
                "            \"subType\":\"SINGLE\",\n" +
                "            \"type\":\"CHOICE\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"EMPLOYEE\",\n" +
                "      \"label\":\"What is your employment type ?\",\n" +
                "      \"no\":88,\n" +
                "      \"questionId\":14,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":190\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":9,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":732,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"No one\",\n" +
                "                  \"name\":\"No one\",\n" +
                "                  \"no\":100,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"No one\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":733,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"1 Person\",\n" +
                "                  \"name\":\"1 Person\",\n" +
                "                  \"no\":99,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"1 Person\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":734,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"2 Persons\",\n" +
                "                  \"name\":\"2 Persons\",\n" +
                "                  \"no\":98,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"2 Persons\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":735,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"3 Persons\",\n" +
                "                  \"name\":\"3 Persons\",\n" +
                "                  \"no\":97,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"3 Persons\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":736,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"4 Persons\",\n" +
                "                  \"name\":\"4 Persons\",\n" +
                "                  \"no\":96,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"4 Persons\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":737,\n" +
                "                  \"isRequired\":false,\n" +
                "                  \"label\":\"More than 4 Persons\",\n" +
                "                  \"name\":\"More than 4 Persons\",\n" +
                "                  \"no\":95,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"More than 4 Persons\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Number of dependents\",\n" +
                "            \"name\":\"Number of dependents\",\n" +
                "            \"no\":92,\n" +
                "            \"subType\":\"SINGLE\",\n" +
                "            \"type\":\"CHOICE\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"PERSONAL\",\n" +
                "      \"label\":\"How many dependents do you have?\",\n" +
                "      \"no\":95,\n" +
                "      \"questionId\":6,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":190\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":5,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":6,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Married\",\n" +
                "                  \"no\":94,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Married\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":7,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Single\",\n" +
                "                  \"no\":93,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Single\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":8,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"name\":\"Divorced\",\n" +
                "                  \"no\":92,\n" +
                "                  \"subType\":\"SINGLE\",\n" +
                "                  \"type\":\"CHOICE\",\n" +
                "                  \"value\":\"Divorced\"\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Status\",\n" +
                "            \"name\":\"Famlily status in eKTP\",\n" +
                "            \"no\":95,\n" +
                "            \"subType\":\"SINGLE\",\n" +
                "            \"type\":\"CHOICE\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"PERSONAL\",\n" +
                "      \"label\":\"What is your family status?\",\n" +
                "      \"no\":96,\n" +
                "      \"questionId\":5,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":2000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":190\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":25,\n" +
                "            \"hint\":\"1. Pastikan kamu diruangan yang terang\\n2. Kartu diletakan di tempat yang rata\\n3. Pastikan nomor ID dan Muka jelas\",\n" +
                "            \"isRequired\":true,\n" +
                "            \"label\":\"Load Photo of Employer ID\",\n" +
                "            \"name\":\"Capture of Employee ID\",\n" +
                "            \"no\":95,\n" +
                "            \"subType\":\"OTHER\",\n" +
                "            \"type\":\"PHOTO\",\n" +
                "            \"validates\":[  \n" +
                "               {  \n" +
                "                  \"type\":\"COUNT\",\n" +
                "                  \"value\":\"1\"\n" +
                "               }\n" +
                "            ]\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"EMPLOYEE\",\n" +
                "      \"label\":\"Please capture foto your employee ID.\",\n" +
                "      \"no\":95,\n" +
                "      \"questionId\":18,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":10000.0,\n" +
                "         \"scorecard\":20.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":180\n" +
                "   },\n" +
                "   {  \n" +
                "      \"answers\":[  \n" +
                "         {  \n" +
                "            \"answerId\":725,\n" +
                "            \"answers\":[  \n" +
                "               {  \n" +
                "                  \"answerId\":726,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Address\",\n" +
                "                  \"name\":\"Address\",\n" +
                "                  \"no\":98,\n" +
                "                  \"subType\":\"SINGLELINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":727,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"City\",\n" +
                "                  \"name\":\"City\",\n" +
                "                  \"no\":97,\n" +
                "                  \"subType\":\"CITY\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":728,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Kelurahan\",\n" +
                "                  \"name\":\"Kelurahan\",\n" +
                "                  \"no\":96,\n" +
                "                  \"subType\":\"SINGLELINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":729,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Kecamatan\",\n" +
                "                  \"name\":\"Kecamatan\",\n" +
                "                  \"no\":95,\n" +
                "                  \"subType\":\"SINGLELINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":730,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"RT/RW\",\n" +
                "                  \"name\":\"RT/RW\",\n" +
                "                  \"no\":94,\n" +
                "                  \"subType\":\"SINGLELINE\",\n" +
                "                  \"type\":\"TEXT\"\n" +
                "               },\n" +
                "               {  \n" +
                "                  \"answerId\":870,\n" +
                "                  \"isRequired\":true,\n" +
                "                  \"label\":\"Post code\",\n" +
                "                  \"name\":\"Post code\",\n" +
                "                  \"no\":93,\n" +
                "                  \"subType\":\"NUMBER\",\n" +
                "                  \"type\":\"TEXT\",\n" +
                "                  \"validates\":[  \n" +
                "                     {  \n" +
                "                        \"type\":\"MIN_LENGTH\",\n" +
                "                        \"value\":\"5\"\n" +
                "                     },\n" +
                "                     {  \n" +
                "                        \"type\":\"MAX_LENGTH\",\n" +
                "                        \"value\":\"5\"\n" +
                "                     }\n" +
                "                  ]\n" +
                "               }\n" +
                "            ],\n" +
                "            \"isRequired\":false,\n" +
                "            \"name\":\"Address\",\n" +
                "            \"no\":99,\n" +
                "            \"subType\":\"OTHER\",\n" +
                "            \"type\":\"GROUP\"\n" +
                "         }\n" +
                "      ],\n" +
                "      \"category\":\"PERSONAL\",\n" +
                "      \"label\":\"Address of current residency\",\n" +
                "      \"no\":99,\n" +
                "      \"questionId\":240,\n" +
                "      \"reward\":{  \n" +
                "         \"cashback\":10000.0,\n" +
                "         \"scorecard\":5.0\n" +
                "      },\n" +
                "      \"categoryOrder\":0,\n" +
                "      \"priority\":180\n" +
                "   }\n" +
                "]";
        // The anonymous TypeToken subclass captures List<Question> so Gson knows the element type;
        // a raw List type would give generic maps instead of Question objects. Each call parses
        // again and returns new objects, so callers may change the list freely. Absent keys leave
        // boxed fields null and int fields 0. For example, the first element gets questionId 239,
        // category "PERSONAL" and priority 250, so its getCategoryOrder is 50250.
        return new Gson().fromJson(datas, new TypeToken<List<Question>>(){}.getType());
    }
}
