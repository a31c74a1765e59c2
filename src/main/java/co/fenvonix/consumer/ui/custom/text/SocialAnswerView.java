/*
 * Presents a social-network login as a question answer and exports the login credential as its
 * value. The answer's subtype picks one handler, which the button click, validation, export and
 * activity-result forwarding all share. The handler reports progress and login state through a
 * callback that switches the button between login and logout styles and shows or hides the
 * progress bar. The host has to pass activity results through onActivityResult for the handler to
 * receive them.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.social.SocialHandler;
import co.fenvonix.consumer.social.facebook.FacebookHandler;
import co.fenvonix.consumer.social.google.GoogleHandler;
import co.fenvonix.consumer.social.instagram.InstagramHandler;
import co.fenvonix.consumer.social.twitter.TwitterHandler;
import co.fenvonix.consumer.ui.custom.question.AnswerView;
import co.fenvonix.ui.button.Button;

import java.util.ArrayList;
import java.util.List;

public class SocialAnswerView extends RelativeLayout implements AnswerView {
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.title) TextView tvTitle;
  @BindView(R.id.label) TextView tvLabel;
  @BindView(R.id.btn_facebook) Button facebookButton;

  private Answer answer;
  private Question question;
  SocialHandler handler;
  private Context context;

  public SocialAnswerView(Context context) {
    super(context);
  }

  /**
   * The question may be null and is passed only to the Google handler.
   */
  public SocialAnswerView(Context context, Answer answer, @Nullable Question question) {
    super(context);

    this.answer = answer;
    this.question = question;
    this.context = context;

    // Binding has to come before the title is set and the callback is wired, because both use
    // bound views.
    ButterKnife.bind(this, inflate(getContext(), R.layout.layout_answer_social, this));

    tvTitle.setText(answer.getSafeLabel());

    initTextAnswerView(answer.getSubType());
  }

  private void initTextAnswerView(String subType) {
    // A null subtype throws from the string switch. An unknown subtype leaves handler null, so
    // clicks do nothing, a required answer fails validation, and export sends a null value.
    switch (subType) {
      case "FACEBOOK":
        handler = new FacebookHandler(context);

        break;
      case "TWITTER":
        handler = new TwitterHandler(context);

        break;
      case "GOOGLE":
        handler = new GoogleHandler(context, question);

        break;
      case "INSTAGRAM":
        handler = new InstagramHandler(context);

        break;

      default:

        break;
    }

    if (handler != null) {
      handler.setSocialProgressCallback(new SocialProgressCallback() {
        @Override public void show(boolean visible) {
          // While loading, the button turns INVISIBLE but keeps its space and the progress bar
          // appears; when loading ends, the bar is GONE and the button comes back.
          if (handler != null) {
            if (visible) {
              facebookButton.setVisibility(INVISIBLE);
              progressBar.setVisibility(VISIBLE);
            } else {
              facebookButton.setVisibility(VISIBLE);
              progressBar.setVisibility(GONE);
            }
          }
        }

        @Override public void onLoginComplete(String name) {
          tvLabel.setText(name);
          // Logged-in state: the label shows the returned name and the button turns into a red
          // logout button.
          facebookButton.setBackgroundColor(context.getResources().getColor(R.color.fenvonixColorRed));
          facebookButton.setText(R.string.question_social_logout);
        }

        @Override public void onLogoutComplete() {
          tvLabel.setText(R.string.question_social_status_logged_out);
          facebookButton.setBackgroundColor(context.getResources().getColor(R.color.fenvonixColorTurquoise));
          facebookButton.setText(R.string.login);
        }
      });
    }
  }

  @OnClick(R.id.btn_facebook) void login() {
    if (handler == null) {
      return;
    }
    // One button toggles the state: when logged out, logout runs first and then login; when logged
    // in, the click only logs out.
    if (!handler.isLoggedIn()) {
      handler.logout();
      handler.login();
    } else {
      handler.logout();
    }
  }

  @Override public ValidationResult validate() {
    // A missing handler counts as an empty credential, so a required answer fails with "<login
    // text> <required text>".
    if (answer.isRequired() && TextUtils.isEmpty(handler == null ? null : handler.getCredential())) {
      return new ValidationResult(0,
          getResources().getString(R.string.login) + " " + getResources().getString(R.string.validation_required));
    }
    return new ValidationResult(1, null);
  }

  @Override public List<RegistrationAnswer> export() {
    // Always holds exactly one answer, even when there is no credential.
    List<RegistrationAnswer> answers = new ArrayList<>();
    RegistrationAnswer registrationAnswer = new RegistrationAnswer();
    registrationAnswer.setAnswerId(answer.getAnswerId());
    registrationAnswer.setValue(handler == null ? null : handler.getCredential());
    answers.add(registrationAnswer);
    return answers;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (handler != null) {
      handler.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public View asView() {
    return this;
  }

  public interface SocialProgressCallback {
    void show(boolean visible);
    void onLoginComplete(String name);
    void onLogoutComplete();
  }
}
