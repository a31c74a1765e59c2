package co.fenvonix.consumer.models.datacollector;

import io.requery.Entity;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Data collector table. P2PEntity is the requery entity built from this class;
 * DBStorage creates its table through Models.
 */
@Entity
public abstract class P2P implements Persistable {

    @Key
    @Generated
    int id;
}
