/*
 * Shows scorecard questions in a RecyclerView as sections: an optional in-progress banner, then a
 * title row each time the question subclass changes, each title followed by that run of questions.
 * setQuestionList must run first, because it builds realQuestionMap and titleCount, which
 * getItemCount, getItemViewType, getQuestion and the three count methods read. getItemViewType
 * picks one of seven row types from that map, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills titles with per-kind counts and fills items with a label and a tinted
 * category icon. Tapping an item row hands its bound question to the OnQuestionSelected listener.
 */
package co.fenvonix.consumer.ui.adapters;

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
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.RecommendationQuestion;
import co.fenvonix.consumer.models.UnableQuestion;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.ScoreCardBaseHolder> {

    /**
     * Row types: 1–3 and 7 are title rows, and 4–6 are question rows. getItemViewType returns them
     * and onCreateViewHolder switches on them, so each value must stay distinct.
     */
    private static final int VIEW_TYPE_UNABLE_TITLE = 1;
    private static final int VIEW_TYPE_ERROR_TITLE = 2;
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 3;
    private static final int VIEW_TYPE_UNABLE_ITEM = 4;
    private static final int VIEW_TYPE_ERROR_ITEM = 5;
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 6;
    private static final int VIEW_TYPE_IN_PROGRESS_TITLE = 7;

    /**
     * Replaced wholesale by setQuestionList. It starts empty so getItemCount is 0 before any list
     * is set, and if it becomes null, getItemCount counts it as zero questions.
     */
    List<Question> questionList = new ArrayList<>();
    private final Context context;
    /**
     * Read at click time by the item holders, so it can be set or changed after rows are bound;
     * while null, taps do nothing.
     */
    OnQuestionSelected onQuestionSelected;

    /**
     * Number of title rows, including the in-progress banner; each setQuestionList call resets and
     * recounts it.
     */
    private int titleCount;
    // Adapter position -> question; null entries are section titles
    private HashMap<Integer, Question> realQuestionMap;
    /**
     * When true, position 0 is the in-progress banner whatever questions follow.
     */
    private boolean isInprogressMode;

    public ScoreCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout for the row type without attaching it to parent, leaving attachment to
     * RecyclerView. getItemViewType only returns the seven declared types, so it never leads to
     * the default branch.
     */
    @Override
    public ScoreCardBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScoreCardBaseHolder mViewHolder;
        switch (viewType) {
            case VIEW_TYPE_UNABLE_TITLE:
                View unableTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_unable_title, parent, false);
                mViewHolder = new UnableTitleViewHolder(unableTitleView);
                break;
            case VIEW_TYPE_ERROR_TITLE:
                View errorTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_error_title, parent, false);
                mViewHolder = new ErrorTitleViewHolder(errorTitleView);
                break;
            case VIEW_TYPE_RECOMMEND_TITLE:
                View recommendTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_recommend_title, parent, false);
                mViewHolder = new RecommendTitleViewHolder(recommendTitleView);
                break;
            case VIEW_TYPE_UNABLE_ITEM:
                View unReadableItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_unable_item, parent, false);
                mViewHolder = new UnableItemViewHolder(unReadableItemView);
                break;
            case VIEW_TYPE_ERROR_ITEM:
                View unClearItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_error_item, parent, false);
                mViewHolder = new ErrorItemViewHolder(unClearItemView);
                break;
            case VIEW_TYPE_RECOMMEND_ITEM:
                View recommendItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_recommend_item, parent, false);
                mViewHolder = new RecommendItemViewHolder(recommendItemView);
                break;
            case VIEW_TYPE_IN_PROGRESS_TITLE:
                View inProgressItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_scorecard_in_progress_title, parent, false);
                mViewHolder = new InProgressTitleViewHolder(inProgressItemView);
                break;
            default:
                mViewHolder = new ErrorItemViewHolder(null);
                break;
        }
        return mViewHolder;
    }

    /**
     * Chooses the binding by holder class, which onCreateViewHolder fixed from the row type. Title
     * rows ignore position and show a total for their kind, while item rows look up their question
     * by position. The in-progress banner matches no branch and keeps its inflated content.
     */
    @Override
    public void onBindViewHolder(ScoreCardBaseHolder holder, int position) {
        if (holder instanceof ErrorTitleViewHolder) {
            // The count covers every ErrorQuestion in the map, not only the rows under this title:
            // with [Error, Unable, Error], both error titles read 2.
            String errorTitle = context.getString(R.string.answer_status_error_in_verification) + " - " + String.format(context.getString(R.string.question_count), getErrorQuestionCount());
            ((ErrorTitleViewHolder) holder).tvTitle.setText(errorTitle);
        } else if (holder instanceof UnableTitleViewHolder) {
            String unableTitle = context.getString(R.string.answer_status_unable_to_verify) + " - " + String.format(context.getString(R.string.question_count), getUnableQuestionCount());
            ((UnableTitleViewHolder) holder).tvTitle.setText(unableTitle);
        } else if (holder instanceof RecommendTitleViewHolder) {
            RecommendTitleViewHolder recommendTitleViewHolder = (RecommendTitleViewHolder) holder;
            String recommendTitle = context.getString(R.string.scorecard_recommend_question) + " - " + String.format(context.getString(R.string.question_count), getRecommendQuestionCount());
            recommendTitleViewHolder.tvTitle.setText(recommendTitle);
            // SRC_ATOP paints the white colour over the icon's opaque pixels only, so the icon
            // keeps its shape.
            recommendTitleViewHolder.imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(recommendTitleViewHolder.imageView.getContext(), R.color.fenvonixColorWhite), PorterDuff.Mode.SRC_ATOP));

        } else if (holder instanceof ErrorItemViewHolder) {
            Question question = getQuestion(position);
            // Assigned before the null check so a recycled holder never keeps, and later reports,
            // the question of a row it showed earlier.
            holder.question = question;
            if (question != null) {
                ErrorItemViewHolder errorItemViewHolder = (ErrorItemViewHolder) holder;
                errorItemViewHolder.tvTitle.setText(question.getLabel());
                // With no category the tint and icon are cleared.
                if (question.getCategoryType() != null) {
                    errorItemViewHolder.imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(errorItemViewHolder.imageView.getContext(), R.color.fenvonixColorYellow), PorterDuff.Mode.SRC_ATOP));
                    errorItemViewHolder.imageView.setImageResource(getImageId(question.getCategoryType()));
                } else {
                    errorItemViewHolder.imageView.clearColorFilter();
                    errorItemViewHolder.imageView.setImageDrawable(null);
                }
            }

        } else if (holder instanceof UnableItemViewHolder) {
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                UnableItemViewHolder unableItemViewHolder = (UnableItemViewHolder) holder;
                unableItemViewHolder.tvTitle.setText(question.getLabel());
                if (question.getCategoryType() != null) {
                    unableItemViewHolder.imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(unableItemViewHolder.imageView.getContext(), R.color.fenvonixColorRed), PorterDuff.Mode.SRC_ATOP));
                    unableItemViewHolder.imageView.setImageResource(getImageId(question.getCategoryType()));
                } else {
                    unableItemViewHolder.imageView.clearColorFilter();
                    unableItemViewHolder.imageView.setImageDrawable(null);
                }
            }
        } else if (holder instanceof RecommendItemViewHolder) {
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                RecommendItemViewHolder recommendItemViewHolder = (RecommendItemViewHolder) holder;
                recommendItemViewHolder.tvTitle.setText(question.getLabel());
                if (question.getCategoryType() != null) {
                    recommendItemViewHolder.imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(recommendItemViewHolder.imageView.getContext(), R.color.fenvonixColorTurquoise), PorterDuff.Mode.SRC_ATOP));
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    GlideApp
                            .with(context)
                            .asBitmap()
                            .apply(options)
                            .load(getImageId(question.getCategoryType()))
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(recommendItemViewHolder.imageView);
                } else {
                    // Clearing the Glide request first stops a load started for an earlier
                    // question from landing in this recycled view after its image is removed.
                    GlideApp.with(context).clear(recommendItemViewHolder.imageView);
                    recommendItemViewHolder.imageView.clearColorFilter();
                    recommendItemViewHolder.imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Maps a category to its icon resource. BankbBook and Invoice share one drawable, and any
     * category without a case, Psychometric among them, yields 0.
     */
    private int getImageId(Question.QuestionCategory category) {
        int imageId = 0;
        switch (category) {
            case Personal: {
                imageId = R.drawable.t_registration_personal;
                break;
            }
            case Interest: {
                imageId = R.drawable.t_registration_interest_colore;
                break;
            }
            case Survey: {
                imageId = R.drawable.t_registration_survey_colored;
                break;
            }
            case Financial: {
                imageId = R.drawable.t_registration_financial_colored;
                break;
            }
            case Employee: {
                imageId = R.drawable.t_employee;
                break;
            }
            case Photo: {
                imageId = R.drawable.t_registration_photo_colored;
                break;
            }
            case Passport: {
                imageId = R.drawable.t_registration_passport_colored;
                break;
            }
            case EKtp: {
                imageId = R.drawable.t_ektp;
                break;
            }
            case BankbBook:
            case Invoice: {
                imageId = R.drawable.t_bankbook;
                break;
            }
            default: {
                break;
            }
        }

        return imageId;
    }

    /**
     * Returns null for title positions and for positions not in the map. It needs setQuestionList
     * to have created the map.
     */
    private Question getQuestion(int position) {
        return realQuestionMap.get(position);
    }

    @Override
    public int getItemCount() {
        // Every question and every title owns exactly one map key, so this equals
        // realQuestionMap's size. With in-progress mode on and an empty list, it is 1: the banner
        // alone.
        return (questionList == null ? 0 : questionList.size()) + getTitleCount();
    }

    /**
     * Lays out positions in one pass: the banner if in progress, one title before the first
     * question, and another title wherever a question's runtime class differs from the one before
     * it. Example with in-progress on and [ErrorA, ErrorB, UnableC]: 0 banner, 1 title, 2 A, 3 B,
     * 4 title, 5 C, so titleCount is 3 and getItemCount is 6. Classes are not grouped first, so
     * [Error, Unable, Error] produces three section titles.
     */
    public void setQuestionList(List<Question> questionList, boolean isInprogressMode) {
        this.isInprogressMode = isInprogressMode;
        this.questionList = questionList;
        int startIndex = 0;
        titleCount = 0;
        realQuestionMap = new HashMap<>();

        if (isInprogressMode) {
            realQuestionMap.put(startIndex, null);
            startIndex++;
            titleCount++;
        }
        // A null or empty list adds no section title, leaving only the banner if in progress.
        if (questionList != null && !questionList.isEmpty()) {
            realQuestionMap.put(startIndex, null);
            startIndex++;
            titleCount++;
            // Seeding with the first question makes i = 0 compare it with itself, so no second
            // title is added ahead of it.
            Question previousQuestion = questionList.get(0);
            for (int i = 0; i < questionList.size(); i++) {
                if (!questionList.get(i).getClass().equals(previousQuestion.getClass())) {
                    realQuestionMap.put(startIndex, null);
                    startIndex++;
                    titleCount++;
                }
                realQuestionMap.put(startIndex, questionList.get(i));
                startIndex++;
                previousQuestion = questionList.get(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a title; get also returns null for positions beyond the map.
        if (realQuestionMap.get(position) == null) {
            // Only position 0 can be the banner, since setQuestionList puts it there and nowhere
            // else.
            if (isInprogressMode) {
                if (position == 0) {
                    return VIEW_TYPE_IN_PROGRESS_TITLE;
                }
            }
            // A title's type comes from the question at the next position.
            if (realQuestionMap.get(position + 1) instanceof UnableQuestion) {
                return VIEW_TYPE_UNABLE_TITLE;
            } else if (realQuestionMap.get(position + 1) instanceof ErrorQuestion) {
                return VIEW_TYPE_ERROR_TITLE;
            } else if (realQuestionMap.get(position + 1) instanceof RecommendationQuestion) {
                return VIEW_TYPE_RECOMMEND_TITLE;
            }
        } else {
            if (realQuestionMap.get(position) instanceof UnableQuestion) {
                return VIEW_TYPE_UNABLE_ITEM;
            } else if (realQuestionMap.get(position) instanceof ErrorQuestion) {
                return VIEW_TYPE_ERROR_ITEM;
            } else if (realQuestionMap.get(position) instanceof RecommendationQuestion) {
                return VIEW_TYPE_RECOMMEND_ITEM;
            }
        }
        // Reached for a title whose next entry, or a question whose class, is none of the three
        // subclasses; such rows render as an unable title.
        return VIEW_TYPE_UNABLE_TITLE;
    }

    public int getTitleCount() {
        return titleCount;
    }

    /**
     * Scans every map entry on each call. Title entries are null and fail instanceof, so only
     * questions are counted.
     */
    public int getErrorQuestionCount() {
        int errorCount = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            Question question = entry.getValue();
            if (question instanceof ErrorQuestion) {
                errorCount++;
            }
        }
        return errorCount;
    }

    /**
     * Same scan as getErrorQuestionCount, counting UnableQuestion entries instead.
     */
    public int getUnableQuestionCount() {
        int unableCount = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            Question question = entry.getValue();
            if (question instanceof UnableQuestion) {
                unableCount++;
            }
        }
        return unableCount;
    }

    /**
     * Same scan as getErrorQuestionCount, counting RecommendationQuestion entries instead.
     */
    public int getRecommendQuestionCount() {
        int recommendCount = 0;
        for (Map.Entry<Integer, Question> entry : realQuestionMap.entrySet()) {
            Question question = entry.getValue();
            if (question instanceof RecommendationQuestion) {
                recommendCount++;
            }
        }
        return recommendCount;
    }

    public void setOnQuestionSelected(OnQuestionSelected onQuestionSelected) {
        this.onQuestionSelected = onQuestionSelected;
    }

    /**
     * Title holders carry only tvTitle from the base holder, and onBindViewHolder sets its text.
     */
    class UnableTitleViewHolder extends ScoreCardBaseHolder {

        UnableTitleViewHolder(View view) {
            super(view);
        }
    }

    class ErrorTitleViewHolder extends ScoreCardBaseHolder {

        ErrorTitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds the header icon, which onBindViewHolder tints white.
     */
    class RecommendTitleViewHolder extends ScoreCardBaseHolder {
        ImageView imageView;

        RecommendTitleViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_icon);
        }
    }

    /**
     * Holds the icon that onBindViewHolder tints yellow or clears.
     */
    class ErrorItemViewHolder extends ScoreCardBaseHolder implements View.OnClickListener {
        ImageView imageView;

        ErrorItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    /**
     * Error, unable and recommendation rows all report through onErrorQuestionSelected.
     */
    class UnableItemViewHolder extends ScoreCardBaseHolder implements View.OnClickListener {
        ImageView imageView;

        UnableItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    /**
     * Loads its icon through Glide, unlike the other item holders, so a rebind without a category
     * must clear the pending load as onBindViewHolder does.
     */
    class RecommendItemViewHolder extends ScoreCardBaseHolder implements View.OnClickListener {
        ImageView imageView;

        RecommendItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onQuestionSelected != null) {
                onQuestionSelected.onErrorQuestionSelected(question);
            }
        }
    }

    /**
     * ButterKnife.bind fills rlRoot through its binding class, while imageView is looked up
     * directly; onBindViewHolder sets neither.
     */
    class InProgressTitleViewHolder extends ScoreCardBaseHolder {
        @BindView(R.id.rl_root)
        View rlRoot;
        ImageView imageView;

        InProgressTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imageView = (ImageView) view.findViewById(R.id.img_icon);
        }
    }

    /**
     * Common holder for every row. tvTitle is looked up in each layout, and question is set only
     * when an item row is bound, so it stays null for titles.
     */
    public class ScoreCardBaseHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Question question;

        ScoreCardBaseHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the row's question when an error, unable or recommendation row is tapped.
     */
    public interface OnQuestionSelected {
        void onErrorQuestionSelected(Question question);
    }
}
