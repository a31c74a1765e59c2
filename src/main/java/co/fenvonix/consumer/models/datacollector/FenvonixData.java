package co.fenvonix.consumer.models.datacollector;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Data collector table. FenvonixDataEntity is the requery entity built from this class;
 * DBStorage creates its table through Models.
 */
@Entity
public abstract class FenvonixData implements Persistable {

    @Key
    @Generated
    int id;
}
