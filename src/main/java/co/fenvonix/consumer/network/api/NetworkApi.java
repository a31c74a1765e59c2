/*
 * Declares three calls on the networks resource: listing the customer's network, posting an
 * invitation, and re-sending an invitation by its customer network id. Each answer comes in the
 * FenvonixJson envelope.
 */
package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.FenvonixJson;
import co.fenvonix.consumer.models.InviteFriendInput;
import co.fenvonix.consumer.models.Network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The customer's network of invited friends and family.
 */
public interface NetworkApi {
    @GET("networks")
    Call<FenvonixJson<List<Network>>> getNetworks();

    @POST("networks")
    Call<FenvonixJson<Network>> inviteFriends(@Body InviteFriendInput input);

    /**
     * customerNetworkId is placed in the path, and the request has no body.
     */
    @POST("networks/{customerNetworkId}/reinvite")
    Call<FenvonixJson<Network>> reInviteFriends(@Path("customerNetworkId") String customerNetworkId);
}
