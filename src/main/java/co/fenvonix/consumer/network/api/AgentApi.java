package co.fenvonix.consumer.network.api;

import co.fenvonix.consumer.models.Agent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AgentApi {
    /**
     * Agents near the given position, at most limit of them; a null keyword is left out.
     */
    @GET("agents")
    Call<List<Agent>> getAgentList(@Query("latitude") Double latitude, @Query("longitude") Double longitude,
                                   @Query("keyword") String keyword, @Query("limit") int limit);
}
