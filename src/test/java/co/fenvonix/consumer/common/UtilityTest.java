/*
 * Checks the Utility helpers one value at a time: money formatting and parsing, dates read in two
 * layouts, and phone, email and text validation.
 */
package co.fenvonix.consumer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money, date and contact rules that the answer views and the payment screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void moneyIsShownWithDotGroupsAndReadBackFromPages() {
        assertEquals("Rp 1.500.000", Utility.formatRp(1500000L));
        assertEquals("999", Utility.formatCurrency(999L));
        // Dots are read as thousands groups, so "Rp 1.234.567" gives 1234567.0.
        assertEquals(1234567.0, Utility.toRpDouble("Rp 1.234.567"), 0.0);
        // Here the comma is the decimal mark and the space after "Rp" may be missing: "Rp10.500,5"
        // gives 10500.5.
        assertEquals(10500.5, Utility.toRpDouble("Rp10.500,5"), 0.0);
        assertEquals("1500000", Utility.getMoney("1,500,000"));
    }

    @Test
    public void datesAreReadInBothShapesAndUnreadableTextGivesNull() {
        // The day-first form with slashes and the year-first form with dashes must land on the
        // same instant; Calendar months are zero-based, hence the APRIL constant.
        Calendar shown = Utility.toTime("17/04/2018");
        Calendar stored = Utility.toTime("2018-04-17");
        assertEquals(shown.getTimeInMillis(), stored.getTimeInMillis());
        assertEquals(Calendar.APRIL, shown.get(Calendar.MONTH));
        assertNull(Utility.toTime("not a date"));
        assertNull(Utility.toTime(""));
        assertEquals("", Utility.toMMMYYYY(null));
    }

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(Utility.isValidPhoneNumber("0812-3456-789"));
        assertFalse(Utility.isValidPhoneNumber("   "));
        assertFalse(Utility.isValidPhoneNumber("call me"));
        // The leading 0 and both dashes are dropped, leaving ten digits.
        assertEquals("8123456789", Utility.trimPhone("0812-3456-789"));
        assertTrue(Utility.isValidEmail("budi@example.co.id"));
        assertFalse(Utility.isValidEmail("budi@"));
        assertFalse(Utility.isValidText(" "));
    }
}
