/*
 * Serves one RegistrationFragment per QuestionPack to a ViewPager, giving each the questionnaire
 * view plus its pack's questions and title. Fragments are cached in a list indexed by position.
 * setData replaces that list with an empty one and notifies the pager, so new data produces fresh
 * fragments as pages are requested again.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.presenters.RegistrationPresenter;
import co.fenvonix.consumer.ui.fragments.RegistrationFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    private List<QuestionPack> data;
    private List<RegistrationFragment> registrationFragments;

    private final RegistrationPresenter.QuestionnaireView view;

    public FragmentTabAdapter(FragmentManager fm, final RegistrationPresenter.QuestionnaireView view) {
        super(fm);
        this.view = view;
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses a cached fragment only when the list has a slot at this position and that slot is
        // filled.
        RegistrationFragment registrationFragment = registrationFragments != null && registrationFragments.size() > position ? registrationFragments.get(position) : null;

        if (registrationFragment == null) {
            registrationFragment = new RegistrationFragment();
            registrationFragment.setView(view);

            if (registrationFragments!=null) {
                // Pads the list with nulls up to the position, so requesting page 3 first on an
                // empty list gives [null, null, null, fragment].
                while (registrationFragments.size() <= position)
                    registrationFragments.add(null);
                registrationFragments.set(position, registrationFragment);
            }
        }


        // Questions and title are reapplied on every call, including to a cached fragment.
        if (data != null && position < data.size()) {
            registrationFragment.setQuestions(data.get(position).getQuestionList());
            registrationFragment.setRegistrationTitle(data.get(position).getValue());
        }

        return registrationFragment;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<QuestionPack> questionPackList) {
        this.data = questionPackList;
        // A new empty cache means fragments built for the previous packs are never reused.
        registrationFragments = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
