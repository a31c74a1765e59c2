/*
 * Offers Answer values as auto-complete suggestions. Android runs performFiltering off the UI
 * thread and then publishResults on it. publishResults replaces the shown strings and keeps the
 * matching Answer objects in suggestions, in the same order. Because of that order,
 * getSelectedAnswer(i) returns the Answer behind the i-th shown string. Queries shorter than three
 * characters yield no results and leave the old suggestions in place.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import co.fenvonix.consumer.models.Answer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private List<Answer> original;
    /**
     * Kept parallel to the adapter's string items: index i holds the Answer whose value is the
     * i-th item.
     */
    private List<Answer> suggestions;

    public AutoCompleteAdapter(@NonNull Context context, @LayoutRes int resource, List<Answer> original) {
        super(context, resource);
        this.original = original;
        this.suggestions = new ArrayList<>();
    }

    public Answer getSelectedAnswer(int index) {
        try {
            // An out-of-range index is logged and gives null instead of throwing.
            return suggestions.get(index);
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // For example, "ab" returns empty results, while "abc" matches every value
                // containing "abc", ignoring case and surrounding spaces.
                if (constraint != null && constraint.length() > 2) {
                    ArrayList<Answer> matches = new ArrayList<>();

                    for (Answer category : original) {
                        if (category.getValue().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase()))
                            matches.add(category);
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = matches;
                    filterResults.count = matches.size();
                    return filterResults;
                } else
                    return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Answer> filteredList = (ArrayList<Answer>) results.values;
                // Zero matches or a short query keeps the previous list and only invalidates the
                // dropdown.
                if (results.count > 0) {
                    suggestions = filteredList;
                    // Rebuilding the strings from the same list just stored in suggestions keeps
                    // both in step.
                    clear();
                    if (null != filteredList && filteredList.size() > 0) {
                        for (int i = 0; i < filteredList.size(); i++) {
                            add(filteredList.get(i).getValue());
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
