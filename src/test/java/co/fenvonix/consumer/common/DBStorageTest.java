/*
 * Checks that bank entities parsed from JSON with Gson survive a write to the app database and
 * come back through a query on the Bank type with their code and name intact.
 */
package co.fenvonix.consumer.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.fenvonix.consumer.models.Bank;
import co.fenvonix.consumer.models.BankEntity;

@RunWith(RobolectricTestRunner.class)
public class DBStorageTest {

    /** The bank list read from the backend is kept in the app's database and read back by the bank answers. */
    @Test
    public void bankListIsStoredAndReadBack() {
        List<BankEntity> banks = new Gson().fromJson(
                "[{\"code\":\"014\",\"name\":\"BCA\"},{\"code\":\"008\",\"name\":\"Mandiri\"}]",
                new TypeToken<List<BankEntity>>() { }.getType());

        // upsert writes the two rows; the size check below needs exactly two, so it holds only
        // when the store starts with no banks.
        DBStorage.getInstance().getData().upsert(banks);

        List<String> stored = new ArrayList<>();
        for (Bank bank : DBStorage.getInstance().getData().select(Bank.class).get().toList()) {
            // Code and name are joined into one string so each pair is checked as a unit, whatever
            // order the query returns.
            stored.add(bank.getCode() + " " + bank.getName());
        }
        assertEquals(2, stored.size());
        assertEquals(true, stored.contains("014 BCA"));
        assertEquals(true, stored.contains("008 Mandiri"));
    }
}
