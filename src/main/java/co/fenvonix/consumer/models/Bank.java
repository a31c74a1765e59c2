package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Bank as the server lists it and as it is stored locally. BankEntity is the requery entity built
 * from this class; queries on Bank.class read BankEntity rows.
 */
@Entity
public abstract class Bank implements Persistable {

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

    public String getName() {
        return name;
    }
}
