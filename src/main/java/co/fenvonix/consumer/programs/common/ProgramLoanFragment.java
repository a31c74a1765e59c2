/*
 * Lets the user pick a category group from a spinner, pick an item from the matching list, and
 * move on to a terms-and-conditions screen. The host hands over the spinner labels, the
 * label-to-category map, a parent ProgramView and the application id through refreshCategory,
 * which has to run before the view is created because initView builds the spinner from those
 * fields straight away. Fragment arguments set the group type and top-up mode, which choose the
 * texts, the visible sections and whether a salary day must be chosen. Submitting reads the
 * adapter's current selection, then either asks for the missing salary day or opens the next
 * screen with every collected value as extras.
 */
package co.fenvonix.consumer.programs.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.LoanCategory;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.programs.others.TermAndConditionsActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.dialog.DateDialog;
import co.fenvonix.consumer.ui.fragments.BaseFragment;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Loader and error states from ProgramLoanView are shown through the bound AlertView; a failure
 * shows a retry alert with the exception's message.
 */
public class ProgramLoanFragment
    extends BaseFragment implements ProgramLoanPresenter.ProgramLoanView {
  @BindView(R.id.av_container_loader)
  AlertView alertView;
  @BindView(R.id.rv_program_categories)
  RecyclerView recyclerView;
  @BindView(R.id.spinner_categories)
  Spinner snListCategories;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.tv_select_payment)
  TextView tvLoanSelect;
  @BindView(R.id.tv_caution)
  TextView tvContract;
  @BindView(R.id.tv_amount_title)
  TextView tvAmountTitle;
  @BindView(R.id.layout_salary_date)
  View layoutSalaryDate;
  @BindView(R.id.tv_salary_date)
  TextView tvSalaryDate;

  /**
   * Holds the list for the spinner entry now selected; its selected item is read on each submit
   * tap.
   */
  private ProgramLoanAdapter adapter;
  private List<String> categories;
  /**
   * Keyed by spinner label; a label with no entry, or with an empty list, leaves the previously
   * shown items in place.
   */
  private HashMap<String, List<LoanCategory>> map;
  /**
   * Parent screen that receives the chosen category once a submission succeeds.
   */
  private ProgramPresenter.ProgramView view;

  private long programApplicationId;
  private DateDialog dateDialog;

  private long groupTypeId;
  /**
   * Day of the month picked in the date dialog, 1 to 31; 0 means no day has been picked yet, which
   * onSubmitClick checks for group 7.
   */
  private int salaryDate = 0;
  private LoanCategory selectedLoanCategory;
  private ArrayAdapter<String> spinnerArrayAdapter;
  private boolean isTopUp = false;

  @Override
  public void show(boolean show) {
    alertView.show(show);
  }

  @Override
  public void onSuccessfully() {
    // Passes the category captured at the most recent submit tap, not the live adapter selection.
    view.setCategory(selectedLoanCategory);
  }

  @Override
  public void onFailure(FenvonixException e) {
    alertView.show(AlertView.AlertType.RETRY,
        getString(R.string.error_tap_to_retry), e.getErrorMessage());
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_program_loan, container,false);
    ButterKnife.bind(this, view);

    initView();
    return view;
  }

  private void initView() {
    // Defaults to group 1 when the argument is absent, but getArguments itself must be non-null,
    // so the fragment has to be created with an arguments bundle.
    groupTypeId = getArguments().getLong("EXTRA_GROUP_TYPE_ID", 1L);
    isTopUp = getArguments().getBoolean("EXTRA_IS_TOP_UP", false);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);

    adapter = new ProgramLoanAdapter(getActivity(), groupTypeId);
    recyclerView.setAdapter(adapter);

    refreshData();
  }

  private void refreshData() {
    // The same categories list backs the spinner labels and the map lookup, so position i in
    // onItemSelected matches categories.get(i).
    spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_program_loan, categories);
    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    snListCategories.setAdapter(spinnerArrayAdapter);
    snListCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        //set adapter from selected item
        List<LoanCategory> list = map.get(categories.get(i));
        // Skipping empty lists keeps the recycler showing the last non-empty selection instead of
        // going blank.
        if (list != null && !list.isEmpty()) {
          adapter.setItems(list);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    btnSubmit.setVisibility(View.VISIBLE);

    // Top-up mode gets its own button label; otherwise the standard label is shown in upper case.
    if (isTopUp) {
      btnSubmit.setText(R.string.top_up_term_conditions);
    } else {
      btnSubmit.setText(getString(R.string.loan_view_tc).toUpperCase());
    }

    // Groups 1 and 7 hide the caution text and share one payment label, group 5 changes both the
    // amount title and the payment label, and any other id shows the caution text.
    if (groupTypeId == 1L || groupTypeId == 7L) {
      tvContract.setVisibility(View.GONE);
      tvLoanSelect.setText(getString(R.string.program_mitra_dsu_select_payment));

    } else if (groupTypeId == 5L) {
      tvContract.setVisibility(View.GONE);

      tvAmountTitle.setText(R.string.program_graha_sele_title1);
      tvLoanSelect.setText(R.string.program_graha_sele_title2);

    } else {
      tvContract.setVisibility(View.VISIBLE);
      tvLoanSelect.setText(getString(R.string.program_ocbc_select_payment));
    }

    // Only group 7 shows the salary day row, matching the group 7 check in onSubmitClick.
    if (groupTypeId == 7L) {
      layoutSalaryDate.setVisibility(View.VISIBLE);
    } else {
      layoutSalaryDate.setVisibility(View.GONE);
    }

    // The listener is set for every group, but the row can only be tapped while it is visible.
    layoutSalaryDate.setOnClickListener(view -> showDatePicker());
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @OnClick(R.id.btn_submit)
  protected void onSubmitClick() {
    // check if transfer salary is required
    selectedLoanCategory = adapter.getSelectedItem();
    // For example, group 7 with no day picked still has salaryDate 0 and gets the dialog; other
    // groups skip the check and go on with salaryDate 0.
    if(groupTypeId == 7L && salaryDate <= 0){
      showDialog();
    } else {
      openTermAndCondition();
    }
  }

  private void showDialog() {
    // Both callbacks do nothing, so the dialog only informs and the user stays on this screen to
    // pick a day.
    RoundedOkDialog dialog = new RoundedOkDialog(getString(R.string.transfer_salary_date) + " " + getString(R.string.validation_required));
    dialog.setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
      @Override
      public void onFirstButtonClicked(Object o) {

      }

      @Override
      public void onSecondButtonClicked(Object o) {

      }
    });
    dialog.show(getFragmentManager(), this.getClass().getName());
  }

  private void showDatePicker() {
    // The dialog is built once and reused, so its default date is the moment of the first opening
    // and the listener is attached only once.
    if (dateDialog == null) {
      Calendar now = Calendar.getInstance();
      dateDialog = new DateDialog()
          .setDefaultDate(now)
          .setOnDateSetListener((datePicker, year, month, day) -> {
            // Only the day of the month is kept; picking the 25th of any month gives salaryDate 25
            // and the label "25".
            tvSalaryDate.setText(String.valueOf(day));
            salaryDate = day;
          });
    }

    // The isAdded check keeps a quick second tap from showing the same dialog instance again while
    // it is open.
    if (dateDialog != null && !dateDialog.isAdded()) {
      dateDialog.show(getFragmentManager(), "");
    }
  }

  /**
   * Stores references only and does not rebuild the spinner; the values are read when the view is
   * built and at submit time.
   */
  public void refreshCategory(List<String> categories, HashMap<String, List<LoanCategory>> map, ProgramPresenter.ProgramView view, long programApplicationId) {
    this.categories = categories;
    this.map = map;
    this.view = view;
    this.programApplicationId = programApplicationId;
  }

  private void openTermAndCondition() {
    Intent intent = new Intent(getActivity(), TermAndConditionsActivity.class);
    intent.putExtra("EXTRA_LOAN_CATEGORY_NAME", selectedLoanCategory);
    intent.putExtra("LOAN_APPLICATION_PROGRAM_ID", programApplicationId);
    intent.putExtra("EXTRA_GROUP_TYPE_ID", groupTypeId);
    // Groups other than 7 always send 0 here, since the salary row is hidden for them.
    intent.putExtra("EXTRA_SALARY_DATE", salaryDate);
    intent.putExtra("EXTRA_IS_TOP_UP", isTopUp);
    startActivityForResult(intent, 999);
  }
}
