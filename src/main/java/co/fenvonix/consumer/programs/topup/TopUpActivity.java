/*
 * Hosts a question fragment for a loan top-up and swaps it for a success alert and a submit button
 * once a ShowTopUpSubmitButton event arrives. onCreateBase starts with the container visible and
 * the button and alert hidden, then copies four intent extras into the fragment's arguments and
 * opens it in child_container. The event handler runs on the main thread and reverses that
 * visibility. Pressing the button returns the application id to the caller and closes the screen.
 */
package co.fenvonix.consumer.programs.topup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.ShowTopUpSubmitButton;
import co.fenvonix.consumer.programs.common.ProgramQuestionFragment;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpActivity extends BaseActivity {
    /**
     * Replaced from the intent in onCreateBase, where it falls back to 0 when the extra is absent;
     * submitTopUp sends it back to the caller.
     */
    private Long applicationId = 0L;
    @BindView(R.id.btnSubmitTopUp)
    Button submitTopUpButton;
    @BindView(R.id.noQuestion)
    AlertView noQuestion;
    @BindView(R.id.child_container)
    FrameLayout questionContainer;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_top_up_question;
    }

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Binding has to happen before the visibility calls below, because the view fields are
        // null until then.
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.program_ocbc_title));

        questionContainer.setVisibility(View.VISIBLE);
        submitTopUpButton.setVisibility(View.GONE);
        noQuestion.setVisibility(View.GONE);

        applicationId = getIntent().getLongExtra("LOAN_APPLICATION_PROGRAM_ID", 0);
        // A fragment already registered under its class-name tag is reused, and a new one is
        // created only when none is found; either way it receives fresh arguments.
        ProgramQuestionFragment questionFragment = (ProgramQuestionFragment) fragmentManager.findFragmentByTag(ProgramQuestionFragment.class.getName());
        if (questionFragment == null) {
            questionFragment = new ProgramQuestionFragment();
        }
        Bundle bundle = new Bundle();

        // Absent long extras become 0 and absent string extras become null in the fragment's
        // arguments.
        bundle.putLong("EXTRA_GROUP_TYPE_ID", getIntent().getLongExtra("EXTRA_GROUP_TYPE_ID", 0));
        bundle.putString("EXTRA_QUESTION_STATUS", getIntent().getStringExtra("EXTRA_QUESTION_STATUS"));
        bundle.putString("EXTRA_TOP_TEXT", getIntent().getStringExtra("EXTRA_TOP_TEXT"));
        bundle.putLong("LOAN_APPLICATION_PROGRAM_ID", getIntent().getLongExtra("LOAN_APPLICATION_PROGRAM_ID", 0));

        questionFragment.setArguments(bundle);
        openFragment(questionFragment, R.id.child_container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopUpSubmitButton(ShowTopUpSubmitButton event) {
        submitTopUpButton.setVisibility(View.VISIBLE);
        noQuestion.show(AlertView.AlertType.SUCCESS, "", getString(R.string.top_up_no_question));
        noQuestion.setVisibility(View.VISIBLE);
        questionContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSubmitTopUp)
    public void submitTopUp() {
        // The id is written onto the launching intent itself, which is returned with result code
        // 987.
        setResult(987, getIntent().putExtra("LOAN_APPLICATION_PROGRAM_ID", applicationId));
        finish();
    }
}
