package co.fenvonix.consumer.database.models;

import java.util.List;
import java.util.Objects;

/**
 * One answer as it is submitted: the answer id with a text value, a phone verification token or
 * files, and an OTP confirmation. Two answers are equal when all of these are equal.
 */
public class RegistrationAnswer {

    private Long answerId;
    private String value;
    private String accountkitToken;
    private List<AnswerFile> answerFileList;
    /** The code that confirms a phone answer, sent with it (VerifyPresenter). */
    private OtpConfirmation otpConfirmation;

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAccountkitToken() {
        return accountkitToken;
    }

    public void setAccountkitToken(String accountkitToken) {
        this.accountkitToken = accountkitToken;
    }

    public List<AnswerFile> getAnswerFileList() {
        return answerFileList;
    }

    public void setAnswerFileList(List<AnswerFile> answerFileList) {
        this.answerFileList = answerFileList;
    }

    public OtpConfirmation getOtpConfirmation() {
        return otpConfirmation;
    }

    public void setOtpConfirmation(OtpConfirmation otpConfirmation) {
        this.otpConfirmation = otpConfirmation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegistrationAnswer)) return false;
        RegistrationAnswer that = (RegistrationAnswer) o;
        return Objects.equals(answerId, that.answerId)
                && Objects.equals(value, that.value)
                && Objects.equals(accountkitToken, that.accountkitToken)
                && Objects.equals(answerFileList, that.answerFileList)
                && Objects.equals(otpConfirmation, that.otpConfirmation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(answerId, value, accountkitToken, answerFileList, otpConfirmation);
    }
}
