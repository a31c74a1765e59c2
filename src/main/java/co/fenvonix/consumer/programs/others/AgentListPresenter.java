/*
 * Fetches agents near a coordinate and passes them to a view in sorted order. loadData calls
 * show(true), enqueues the AgentApi request and, when it completes, calls show(false) and hands
 * over either the sorted list or an empty one. On failure it also passes the exception to the
 * view. The view is held only through a weak reference, so a view that is gone is skipped rather
 * than kept alive.
 */
package co.fenvonix.consumer.programs.others;

import co.fenvonix.consumer.models.Agent;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.AgentApi;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class AgentListPresenter {

    /**
     * Holds the view weakly, so this presenter never keeps the view alive; every use first checks
     * get() for null.
     */
    private WeakReference<AgentListView> mView;
    private AgentApi agentApi;

    public interface AgentListView extends BaseView {
        void updateAgentList(List<Agent> data);

        void show(boolean show);

        void show(FenvonixException exception);
    }

    public AgentListPresenter(AgentListView agentListView, AgentApi agentApi) {
        mView = new WeakReference<>(agentListView);
        this.agentApi = agentApi;
    }

    public void loadData(Double latitude, Double longitude) {
        AgentListView view = mView.get();
        if (view == null) return;

        view.show(true);

        // The null and 10 arguments go to the API unchanged; enqueue returns at once and the
        // callback runs when the response arrives.
        Call<List<Agent>> call = agentApi.getAgentList(latitude, longitude, null, 10);
        call.enqueue(new FenvonixCallbackV2<List<Agent>>(mView) {

            @Override
            public void onSuccess(List<Agent> data) {
                // The callbacks look up mView afresh and do nothing if the view has been collected.
                AgentListView view = mView.get();
                if (view == null) return;
                view.show(false);
                // A null or empty response still reaches the view, as an empty list, so the screen
                // can show its empty state.
                if (data != null && data.size() > 0) {
                    //process data - sort by distance ascending
                    Collections.sort(data, (agent1, agent2) -> agent1.getDistance().compareTo(agent2.getDistance()));
                    view.updateAgentList(data);
                } else {
                    view.updateAgentList(Collections.emptyList());
                }
            }

            @Override
            public void onFail(Call<List<Agent>> call, FenvonixException exception) {
                AgentListView view = mView.get();
                if (view == null) return;
                // A failure clears any agents shown before, then calls show(false), and only then
                // reports the exception.
                view.updateAgentList(Collections.emptyList());
                view.show(false);
                view.show(exception);
            }
        });
    }
}
