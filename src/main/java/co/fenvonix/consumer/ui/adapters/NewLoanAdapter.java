/*
 * Feeds an expandable list in which each group row is a header string and its children are the
 * loan categories that the map stores under that header. Every group or child lookup first turns
 * the position into a header, and that header is then used as the key into the map. Each header
 * must therefore have a list in the map, or the child methods hit a null and throw. Group rows
 * show the header text and an up or down arrow matching their expanded state. Child rows show a
 * formatted monthly payment and duration.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.LoanCategory;

import java.util.HashMap;
import java.util.List;

public class NewLoanAdapter extends BaseExpandableListAdapter {

    private List<String> headers;
    private HashMap<String, List<LoanCategory>> map;
    private Context context;

    public NewLoanAdapter(Context context, List<String> headers, HashMap<String, List<LoanCategory>> map) {
        this.context = context;
        this.headers = headers;
        this.map = map;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the position to its header and returns the size of that header's list, so
        // children are counted per header, not per position.
        return map.get(headers.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public LoanCategory getChild(int groupPosition, int childPosition) {
        return map.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups: the first child of every
        // group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = getGroup(groupPosition);
        // A recycled row is kept as it is and only its text and arrow are reset. A new row is
        // inflated from the group layout only when there is nothing to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_new_loan_group, null);
        }
        TextView textView = convertView.findViewById(R.id.text_header);
        textView.setText(groupName);

        ImageView imageView = convertView.findViewById(R.id.image_arrow);
        if(isExpanded) {
            imageView.setImageResource(R.drawable.arrow_up);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.arrow_down);
            imageView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LoanCategory loanCategory = getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_new_loan_item, null);
        }
        // The loan_duration resource is used as a two-argument format: first the monthly payment
        // as a long passed through Utility.formatRp, then the duration as text. The category's
        // settings and monthly payment must both be non-null here.
        String duration = String.format(context.getString(R.string.loan_duration),
                Utility.formatRp(loanCategory.getSettings().getStandardMonthlyPayment().longValue()), String.valueOf(loanCategory.getSettings().getDuration()));
        TextView textItem = convertView.findViewById(R.id.text_item);
        textItem.setText(duration);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
