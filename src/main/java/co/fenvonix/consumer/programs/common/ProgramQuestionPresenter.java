/*
 * Loads question lists for ProgramQuestionFragment from ProgramApi and wraps each server question
 * in a display subtype: RecommendationQuestion, OptionalQuestion, UnableQuestion or
 * SuggestedQuestion. Each load turns on the progress state, enqueues a request, and on success or
 * failure turns it off and reports through ProgramQuestionView. The view is held weakly and
 * re-read inside every callback, so a result that arrives after the view is gone is dropped.
 * getQuestions chains two requests, fetching regular questions only when the pre-request check
 * yields nothing answerable.
 */
package co.fenvonix.consumer.programs.common;

import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.CustomerAnswer;
import co.fenvonix.consumer.models.OptionalQuestion;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.SuggestedQuestion;
import co.fenvonix.consumer.models.UnableQuestion;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ProgramQuestionPresenter {

    /**
     * Held weakly so a pending request does not hold the view strongly, which means every callback
     * must check it for null again.
     */
    private WeakReference<ProgramQuestionView> mView;
    /**
     * Used only by getSuggestedQuestions; every other load goes through v2Provider.
     */
    private ProgramApi provider;
    private ProgramApi v2Provider;

    public ProgramQuestionPresenter(ProgramQuestionView view, ProgramApi provider, ProgramApi v2Provider) {
        this.mView = new WeakReference<>(view);
        this.provider = provider;
        this.v2Provider = v2Provider;
    }

    /**
     * The first request always asks for "PRE_REQUEST" and ignores status, which is passed only to
     * the fallback request. Example: status "REQUEST" with no answerable pre-request questions
     * ends in a request for "REQUEST" questions.
     */
    public void getQuestions(final String status, final long serviceType) {
        final ProgramQuestionView view = mView.get();
        if (view == null) {
            return;
        }

        view.show(true);
        v2Provider.getPreTopupQuestions("PRE_REQUEST",
                        serviceType, "PRODUCT",
                        false)
                .enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
                    @Override
                    public void onSuccess(List<Question> questions) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        // Pre-request questions are used only when filtering leaves at least one.
                        // A null or empty response, or one where every question is answered and
                        // verified, falls through to the regular list, and the progress state
                        // stays on during that second request.
                        if (questions != null && questions.size() > 0
                        && getAnswerableTopUpQuestion(questions).size() > 0) {
                            view.show(false);
                            view.onGetQuestionSuccessfully(getAnswerableTopUpQuestion(questions));
                        } else {
                            // no answerable pre-request question, fall back to the regular questions
                            v2Provider.getFenvonixKTAQuestions(status, serviceType,
                            "PRODUCT", false)
                            .enqueue(new FenvonixCallbackV2<List<Question>>(ProgramQuestionPresenter.this.mView) {
                                @Override
                                public void onSuccess(List<Question> questions) {
                                    final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                                    if (view == null) {
                                        return;
                                    }
                                    view.show(false);
                                    // Reorders the list so mandatory questions come first as
                                    // RecommendationQuestion and the rest follow as
                                    // OptionalQuestion, keeping server order within each group.
                                    // Example: A optional, B mandatory and C with a null flag
                                    // become B, A, C.
                                    List<Question> recommendedQuestionList = new ArrayList<>();
                                    List<Question> unRecommendedQuestionList = new ArrayList<>();
                                    for (Question question : questions) {
                                        if (Boolean.TRUE.equals(question.getMandatory())) {
                                            RecommendationQuestion recommendationQuestion = new RecommendationQuestion(question);
                                            // Sets the flag on the wrapper from the source
                                            // question, because the fragment's mandatory count
                                            // reads it from the wrapper.
                                            recommendationQuestion.setMandatory(question.getMandatory());
                                            recommendedQuestionList.add(recommendationQuestion);
                                        } else {
                                            OptionalQuestion unRecommendationQuestion = new OptionalQuestion(question);
                                            unRecommendationQuestion.setMandatory(question.getMandatory());
                                            unRecommendedQuestionList.add(unRecommendationQuestion);
                                        }
                                    }
                                    recommendedQuestionList.addAll(unRecommendedQuestionList);
                                    view.onGetQuestionSuccessfully(recommendedQuestionList);
                                }

                                @Override
                                public void onFail(Call call, FenvonixException throwable) {
                                    final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                                    if (view == null) {
                                        return;
                                    }
                                    view.show(false);
                                    view.onFailure(throwable);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Call call, FenvonixException throwable) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);
                        view.onFailure(throwable);
                    }
                });
    }

    /**
     * Asks for "TOP_UP_PRE_APPROVE" questions and passes the view only the answerable ones, with
     * no fallback request.
     */
    void getQuestionsTopup(long serviceType) {
        final ProgramQuestionView view = mView.get();
        if (view == null) {
            return;
        }

        view.show(true);
        v2Provider.getTopupQuestions("TOP_UP_PRE_APPROVE", serviceType,
                "PRODUCT", true)
                .enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
                    @Override
                    public void onSuccess(List<Question> questions) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);
                        view.onGetQuestionSuccessfully(getAnswerableTopUpQuestion(questions));
                    }

                    @Override
                    public void onFail(Call call, FenvonixException throwable) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);
                        view.onFailure(throwable);
                    }
                });
    }

    /**
     * Keeps the questions that still need the customer, in input order. A question with no
     * customer answers anywhere becomes a RecommendationQuestion, and one with customer answers
     * where at least one is NOT_VERIFIED becomes an UnableQuestion. A question whose customer
     * answers are all in other states is left out. Every question's answer list must be non-null,
     * since it is iterated directly.
     */
    public static List<Question> getAnswerableTopUpQuestion(List<Question> list) {
        List<Question> returnValue = new ArrayList<>();
        boolean isRequireTopUp = false;
        boolean isNotVerifiedQuestion;
        for (Question question : list) {
            // Both flags are reset for each question, so one question's answers never affect the
            // next.
            isNotVerifiedQuestion = false;
            isRequireTopUp = false;
            for (Answer answer : question.getAnswers()) {
                // A top-level answer that carries customer answers is checked directly, and its
                // children are looked at only when it has none. The break below leaves only the
                // customer-answer loop, so later answers are still scanned, but a flag once set is
                // never cleared.
                if (answer.getCustomerAnswers() != null && answer.getCustomerAnswers().size() > 0) {
                    isRequireTopUp = true;
                    for (CustomerAnswer customerAnswer : answer.getCustomerAnswers()) {
                        if ("NOT_VERIFIED".equals(customerAnswer.getStatus())) {
                            isNotVerifiedQuestion = true;
                            break;
                        }
                    }
                } else {
                    if (answer.getAnswers() != null) {
                        outerloop:
                        for (Answer childAnswer : answer.getAnswers()) {
                            if (childAnswer.getCustomerAnswers() != null && childAnswer.getCustomerAnswers().size() > 0) {
                                isRequireTopUp = true;
                                for (CustomerAnswer customerAnswer : childAnswer.getCustomerAnswers()) {
                                    if ("NOT_VERIFIED".equals(customerAnswer.getStatus())) {
                                        isNotVerifiedQuestion = true;
                                        break outerloop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // unanswered questions are recommended, answered ones only stay when not verified
            Question newQuestion = null;
            // Example: answer X has one customer answer with status VERIFIED, and answer Y has
            // none and no children. Only isRequireTopUp is set, so the question is dropped. If X's
            // status were NOT_VERIFIED, the question would become an UnableQuestion; with no
            // customer answers anywhere, it would become a RecommendationQuestion.
            if (isRequireTopUp) {
                if (isNotVerifiedQuestion) {
                    newQuestion = new UnableQuestion(question);
                }
            } else {
                newQuestion = new RecommendationQuestion(question);
            }

            if (newQuestion != null) {
                returnValue.add(newQuestion);
            }
        }
        return returnValue;
    }

    /**
     * Requests the questions for application applId, passing NOT_VERIFIED among the arguments.
     * Every result is wrapped as an UnableQuestion, so tapping any of them opens
     * QuestionInformationActivity.
     */
    public void getRejectedQuestions(final String status, final long applId, long groupId) {
        final ProgramQuestionView view = mView.get();
        if (view == null) {
            return;
        }

        view.show(true);
        v2Provider.getFenvonixKTARejectedQuestions(status, groupId,
                        "PRODUCT", true,
                        "NOT_VERIFIED", true, applId)
                .enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
                    @Override
                    public void onSuccess(List<Question> questions) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);

                        List<Question> returnQuestions = new ArrayList<>();
                        UnableQuestion unableQuestion;
                        for (Question question : questions) {
                            unableQuestion = new UnableQuestion(question);
                            unableQuestion.setMandatory(question.getMandatory());
                            returnQuestions.add(unableQuestion);
                        }
                        view.onGetQuestionSuccessfully(returnQuestions);
                    }

                    @Override
                    public void onFail(Call call, FenvonixException throwable) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);
                        view.onFailure(throwable);
                    }
                });
    }

    /**
     * Uses the provider built with createService rather than v2Provider. The results are wrapped
     * as SuggestedQuestion and go to onGetSuggestedQuestionSuccessfully, which appends them
     * instead of replacing the list.
     */
    public void getSuggestedQuestions(final long applId) {
        final ProgramQuestionView view = mView.get();
        if (view == null) {
            return;
        }

        view.show(true);
        provider.getSuggestedQuestions(0, 1000, false, applId)
                .enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
                    @Override
                    public void onSuccess(List<Question> questions) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);

                        List<Question> returnQuestions = new ArrayList<>();
                        SuggestedQuestion suggestedQuestion;
                        for (Question question : questions) {
                            suggestedQuestion = new SuggestedQuestion(question);
                            suggestedQuestion.setMandatory(question.getMandatory());
                            returnQuestions.add(suggestedQuestion);
                        }
                        view.onGetSuggestedQuestionSuccessfully(returnQuestions);
                    }

                    @Override
                    public void onFail(Call call, FenvonixException throwable) {
                        final ProgramQuestionView view = ProgramQuestionPresenter.this.mView.get();
                        if (view == null) {
                            return;
                        }
                        view.show(false);
                        view.onFailure(throwable);
                    }
                });
    }

    /**
     * Callbacks the presenter drives: show(true) comes before each request, and show(false) comes
     * before every success or failure callback.
     */
    public interface ProgramQuestionView extends BaseView {
        void show(boolean visibility);

        void onGetQuestionSuccessfully(List<Question> questions);

        void onFailure(FenvonixException e);

        void onGetSuggestedQuestionSuccessfully(List<Question> questions);
    }
}
