/*
 * Lists active partner loan programs as tappable cards. When the screen is created it binds its
 * views and sets the toolbar title, using the SCREEN_TITLE extra when one is present. It then asks
 * MitraProgramsPresenter for active programs. The presenter reports back through the view methods
 * at the bottom: a successful result replaces the list with one card for each recognised program
 * id, and a tap on a card opens ProgramActivity for that id. Loading and error states are shown in
 * the AlertView.
 */
package co.fenvonix.consumer.programs.others;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.programs.common.ActiveProgramResponse;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.List;

public class MitraProgramsActivity extends BaseActivity
    implements MitraProgramsPresenter.MitraProgramsView {

    /**
     * Intent extra key whose value, when present, replaces the default toolbar title.
     */
    public static final String SCREEN_TITLE = "SCREEN_TITLE";

    @BindView(R.id.ll_programs) LinearLayout llPrograms;
    @BindView(R.id.alertView) AlertView alertView;

    private MitraProgramsPresenter presenter;



    @Override protected int getContentLayoutId() {
        return R.layout.activity_mitra_programs;
    }

    @Override protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutId) {
        // Views must be bound before initView, because the presenter calls show(true) at once and
        // that uses alertView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The default title is set first and replaced only when the extra is non-null; an empty
        // string still replaces it.
        setToolbarTitle(getString(R.string.home_menu_newProgram));
        if (getIntent().getStringExtra(SCREEN_TITLE) != null) {
            setToolbarTitle(getIntent().getStringExtra(SCREEN_TITLE));
        }

        presenter = new MitraProgramsPresenter(this, ServiceHelper.createService(ProgramApi.class));
        // The request runs asynchronously; results come back through onSuccessfully, or through
        // showError on failure.
        presenter.getActivePrograms(2L, "ACTIVE");
    }

    /**
     * Maps the program ids 2, 7, 4, 5, 8, 6 and 9 to an icon, title and description, and each
     * card's click opens ProgramActivity with that same id. For example, id 7 makes the Mitra DSU
     * card, and tapping it starts ProgramActivity.newIntent(this, 7).
     */
    private void initProgram(ActiveProgramResponse programResponse){
        MitraItemView view = null;
        if (programResponse.getLoanProgramId() == 2L) {
            view= new MitraItemView(this,
                    R.drawable.ic_program_ocbc,
                    getString(R.string.program_ocbc_title),
                    getString(R.string.program_ocbc_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 2L)));
        } else if (programResponse.getLoanProgramId() == 7L) {
            view= new MitraItemView(this,
                    R.drawable.ic_tifa,
                    getString(R.string.program_mitra_dsu_title),
                    getString(R.string.program_mitra_dsu_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 7L)));
        } else if (programResponse.getLoanProgramId() == 4L) {
            view= new MitraItemView(this,
                    R.drawable.logo_tifa,
                    getString(R.string.program_tifa_title),
                    getString(R.string.program_tifa_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 4L)));
        } else if (programResponse.getLoanProgramId() == 5L) {
            view= new MitraItemView(this,
                    R.drawable.ic_program_graha_sele,
                    getString(R.string.program_inti_software_title),
                    getString(R.string.program_inti_software_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 5L)));
        } else if (programResponse.getLoanProgramId() == 8L) {
            view= new MitraItemView(this,
                    R.drawable.ic_program_ismaya,
                    getString(R.string.program_ismaya_title),
                    getString(R.string.program_ismaya_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 8L)));
        } else if (programResponse.getLoanProgramId() == 6L) {
            view= new MitraItemView(this,
                    R.drawable.ic_program_storeking,
                    getString(R.string.program_storeking_title),
                    getString(R.string.program_storeking_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 6L)));
        } else if (programResponse.getLoanProgramId() == 9L) {
            view= new MitraItemView(this,
                    R.drawable.program_halodoc_logo,
                    getString(R.string.program_halodoc_title),
                    getString(R.string.program_halodoc_description));
            view.setOnClickListener(view1 -> startActivity(ProgramActivity.newIntent(MitraProgramsActivity.this, 9L)));
        }

        // Any id not listed above produces no card and is skipped.
        if (view != null) llPrograms.addView(view);
    }

    @Override
    public void show(boolean visible) {
        alertView.show(visible);
    }

    @Override
    public void onSuccessfully(List<ActiveProgramResponse> response) {
        // Existing cards are removed first, so a repeated load shows each program once instead of
        // adding duplicates.
        llPrograms.removeAllViews();
        for (ActiveProgramResponse programResponse : response) {
            initProgram(programResponse);
        }
    }

    @Override
    public void onFailure(FenvonixException error) {
        // Shows a retry-style alert with the error's message under the tap-to-retry text.
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), error.getErrorMessage());
    }

    @Override
    public void showError(String errorMessage) {
        // Shows an error-style alert with an empty title and only the given message.
        alertView.show(AlertView.AlertType.ERROR, "", errorMessage);
    }
}
