/*
 * Loads the user's network list, keeps the last loaded copy in memory for local filtering, and
 * sends invites and re-invites. loadNetwork replaces the cached list and tells the view to show
 * everything under the "ALL" filter. getNetworks filters that cache without any network call, so
 * it returns an empty list until the first successful load. sendInvite and reInvite pass the
 * Network the server returns to the view.
 */
package co.fenvonix.consumer.presenters;

import co.fenvonix.consumer.models.InviteFriendInput;
import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.NetworkApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NetworkPresenter implements BasePresenter {

    protected WeakReference<NetworkView> mView;
    private NetworkApi provider;

    /**
     * Starts empty; each successful load replaces it as a whole rather than merging.
     */
    private List<Network> networks = new ArrayList<>();

    public NetworkPresenter(NetworkView mView, NetworkApi provider) {
        this.mView = new WeakReference<>(mView);
        this.provider = provider;
    }

    public void loadNetwork() {

        final NetworkView view = mView.get();
        if (view == null)
            return;

        // The call is built before progress is shown and only runs once enqueued.
        Call<FenvonixJson<List<Network>>> call = provider.getNetworks();

        view.show(true);

        call.enqueue(new FenvonixCallbackV2<List<Network>>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
                final NetworkView view = NetworkPresenter.this.mView.get();
                if (view == null)
                    return;
                view.show(false);
                // A failure hides progress and offers a retry with the server message.
                view.showRetry(e.getErrorMessage());
            }

            @Override
            public void onSuccess(List<Network> networks) {
                final NetworkView view = NetworkPresenter.this.mView.get();
                if (view == null)
                    return;
                // The list received from the callback is stored as the new cache.
                NetworkPresenter.this.networks = networks;
                view.show(false);
                //Show all networks
                view.updateNetwork("ALL", NetworkPresenter.this.networks);
            }
        });
    }
    
    /**
     * Returns a new list on every call, so the caller can change the result without touching the
     * cache. For relationships [A, B, A], the filter "A" gives two entries and "ALL" gives all
     * three.
     */
    public List<Network> getNetworks(String filter){

        List<Network> filtered = new ArrayList<>();
        if ("ALL".equals(filter)){
            filtered.addAll(NetworkPresenter.this.networks);
        }else{
            for(Network net: NetworkPresenter.this.networks){
                // A case-sensitive exact match on the relationship string.
                if(net.getRelationship().equals(filter)){
                    filtered.add(net);
                }
            }
        }
        return filtered;
    }

    /**
     * Shows no progress indicator; on success the returned Network goes to shareInvite.
     */
    public void sendInvite(String name, String relationship){

        final NetworkView view = mView.get();
        if (view == null)
            return;

        InviteFriendInput input = new InviteFriendInput();
        input.setFriendName(name);
        input.setRelationship(relationship);

        provider.inviteFriends(input).enqueue(new FenvonixCallbackV2<Network>(mView) {
            @Override
            public void onFail(Call call, FenvonixException e) {
                final NetworkView view = NetworkPresenter.this.mView.get();
                if (view == null)
                    return;
                view.show(e.getErrorMessage());
            }

            @Override
            public void onSuccess(Network network) {
                final NetworkView view = NetworkPresenter.this.mView.get();
                if (view == null)
                    return;
                view.shareInvite(network);
            }
        });
    }

    public void reInvite(Network currentNetwork) {
        // Checked before the view is read, so a null network sends no request.
        if(currentNetwork == null){
            return;
        }

        final NetworkView view = mView.get();
        if (view == null)
            return;

        // The numeric network id is sent as a string.
        provider.reInviteFriends(String.valueOf(currentNetwork.getCustomerNetworkId())).enqueue(
                new FenvonixCallbackV2<Network>(mView) {
                    @Override
                    public void onFail(Call call, FenvonixException e) {
                        final NetworkView view = NetworkPresenter.this.mView.get();
                        if (view == null)
                            return;
                        view.show(e.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(Network invited) {
                        final NetworkView view = NetworkPresenter.this.mView.get();
                        if (view == null)
                            return;
                        view.reInvite(invited);
                    }
                }
        );
    }

    /**
     * The contract the presenter drives; updateNetwork receives the filter name with the list it
     * applies to.
     */
    public interface NetworkView extends BaseView {

        void showRetry(String message);

        void updateNetwork(String filter, List<Network> networks);

        void reInvite(Network network);

        void shareInvite(Network network);

        void navigateToLogin();

        void show(String message);

        void show(boolean show);
    }


}
