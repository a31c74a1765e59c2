/*
 * Lists document questions in a RecyclerView, grouped under category titles. setQuestionList sorts
 * the list by category order, highest first, and records each position's question in
 * realQuestionMap, leaving null where a title goes. getItemViewType and onBindViewHolder read that
 * map, while getItemCount recounts titles from the sorted list. Title rows show the category name
 * of the question after them, and item rows show a label and a category icon. Tapping an item
 * hands its question to the OnQuestionSelected listener.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.Question;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UploadDocumentAdapter extends RecyclerView.Adapter<UploadDocumentAdapter.ScoreCardBaseHolder> {

    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Starts empty so getItemCount is 0 before setQuestionList. Afterwards it is the caller's
     * list, sorted in place.
     */
    private List<Question> questionList = new ArrayList<>();
    private Context context;
    private OnQuestionSelected onQuestionSelected;
    // Adapter position -> question; null entries are category titles
    private HashMap<Integer, Question> realQuestionMap;

    public UploadDocumentAdapter(Context context) {
        this.context = context;
    }

    /**
     * getItemViewType returns only the two declared types, so it never leads to the default
     * branch.
     */
    @Override
    public ScoreCardBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScoreCardBaseHolder mViewHolder;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upload_document_title, parent, false);
                mViewHolder = new TitleViewHolder(title);
                break;
            case VIEW_TYPE_ITEM:
                View unClearItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upload_document_item, parent, false);
                mViewHolder = new ItemViewHolder(unClearItemView);
                break;
            default:
                mViewHolder = new TitleViewHolder(null);
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ScoreCardBaseHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            // Every title sits directly before a question, so position + 1 always holds the
            // question whose category names this title.
            String title = getQuestion(position + 1).getCategoryName();
            ((TitleViewHolder) holder).tvTitle.setText(title);
        } else if (holder instanceof ItemViewHolder) {
            Question question = getQuestion(position);
            holder.question = question;
            if (question != null) {
                // Categories without a case below keep this bankbook icon.
                int icon = R.drawable.t_bankbook;
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.tvTitle.setText(question.getLabel());
                switch (question.getCategoryType()) {
                    case Personal:
                        icon = R.drawable.t_registration_personal;
                        break;
                    case Interest:
                        icon = R.drawable.t_registration_interest_colore;
                        break;
                    case Survey:
                        icon = R.drawable.t_registration_survey_colored;
                        break;
                    case Financial:
                        icon = R.drawable.t_registration_financial_colored;
                        break;
                    case Employee:
                        icon = R.drawable.t_employee;
                        break;
                    case Photo:
                        icon = R.drawable.t_registration_photo_colored;
                        break;
                    case Passport:
                        icon = R.drawable.t_registration_passport_colored;
                        break;
                    case EKtp:
                        icon = R.drawable.t_ektp;
                        break;
                    case Psychometric:
                        icon = R.drawable.home_psychometric_colored;
                        break;
                    case BankbBook:
                    case Invoice:
                        icon = R.drawable.t_bankbook;
                        break;
                }
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideApp
                        .with(context)
                        .asBitmap()
                        .apply(options)
                        .load(icon)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(itemViewHolder.imageView);

            }

        }
    }

    private Question getQuestion(int position) {
        return realQuestionMap.get(position);
    }

    @Override
    public int getItemCount() {
        return questionList.size() + getTitleCount();
    }

    /**
     * Sorts the caller's list in place, largest getCategoryOrder first. Collections.sort is
     * stable, so questions with equal orders keep their incoming sequence. Example: A(Photo, 1),
     * B(Bank, 2), C(bank, 2) sorts to B, C, A and maps 0 title, 1 B, 2 C, 3 title, 4 A, since Bank
     * and bank match ignoring case.
     */
    public void setQuestionList(List<Question> questionList) {
        Collections.sort(questionList, (question1, question2) ->
                question2.getCategoryOrder() - question1.getCategoryOrder());
        this.questionList = questionList;

        int startIndex = 0;
        // Seeding with the first category makes i = 0 match itself, so only one title precedes the
        // first question. An empty list gives an empty map.
        String previousCategoryName = questionList.isEmpty() ? null : questionList.get(0).getCategory();
        realQuestionMap = new HashMap<>();
        if (!questionList.isEmpty()) {
            realQuestionMap.put(startIndex, null);
            startIndex++;
        }
        for (int i = 0; i < questionList.size(); i++) {
            // Titles follow name changes between neighbours, so two categories that share an order
            // and interleave get a title at each switch.
            if (!questionList.get(i).getCategory().equalsIgnoreCase(previousCategoryName)) {
                realQuestionMap.put(startIndex, null);
                startIndex++;
            }
            realQuestionMap.put(startIndex, questionList.get(i));
            startIndex++;
            previousCategoryName = questionList.get(i).getCategory();
        }
    }

    /**
     * Same scan as setQuestionList, counting titles without building positions.
     */
    private int getTitleCount() {
        int count = 0;
        if (questionList != null && !questionList.isEmpty()) {
            count++;
            String previousCategoryName = questionList.get(0).getCategory();
            for (int i = 0; i < questionList.size(); i++) {
                if (!questionList.get(i).getCategory().equalsIgnoreCase(previousCategoryName)) {
                    count++;
                }
                previousCategoryName = questionList.get(i).getCategory();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks a title, and positions missing from the map also read as titles.
        if (realQuestionMap.get(position) == null) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public void setOnQuestionSelected(OnQuestionSelected onQuestionSelected) {
        this.onQuestionSelected = onQuestionSelected;
    }

    private class TitleViewHolder extends ScoreCardBaseHolder {

        TitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shared holder: tvTitle is looked up in both layouts, and question is set only when an item
     * row is bound.
     */
    class ScoreCardBaseHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Question question;

        ScoreCardBaseHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private class ItemViewHolder extends ScoreCardBaseHolder implements View.OnClickListener {
        ImageView imageView;

        ItemViewHolder(View view) {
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

    public interface OnQuestionSelected {
        void onErrorQuestionSelected(Question question);
    }
}
