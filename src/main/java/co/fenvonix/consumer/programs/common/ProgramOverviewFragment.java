/*
 * Shows an introduction, a step text, a logo and a list of rules for the loan program picked by
 * the group type argument, and lets the user accept it. Accepting, or a caller invoking retry,
 * asks ProgramOverviewPresenter to register the program. On success the content is hidden and the
 * parent ProgramView set through setView is told to retry; on failure a retry alert appears in the
 * AlertView, which also shows the loader.
 */
package co.fenvonix.consumer.programs.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.ui.adapters.PaymentInstructionAdapter;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProgramOverviewFragment
    extends BaseFragment implements ProgramOverviewPresenter.ProgramOverviewView {
  @BindView(R.id.av_container_loader)
  AlertView alertView;
  @BindView(R.id.rv_instruction)
  RecyclerView recyclerView;
  @BindView(R.id.ll_content)
  LinearLayout layoutContent;
  @BindView(R.id.iv_logo)
  ImageView ivLogo;
  @BindView(R.id.tv_intro)
  TextView tvIntro;
  @BindView(R.id.tv_step)
  TextView tvStep;

  /**
   * The initial 1 is overwritten in initView, where a missing argument gives 0 instead.
   */
  private long groupTypeId = 1L;
  private PaymentInstructionAdapter adapter;
  private ProgramPresenter.ProgramView view;
  private ProgramOverviewPresenter presenter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_program_overview, container, false
    );
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  @Override
  public void show(boolean show) {
    alertView.show(show);
  }

  @Override
  public void onSuccessfully() {
    layoutContent.setVisibility(View.GONE);
    // setView may never have been called, so the parent callback is skipped when no view is set.
    if (view != null) view.retry();
  }

  @Override
  public void onFailure(FenvonixException e) {
    // The response can arrive after the fragment is detached or its views are unbound; returning
    // early avoids getString, which throws on a detached fragment.
    if (alertView == null || !isAdded()) return;
    alertView.show(AlertView.AlertType.RETRY,
        getString(R.string.error_tap_to_retry), e.getErrorMessage());
  }

  @OnClick(R.id.btn_accept)
  protected void onAcceptClick() {
    retry();
  }

  private void initView() {
    // Bundle.getLong without a default returns 0 for a missing key; 0 matches no branch below, so
    // the rules list stays empty.
    groupTypeId = getArguments().getLong("EXTRA_GROUP_TYPE_ID");
    // A new presenter is made each time the view is created, and it holds this fragment only
    // weakly.
    presenter = new ProgramOverviewPresenter(this, ServiceHelper.createService(ProgramApi.class));

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // Starts empty so an unknown group id still gets an adapter, just with no rules.
    List<String> data = new ArrayList<>();

    // Each branch sets the logo, intro, step text and rule array together; ids 4 and 7 share texts
    // and rules and differ only in the logo.
    if (groupTypeId == 1L) {
      ivLogo.setImageResource(R.drawable.new_home_fenvonix_kta_colored);
      tvIntro.setText(getString(R.string.program_fenvonix_kta_intro));
      tvStep.setText(getString(R.string.program_fenvonix_kta_step));
      String[] array = getResources().getStringArray(R.array.program_fenvonix_kta_rule);
      // Arrays.asList gives a fixed-size list backed by the resource array.
      data = Arrays.asList(array);

    } else if (groupTypeId == 2L) {
      ivLogo.setImageResource(R.drawable.ic_program_ocbc);
      tvIntro.setText(getString(R.string.program_ocbc_intro));
      tvStep.setText(getString(R.string.program_ocbc_step));
      String[] array = getResources().getStringArray(R.array.program_ocbc_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 7L) {
      ivLogo.setImageResource(R.drawable.ic_tifa);
      tvIntro.setText(getString(R.string.program_mitra_dsu_intro));
      tvStep.setText(getString(R.string.program_mitra_dsu_step));
      String[] array = getResources().getStringArray(R.array.program_mitra_dsu_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 5L) {
      ivLogo.setImageResource(R.drawable.ic_program_graha_sele);
      tvIntro.setText(getString(R.string.program_inti_software_intro));
      tvStep.setText(getString(R.string.program_inti_software_step));
      String[] array = getResources().getStringArray(R.array.program_inti_software_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 8L) {
      ivLogo.setImageResource(R.drawable.ic_program_ismaya);
      tvIntro.setText(getString(R.string.program_ismaya_intro));
      tvStep.setText(getString(R.string.program_ismaya_step));
      String[] array = getResources().getStringArray(R.array.program_ismaya_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 4L) {
      ivLogo.setImageResource(R.drawable.logo_tifa);
      tvIntro.setText(getString(R.string.program_mitra_dsu_intro));
      tvStep.setText(getString(R.string.program_mitra_dsu_step));
      String[] array = getResources().getStringArray(R.array.program_mitra_dsu_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 6L) {
      ivLogo.setImageResource(R.drawable.ic_program_storeking);
      tvIntro.setText(getString(R.string.program_storeking_intro));
      tvStep.setText(getString(R.string.program_storeking_step));
      String[] array = getResources().getStringArray(R.array.program_storeking_rule);
      data = Arrays.asList(array);

    } else if (groupTypeId == 9L) {
      ivLogo.setImageResource(R.drawable.program_halodoc_logo);
      tvIntro.setText(getString(R.string.program_halodoc_intro));
      tvStep.setText(getString(R.string.program_halodoc_step));
      String[] array = getResources().getStringArray(R.array.program_halodoc_rule);
      data = Arrays.asList(array);

    }

    adapter = new PaymentInstructionAdapter(data);
    recyclerView.setAdapter(adapter);
  }

  public void setView(ProgramPresenter.ProgramView view) {
    this.view = view;
  }

  /**
   * Public so the host can send the request again after a failure; it uses the id read in
   * initView, so the view must have been created first.
   */
  public void retry() {
    presenter.submitLoan(groupTypeId);
  }
}
