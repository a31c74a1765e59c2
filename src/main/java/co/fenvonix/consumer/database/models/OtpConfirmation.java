package co.fenvonix.consumer.database.models;

/**
 * The code the user typed and the validation code of the OTP request it answers.
 */
public class OtpConfirmation {

    private String otp;
    private String validationCode;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }
}
