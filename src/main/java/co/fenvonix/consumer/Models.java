package co.fenvonix.consumer;

import co.fenvonix.consumer.models.BankEntity;
import co.fenvonix.consumer.models.CompanyEntity;
import co.fenvonix.consumer.models.datacollector.ContactDataEntity;
import co.fenvonix.consumer.models.datacollector.EmailDataEntity;
import co.fenvonix.consumer.models.datacollector.FenvonixDataEntity;
import co.fenvonix.consumer.models.datacollector.MetaDataEntity;
import co.fenvonix.consumer.models.datacollector.P2PEntity;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {

    /**
     * Registers every entity type the requery store uses. DBStorage builds its tables from this
     * model, so an entity gets a table only if it is added here.
     */
    public static final EntityModel DEFAULT = new EntityModelBuilder("default")
            .addType(ContactDataEntity.$TYPE)
            .addType(FenvonixDataEntity.$TYPE)
            .addType(EmailDataEntity.$TYPE)
            .addType(MetaDataEntity.$TYPE)
            .addType(BankEntity.$TYPE)
            .addType(P2PEntity.$TYPE)
            .addType(CompanyEntity.$TYPE)
            .build();

    private Models() {
    }
}
