/*
 * Turns a flat list of questions into RecyclerView rows, putting a title row before each run of
 * questions of the same class and, in in-progress mode, one extra title at the top.
 * setQuestionList builds realQuestionMap from adapter position to question, with null marking a
 * title row, and counts the titles. getItemCount, getItemViewType and onBindViewHolder all read
 * that map. A title's view type comes from the question at the next position. Clickable item
 * holders pass their bound question to the OnQuestionSelected listener.
 */
package co.fenvonix.consumer.programs.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.ErrorQuestion;
import co.fenvonix.consumer.models.OptionalQuestion;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.SuggestedQuestion;
import co.fenvonix.consumer.models.UnableQuestion;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramQuestionAdapter
        extends RecyclerView.Adapter<
        ProgramQuestionAdapter.ScoreCardBaseHolder> {
    /**
     * View type ids. Each title and each item kind gets its own id. The values only need to be
     * distinct, because onCreateViewHolder and getItemViewType compare them by constant.
     */
    private static final int VIEW_TYPE_UNABLE_TITLE = 1;
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 3;
    private static final int VIEW_TYPE_UNABLE_ITEM = 4;
    private static final int VIEW_TYPE_OPTIONAL_TITLE = 8;
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 6;
    private static final int VIEW_TYPE_IN_PROGRESS_TITLE = 7;
    private static final int VIEW_TYPE_SUGGESTED_TITLE = 10;
    /**
     * Package-private so the inner holders' onClick can read it. While it is null, row clicks do
     * nothing.
     */
    OnQuestionSelected onQuestionSelected;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setQuestionList has built
     * realQuestionMap.
     */
    private List<Question> questionList = new ArrayList<>();

    // adapter position -> question, null for title rows
    private HashMap<Integer, Question> realQuestionMap;

    /**
     * Number of null (title) entries in realQuestionMap. getItemCount adds it to the question
     * count.
     */
    private int titleCount;

    // inprogress
    private boolean isInprogressMode;

    /**
     * The remaining view type ids; they are declared apart from the others but form one set with
     * them.
     */
    private static final int VIEW_TYPE_ERROR_TITLE = 2;
    private static final int VIEW_TYPE_ERROR_ITEM = 5;
    private static final int VIEW_TYPE_SUGGESTED_ITEM = 11;
    private static final int VIEW_TYPE_OPTIONAL_ITEM = 9;
    /**
     * Used for string and colour lookups in onBindViewHolder and as the Glide request context.
     */
    private final Context context;

    public ProgramQuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates one layout per view type. Three title types share the recommend_title layout, and
     * the suggested, optional and recommend items all become a RecommendItemViewHolder.
     * onBindViewHolder later picks its branch from the holder class, not the view type.
     */
    @Override
    public ScoreCardBaseHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_UNABLE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_unable_title, parent, false);
                return new UnableTitleViewHolder(view);
            case VIEW_TYPE_ERROR_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_error_title, parent, false);
                return new ErrorTitleViewHolder(view);
            case VIEW_TYPE_SUGGESTED_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_recommend_title, parent, false);
                return new SuggestedTitleViewHolder(view);
            case VIEW_TYPE_RECOMMEND_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_recommend_title, parent, false);
                return new RecommendTitleViewHolder(view);
            case VIEW_TYPE_OPTIONAL_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_recommend_title, parent, false);
                return new OptionalTitleViewHolder(view);
            case VIEW_TYPE_IN_PROGRESS_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_in_progress_title, parent, false);
                return new InProgressTitleViewHolder(view);
            case VIEW_TYPE_ERROR_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_error_item, parent, false);
                return new ErrorItemViewHolder(view);
            case VIEW_TYPE_UNABLE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_unable_item, parent, false);
                return new UnableItemViewHolder(view);
            case VIEW_TYPE_SUGGESTED_ITEM:
            case VIEW_TYPE_OPTIONAL_ITEM:
            case VIEW_TYPE_RECOMMEND_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_scorecard_recommend_item, parent, false);
                return new RecommendItemViewHolder(view);
        }

        // Reached only for a view type not listed above; getItemViewType returns only ids listed
        // in this switch.
        return new ErrorItemViewHolder(null);
    }

    /**
     * Dispatches on the holder's class. Title rows build "label - count", where the count comes
     * from scanning realQuestionMap for that question class. Item rows look up their question by
     * adapter position.
     */
    @Override
    public void onBindViewHolder(ScoreCardBaseHolder holder, int position) {
        String title = "";
        if (holder instanceof ErrorTitleViewHolder) {
            // For example, with three ErrorQuestion entries the question_count string is formatted
            // with 3 and appended after the error label and " - ".
            title = context.getString(
                    R.string.answer_status_error_in_verification) + " - " +
                    String.format(context.getString(R.string.question_count),
                            getErrorQuestionCount());
            ((ErrorTitleViewHolder) holder).tvTitle.setText(title);
        } else if (holder instanceof UnableTitleViewHolder) {
            title = context.getString(R.string.answer_status_unable_to_verify)
                    + " - " + String.format(
                    context.getString(R.string.question_count),
                    getUnableQuestionCount());
            ((UnableTitleViewHolder) holder).tvTitle.setText(title);
        } else if (holder instanceof RecommendTitleViewHolder) {
            // SRC_ATOP with white keeps the icon's alpha and replaces its colour, so the title
            // icon shows white whatever the drawable's own colours are.
            title = context.getString(R.string.scorecard_mandatory) + " - " +
                    String.format(context.getString(R.string.question_count),
                            getRecommendQuestionCount());
            ((RecommendTitleViewHolder) holder).tvTitle.setText(title);
            ((RecommendTitleViewHolder) holder).imageView.setColorFilter(
                    new PorterDuffColorFilter(
                            ContextCompat.getColor(
                                    ((RecommendTitleViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorWhite),
                            PorterDuff.Mode.SRC_ATOP));
        } else if (holder instanceof OptionalTitleViewHolder) {
            // The optional title also sets a description line that the recommend title does not
            // set.
            title = context.getString(R.string.scorecard_optional) + " - " +
                    String.format(context.getString(R.string.question_count),
                            getOptionalQuestionCount());
            ((OptionalTitleViewHolder) holder).tvDescription.setText(
                    R.string.answer_status_mandatory);
            ((OptionalTitleViewHolder) holder).tvTitle.setText(title);
            ((OptionalTitleViewHolder) holder).imageView.setColorFilter(
                    new PorterDuffColorFilter(
                            ContextCompat.getColor(
                                    ((OptionalTitleViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorWhite),
                            PorterDuff.Mode.SRC_ATOP));
        } else if (holder instanceof SuggestedTitleViewHolder) {
            // The suggested title reuses the scorecard_mandatory label, but its count comes from
            // SuggestedQuestion entries and it shows its own hint as the description.
            title =
                    context.getString(R.string.scorecard_mandatory) + " - " +
                            String.format(
                                    context.getString(R.string.question_count),
                                    getSuggestedQuestionCount());
            ((SuggestedTitleViewHolder) holder).tvDescription.setText(
                    R.string.fenvonix_kta_recommend_hint);
            ((SuggestedTitleViewHolder) holder).tvTitle.setText(title);
            ((SuggestedTitleViewHolder) holder).imageView.setColorFilter(
                    new PorterDuffColorFilter(
                            ContextCompat.getColor(
                                    ((SuggestedTitleViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorWhite),
                            PorterDuff.Mode.SRC_ATOP));
        } else if (holder instanceof ErrorItemViewHolder) {
            // The question is stored on the holder so a later click reports this row's question.
            // Holders are recycled, so it is overwritten on every bind.
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                ((ErrorItemViewHolder) holder).tvTitle.setText(
                        question.getLabel());
                // With no category the icon and tint are cleared.
                if (question.getCategoryType() != null) {
                    ((ErrorItemViewHolder) holder).imageView.setColorFilter(
                            new PorterDuffColorFilter(ContextCompat.getColor(
                                    ((ErrorItemViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorYellow),
                                    PorterDuff.Mode.SRC_ATOP));
                    ((ErrorItemViewHolder) holder).imageView.setImageResource(
                            getImageId(question.getCategoryType()));
                } else {
                    ((ErrorItemViewHolder) holder).imageView.clearColorFilter();
                    ((ErrorItemViewHolder) holder).imageView.setImageDrawable(null);
                }
            }
        } else if (holder instanceof UnableItemViewHolder) {
            // Same steps as the error item, but the icon is tinted red.
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                ((UnableItemViewHolder) holder).tvTitle.setText(
                        question.getLabel());
                // Recycled holders may still carry a previous row's tint and icon, so the else
                // branch resets both when there is no category.
                if (question.getCategoryType() != null) {
                    ((UnableItemViewHolder) holder).imageView.setColorFilter(
                            new PorterDuffColorFilter(ContextCompat.getColor(
                                    ((UnableItemViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorRed),
                                    PorterDuff.Mode.SRC_ATOP));
                    ((UnableItemViewHolder) holder).imageView.setImageResource(
                            getImageId(question.getCategoryType()));
                } else {
                    ((UnableItemViewHolder) holder).imageView.clearColorFilter();
                    ((UnableItemViewHolder) holder).imageView.setImageDrawable(null);
                }
            }
        } else if (holder instanceof RecommendItemViewHolder ||
                holder instanceof OptionalItemViewHolder) {
            // Covers the suggested, optional and recommend items, which all share
            // RecommendItemViewHolder. Unlike the other items, the icon is loaded through Glide.
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                ((RecommendItemViewHolder) holder).tvTitle.setText(
                        question.getLabel());
                if (question.getCategoryType() != null) {
                    ((RecommendItemViewHolder) holder).imageView.setColorFilter(
                            new PorterDuffColorFilter(ContextCompat.getColor(
                                    ((RecommendItemViewHolder) holder
                                    ).imageView.getContext(),
                                    R.color.fenvonixColorTurquoise),
                                    PorterDuff.Mode.SRC_ATOP));
                    // In Glide, dontTransform() removes transformations set before it, so
                    // centerCrop does not apply and the resource is loaded as is, with all disk
                    // caching enabled.
                    RequestOptions options = new RequestOptions().centerCrop()
                            .dontTransform().diskCacheStrategy(
                                    DiskCacheStrategy.ALL);
                    // The load is asynchronous; the image appears after bind returns, cross-fading
                    // in. The turquoise filter set just before stays on the ImageView.
                    GlideApp.with(context).asBitmap().apply(options).load(
                            getImageId(question.getCategoryType())).transition(
                            BitmapTransitionOptions.withCrossFade()).into(
                            ((RecommendItemViewHolder) holder).imageView);
                } else {
                    // Clearing the Glide request first stops a pending load from this holder's
                    // previous binding from setting an icon after the view is emptied.
                    GlideApp.with(context).clear(((RecommendItemViewHolder) holder).imageView);
                    ((RecommendItemViewHolder) holder).imageView.clearColorFilter();
                    ((RecommendItemViewHolder) holder).imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Maps a category to its drawable; BankbBook and Invoice share one. Any other category returns
     * 0. Callers check for null first, because a switch on a null enum throws
     * NullPointerException.
     */
    private int getImageId(Question.QuestionCategory category) {
        int imageId = 0;
        switch (category) {
            case Personal:
                imageId = R.drawable.t_registration_personal;
                break;
            case Employee:
                imageId = R.drawable.t_employee;
                break;
            case Interest:
                imageId = R.drawable.t_registration_interest_colore;
                break;
            case Financial:
                imageId = R.drawable.t_registration_financial_colored;
                break;
            case Passport:
                imageId = R.drawable.t_registration_passport_colored;
                break;
            case Photo:
                imageId = R.drawable.t_registration_photo_colored;
                break;
            case Survey:
                imageId = R.drawable.t_registration_survey_colored;
                break;
            case EKtp:
                imageId = R.drawable.t_ektp;
                break;
            case BankbBook:
            case Invoice:
                imageId = R.drawable.t_bankbook;
                break;
        }
        return imageId;
    }

    /**
     * Returns null for title positions and for any position with no map entry.
     */
    private Question getQuestion(int position) {
        return realQuestionMap.get(position);
    }

    /**
     * After setQuestionList this equals the number of keys in realQuestionMap, since each question
     * and each title gets exactly one position.
     */
    @Override
    public int getItemCount() {
        return (questionList == null ? 0 : questionList.size()) + getTitleCount();
    }

    /**
     * Example: in-progress mode with [E1, E2, U1], where E is ErrorQuestion and U is
     * UnableQuestion, gives 0 null (in-progress title), 1 null (error title), 2 E1, 3 E2, 4 null
     * (unable title), 5 U1. titleCount is 3 and getItemCount is 6.
     */
    public void setQuestionList(List<Question> questionList,
                                boolean isInprogressMode) {
        this.isInprogressMode = isInprogressMode;
        this.questionList = questionList;
        // Resets the counter and the map so each call rebuilds the layout from scratch instead of
        // adding to earlier results.
        titleCount = 0;
        realQuestionMap = new HashMap<>();
        int startCounter = 0;
        // inprogress
        if (isInprogressMode) {
            // Position 0 is the in-progress title; getItemViewType recognises it by this flag and
            // position.
            realQuestionMap.put(startCounter, null);
            titleCount++;
            startCounter++;
        }
        // With a null or empty list only the in-progress title, if any, is produced. In that case
        // getItemCount is 1 or 0.
        if (questionList != null && !questionList.isEmpty()) {
            realQuestionMap.put(startCounter, null);
            startCounter++;
            titleCount++;
            // q starts as the first question, so the first pass of the loop adds no second title;
            // the title for the first run was already added above.
            Question q = questionList.get(0);
            for (int i = 0; i < questionList.size(); i++) {
                // a new question type starts a new title row
                if (!questionList.get(i).getClass().equals(q.getClass())) {
                    // Classes are compared exactly, so a subclass counts as a different type. A
                    // class that reappears after another type gets a further title row.
                    realQuestionMap.put(startCounter, null);
                    startCounter++;
                    titleCount++;
                }
                realQuestionMap.put(startCounter, questionList.get(i));
                startCounter++;
                // q tracks the previous question, so titles mark changes between neighbours rather
                // than one group per class.
                q = questionList.get(i);
            }
        }
    }

    /**
     * A null entry is a title. Position 0 in in-progress mode is the in-progress title; any other
     * title takes its type from the question one position below. In the setQuestionList example,
     * position 4 looks at U1 at position 5 and returns VIEW_TYPE_UNABLE_TITLE.
     */
    @Override
    public int getItemViewType(int position) {
        if (realQuestionMap.get(position) == null) {
            if (isInprogressMode) {
                if (position == 0) {
                    return VIEW_TYPE_IN_PROGRESS_TITLE;
                }
            }
            if (realQuestionMap.get(position + 1) instanceof
                    UnableQuestion) {
                return VIEW_TYPE_UNABLE_TITLE;
            } else if (realQuestionMap.get(position + 1) instanceof ErrorQuestion) {
                return VIEW_TYPE_ERROR_TITLE;
            } else if (realQuestionMap.get(position + 1
            ) instanceof RecommendationQuestion) {
                return VIEW_TYPE_RECOMMEND_TITLE;
            } else if (realQuestionMap.get(position + 1) instanceof OptionalQuestion) {
                return VIEW_TYPE_OPTIONAL_TITLE;
            } else if (realQuestionMap.get(position + 1) instanceof SuggestedQuestion) {
                return VIEW_TYPE_SUGGESTED_TITLE;
            }
        } else {
            if (realQuestionMap.get(position) instanceof UnableQuestion) {
                return VIEW_TYPE_UNABLE_ITEM;
            } else if (realQuestionMap.get(position) instanceof ErrorQuestion) {
                return VIEW_TYPE_ERROR_ITEM;
            } else if (realQuestionMap.get(position) instanceof RecommendationQuestion) {
                return VIEW_TYPE_RECOMMEND_ITEM;
            } else if (realQuestionMap.get(position) instanceof OptionalQuestion) {
                return VIEW_TYPE_OPTIONAL_ITEM;
            } else if (realQuestionMap.get(position) instanceof SuggestedQuestion) {
                return VIEW_TYPE_SUGGESTED_ITEM;
            }
        }
        // Fallback when neither the row nor the row below holds one of the five listed question
        // classes.
        return VIEW_TYPE_UNABLE_TITLE;
    }

    private int getTitleCount() {
        return titleCount;
    }

    /**
     * Scans the whole map on every title bind and counts every entry of the class, not only those
     * in the title's own run.
     */
    private int getErrorQuestionCount() {
        int count = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            if (entry.getValue() instanceof ErrorQuestion) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same scan for UnableQuestion entries, used by the unable title.
     */
    private int getUnableQuestionCount() {
        int count = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            if (entry.getValue() instanceof UnableQuestion) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same scan for RecommendationQuestion entries, used by the recommend title.
     */
    private int getRecommendQuestionCount() {
        int count = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            if (entry.getValue() instanceof RecommendationQuestion) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same scan for OptionalQuestion entries, used by the optional title.
     */
    private int getOptionalQuestionCount() {
        int count = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            if (entry.getValue() instanceof OptionalQuestion) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same scan for SuggestedQuestion entries, used by the suggested title.
     */
    private int getSuggestedQuestionCount() {
        int count = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            if (entry.getValue() instanceof SuggestedQuestion) {
                count++;
            }
        }
        return count;
    }

    /**
     * Can be replaced at any time; onClick reads the field on each click.
     */
    public void setOnQuestionSelected(OnQuestionSelected onQuestionSelected) {
        this.onQuestionSelected = onQuestionSelected;
    }

    /**
     * Single callback used by each clickable item holder, whatever the clicked question's type.
     */
    public interface OnQuestionSelected {
        void onErrorQuestionSelected(Question question);
    }

    /**
     * Looks up the title and description views by id. Layouts without them leave the fields null;
     * only the holders whose layout has the view write to it. question is set only for item rows.
     */
    class ScoreCardBaseHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        Question question;

        ScoreCardBaseHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(
                    R.id.tv_scorecard_title_description);
        }
    }

    /**
     * Registers no click listener, so taps on error rows reach no callback.
     */
    class ErrorItemViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        ErrorItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
        }
    }

    /**
     * On click, passes the question bound in onBindViewHolder to the listener.
     */
    class UnableItemViewHolder extends ScoreCardBaseHolder implements
            View.OnClickListener {
        ImageView imageView;

        UnableItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    /**
     * Shared holder for suggested, optional and recommend items; a click reports the bound
     * question.
     */
    class RecommendItemViewHolder extends ScoreCardBaseHolder implements
            View.OnClickListener {
        ImageView imageView;

        RecommendItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    class OptionalItemViewHolder extends ScoreCardBaseHolder implements
            View.OnClickListener {
        ImageView imageView;

        OptionalItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    /**
     * Title holder whose icon onBindViewHolder tints white.
     */
    class RecommendTitleViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        RecommendTitleViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
        }
    }

    class SuggestedTitleViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        SuggestedTitleViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
        }
    }

    class OptionalTitleViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        OptionalTitleViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_icon);
        }
    }

    /**
     * Error and unable titles use only the base holder's title text.
     */
    class ErrorTitleViewHolder extends ScoreCardBaseHolder {
        ErrorTitleViewHolder(View view) {
            super(view);
        }
    }

    class UnableTitleViewHolder extends ScoreCardBaseHolder {
        UnableTitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * rlRoot is filled by ButterKnife through the generated binding; imageView is looked up by
     * hand.
     */
    class InProgressTitleViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        @BindView(R.id.rl_root) View rlRoot;

        InProgressTitleViewHolder(View itemView) {
            super(itemView);
            // The binding throws if the layout has no rl_root, so this holder works only with a
            // layout that has that id.
            ButterKnife.bind(this, itemView);
            imageView = itemView.findViewById(R.id.img_icon);
        }
    }
}
