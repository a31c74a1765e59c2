/*
 * Shows seven credit data categories as a three-column grid and opens the matching input screen
 * when one is tapped. onCreateView inflates the layout, then sets the grid manager, fills the item
 * list and attaches the adapter. The adapter's click callback receives a position, which a switch
 * maps back to the order used in fillData. Most taps log a page event through AnalyticEngine
 * before starting the activity. onCreateView is overridden, so CreditFragment's layout is not
 * used.
 */
package co.fenvonix.consumer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.models.HomeItem;
import co.fenvonix.consumer.ui.activities.BusinessDataActivity;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.activities.UploadDocumentActivity;
import co.fenvonix.consumer.ui.adapters.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends CreditFragment {
    @BindView(R.id.recycle_view_engagement)
    RecyclerView mRecyclerView;

    private CategoryAdapter gridviewAdapter;
    /**
     * The order of items here defines the positions that the click switch in setDataAdapter relies
     * on.
     */
    private List<HomeItem> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_engagement, container, false);
        ButterKnife.bind(this, view);

        // The order matters: the layout manager and data must be ready before setDataAdapter
        // creates the adapter and attaches it.
        initView();
        fillData();
        setDataAdapter();

        // Logged each time the view is created, so returning to this screen after the view was
        // destroyed logs it again.
        AnalyticEngine.getInstance().page("engagement_pageload");

        return view;
    }

    private void initView() {
        // Three columns, so the seven items fill rows of 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    private void fillData() {
        // The list field outlives the view, so clearing it stops a recreated view from showing
        // duplicate tiles.
        data.clear();
        // Each tile gets a label, an icon and a null third argument.
        data.add(new HomeItem(getResources().getString(R.string.credit_category_personal_data),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_personal_data) , null));
        data.add(new HomeItem(getResources().getString(R.string.credit_category_business_data),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_business_data) , null));
        data.add(new HomeItem(getResources().getString(R.string.credit_category_social_accounts),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_social_accounts) , null));
        data.add(new HomeItem(getResources().getString(R.string.credit_category_survey),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_survey) , null));
        data.add(new HomeItem(getResources().getString(R.string.credit_category_document),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_document) , null));
        data.add(new HomeItem(getString(R.string.credit_category_invoice),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_bill_invoices) , null));
        data.add(new HomeItem(getString(R.string.credit_category_income),
                ContextCompat.getDrawable(getActivity(), R.drawable.creditpage_proof_of_income) , null));
    }

    private void setDataAdapter() {
        gridviewAdapter = new CategoryAdapter(getActivity(), data);
        // The position cases must stay in step with fillData. Inserting a tile there without
        // shifting these cases would open the wrong screen.
        gridviewAdapter.setOnItemClick((view, position) -> {
            switch (position) {
                case 0:
                    AnalyticEngine.getInstance().page("personal_data_pageload");
                    Intent intent = new Intent(getActivity(), CustomerDataActivity.class);
                    // EXTRA_ENGAGEMENT selects which data form CustomerDataActivity shows, and
                    // EXTRA_ENGAGEMENT_TITLE carries the heading, taken from the same string as
                    // the tile label.
                    intent.putExtra("EXTRA_ENGAGEMENT", "PERSONAL_DATA");
                    intent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.credit_category_personal_data));
                    startActivity(intent);
                    break;
                case 1:
                    AnalyticEngine.getInstance().page("shop_pageload");
                    startActivity(new Intent(getActivity(), BusinessDataActivity.class));
                    break;
                // Social accounts, invoices and income log no page event here, unlike the other
                // categories.
                case 2:
                    Intent socialContestIntent = new Intent(getActivity(), CustomerDataActivity.class);
                    socialContestIntent.putExtra("EXTRA_ENGAGEMENT", "SOCIAL_ACCOUNT");
                    socialContestIntent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.credit_category_social_accounts));
                    startActivity(socialContestIntent);
                    break;
                case 3:
                    AnalyticEngine.getInstance().page("survey_pageload");
                    Intent surveyIntent = new Intent(getActivity(), CustomerDataActivity.class);
                    surveyIntent.putExtra("EXTRA_ENGAGEMENT", "PSYCHOMETRIC");
                    surveyIntent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.credit_category_survey));
                    startActivity(surveyIntent);
                    break;
                case 4:
                    AnalyticEngine.getInstance().page("upload_doc_pageload");
                    startActivity(new Intent(getActivity(), UploadDocumentActivity.class));
                    break;
                // The invoice tile sends the PROOF_OF_SPENDING mode.
                case 5:
                    Intent expenseIntent = new Intent(getActivity(), CustomerDataActivity.class);
                    expenseIntent.putExtra("EXTRA_ENGAGEMENT", "PROOF_OF_SPENDING");
                    expenseIntent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.credit_category_invoice));
                    startActivity(expenseIntent);
                    break;
                case 6:
                    Intent incomeIntent = new Intent(getActivity(), CustomerDataActivity.class);
                    incomeIntent.putExtra("EXTRA_ENGAGEMENT", "PROOF_OF_INCOME");
                    incomeIntent.putExtra("EXTRA_ENGAGEMENT_TITLE", getResources().getString(R.string.credit_category_income));
                    startActivity(incomeIntent);
                    // No default case, so any position outside 0 to 6 does nothing.
                    break;
            }
        });
        mRecyclerView.setAdapter(gridviewAdapter);
    }
}
