/*
 * Supplies fixed values to the contest ticket adapter: one convertible ticket, an amount of 0 and
 * a balance of "0", with null date, id and cash back. convertable always returns true and
 * setConvertable ignores its argument, so callers must handle the null values returned here.
 */
package co.fenvonix.consumer.models;

import co.fenvonix.consumer.ui.adapters.ContestGetTicketAdapter;

public class SpecialLoanApplication implements ContestGetTicketAdapter.IContestGetTicket {
    @Override
    public Long getDate() {
        return null;
    }
    @Override
    public Long getAmount()
    {
        return 0l;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Integer getConvertableTicket() {
        return 1;
    }

    @Override
    public String getBalance() {
        return "0";
    }

    @Override
    public String getCashBack() {
        return null;
    }

    @Override
    public boolean convertable() {
        return true;
    }

    @Override
    public void setConvertable(boolean convertable) {
        // We leave this empty. Since the SpecialLoanApplication is always convertable
    }
}
