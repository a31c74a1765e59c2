/*
 * Gson model of one active loan program that also serves as a home grid item. Fields bind to JSON
 * keys through @SerializedName and @Expose. The plain string getters turn null into an empty
 * string, while the IHomeGridItem methods read the raw fields and derive availability from status.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.models.IHomeGridItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveProgramResponse implements IHomeGridItem {
    /**
     * Boxed Long, so an absent id can stay null, unlike the primitive productId, which reads 0
     * when unset.
     */
    @SerializedName("loanProgramId")
    @Expose
    private Long loanProgramId;
    @SerializedName("productId")
    @Expose
    private long productId;
    @SerializedName("programCode")
    @Expose
    private String programCode;
    @SerializedName("programName")
    @Expose
    private String programName;
    @SerializedName("supportedCities")
    @Expose
    private String supportedCities;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The loanProgramId
     */
    public Long getLoanProgramId() {
      return loanProgramId;
    }

    /**
     * @param loanProgramId The loanProgramId
     */
    public void setLoanProgramId(Long loanProgramId) {
      this.loanProgramId = loanProgramId;
    }

    /**
     * @return The productId
     */
    public long getProductId() {
      return productId;
    }

    /**
     * @param productId The productId
     */
    public void setProductId(long productId) {
      this.productId = productId;
    }

    /**
     * @return The programCode
     */
    public String getProgramCode() {
      // Null maps to "" so callers can use the value without a null check; the other string
      // getters follow the same pattern.
      return programCode == null ? "" : programCode;
    }

    /**
     * @param programCode The programCode
     */
    public void setProgramCode(String programCode) {
      this.programCode = programCode;
    }

    /**
     * @return The programName
     */
    public String getProgramName() {
      return programName == null ? "" : programName;
    }

    /**
     * @param programName The programName
     */
    public void setProgramName(String programName) {
      this.programName = programName;
    }

    /**
     * @return The supportedCities
     */
    public String getSupportedCities() {
      return supportedCities == null ? "" : supportedCities;
    }

    /**
     * @param supportedCities The supportedCities
     */
    public void setSupportedCities(String supportedCities) {
      this.supportedCities = supportedCities;
    }

    public String getStatus() {
        return status == null? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
       *
       * @return
       *     title of the program
       */
      @Override
      public String getTitle() {
        // Returns the raw programName, so this can be null where getProgramName would give "".
        return programName;
      }

      /**
       *
       * @return
       *     availability status of the program
       */
      @Override
      public Boolean getAvailable() {
        // True only for an exact, case-sensitive "ACTIVE"; a null status or any other value, such
        // as "active", gives false.
        return "ACTIVE".equals(status);
      }

    /**
     *
     * @return
     *     product code of the program
     */
    @Override
    public String getProductCode() {
        // Returns the raw programCode, which can be null, unlike getProgramCode.
        return programCode;
    }

    }
