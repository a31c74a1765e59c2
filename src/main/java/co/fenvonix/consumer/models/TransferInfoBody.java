/*
 * Holds the disbursement body that Gson writes for a transfer to a bank account: the disbursement
 * type plus the account number, account name, bank name, region code and branch name. It is
 * write-only: six setters fill it and nothing here reads any field back.
 */
package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Disbursement body for a transfer to the user's bank account.
 */
public class TransferInfoBody {

    /**
     * No default is set here, so this stays null until setDisbursementType is called, like the
     * five bank fields below.
     */
    @SerializedName("disbursementType")
    @Expose
    private String disbursementType;

    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;

    @SerializedName("bankAccountName")
    @Expose
    private String bankAccountName;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("bankRegionCode")
    @Expose
    private String bankRegionCode;

    @SerializedName("bankBranchName")
    @Expose
    private String bankBranchName;

    public void setDisbursementType(String disbursementType) {
        this.disbursementType = disbursementType;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankRegionCode(String bankRegionCode) {
        this.bankRegionCode = bankRegionCode;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }
}
