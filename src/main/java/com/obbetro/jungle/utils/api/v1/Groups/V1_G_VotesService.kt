/*
 * Retrofit call that casts a vote in a group, with the decision and the voted id placed in the URL
 * path.
 */
package com.obbetro.jungle.utils.api.v1.Groups

import com.obbetro.jungle.enums.VoteDecision
import com.obbetro.jungle.utils.api.responses.VoteResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

interface V1_G_VotesService {

    @POST("groups/g/{group_id}/votes/{decision}/{voted_id}")
    fun vote(@Path("group_id") group_id: String, @Path("decision") decision: VoteDecision, @Path("voted_id") voted_id: String): Call<VoteResponse>

}
