package co.fenvonix.consumer.common;

import android.content.Context;

import co.fenvonix.consumer.Models;
import co.fenvonix.consumer.models.CompanyEntity;

import io.requery.Persistable;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import java.util.List;

public class DBStorage {

    private EntityDataStore<Persistable> dataStore;
    private List<CompanyEntity> companyList;

    private static DBStorage sInstance;

    private DBStorage(Context context) {

        if (dataStore == null) {
            // The database is named "fenvonix_db" at schema version 2. CREATE_NOT_EXISTS only
            // creates missing tables and leaves existing ones as they are.
            DatabaseSource source = new DatabaseSource(context,
                    Models.DEFAULT,
                    "fenvonix_db",
                    2);
            source.setTableCreationMode(TableCreationMode.CREATE_NOT_EXISTS);
            Configuration configuration = source.getConfiguration();
            dataStore = new EntityDataStore<>(configuration);
        }
    }

    /**
     * Must run before getInstance. Calling it again replaces the instance and opens a new data
     * store.
     */
    public static void init(Context context) {
        sInstance = new DBStorage(context);
    }

    public static DBStorage getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }

        return sInstance;
    }

    public EntityDataStore<Persistable> getData() {
        return dataStore;
    }

    /**
     * Kept only in memory, not written to the database, so it is null until set and lost with the
     * process.
     */
    public void saveCachedData(List<CompanyEntity> data) {
        companyList = data;
    }

    public List<CompanyEntity> getCompanyList() {
        return companyList;
    }
}
