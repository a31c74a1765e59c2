package co.fenvonix.consumer.models.datacollector;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Data collector table. ContactDataEntity is the requery entity built from this class;
 * DBStorage creates its table through Models.
 */
@Entity
public abstract class ContactData implements Persistable {

    @Key
    @Generated
    int id;
}
