package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;

/**
 * Company as the server lists it. CompanyEntity is the requery entity built from this class and
 * reads and writes these fields through its proxy.
 */
@Entity
public abstract class Company {

    @Key
    @Generated
    int id;

    @SerializedName("code")
    @Expose
    String code;

    @SerializedName("name")
    @Expose
    String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
