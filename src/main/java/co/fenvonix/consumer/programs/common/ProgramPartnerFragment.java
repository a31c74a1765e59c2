/*
 * Shows a partner message, taken from the EXTRA_PARTNER_TEXT argument, in the success state of the
 * bound AlertView with an empty title.
 */
package co.fenvonix.consumer.programs.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ProgramPartnerFragment extends Fragment {
  @BindView(R.id.av_container_loader)
  AlertView alertView;

  private String text = "";
  private String answerText = "";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_program_partner, container,
            false);
    ButterKnife.bind(this, view);

    initView();
    return view;
  }

  private void initView() {
    // Bundle.getString returns null for a missing key, so the "" default does not survive when the
    // argument is absent.
    text = getArguments().getString("EXTRA_PARTNER_TEXT");

    alertView.show(AlertView.AlertType.SUCCESS, "", text);
  }
}
