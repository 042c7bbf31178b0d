/*
 * Retrofit calls for a match's messages: paging, fetching those after a time, posting, and adding
 * or removing a reaction. Both reaction calls send a ReactionBody and differ only in their last
 * path segment.
 */
package com.obbetro.jungle.utils.api.v1.Matches

import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_M_MessagesService {

    data class ReactionBody(
        val reaction: String
    )

    @GET("matches/m/{match_id}/messages")
    fun getMessages(@Path("match_id") match_id: String, @Query("size") size: Int, @Query("offset") offset: Int): Call<PaginatedItems<Message>>

    /**
     * The date query carries epoch milliseconds, and the result is a plain list rather than a
     * paginated page.
     */
    @GET("matches/m/{match_id}/messages/after-date")
    fun getMessagesAfterDate(@Path("match_id") match_id: String, @Query("date") millisecondsSinceEpoch: Long): Call<List<Message>>

    @POST("matches/m/{match_id}/messages")
    fun createMessage(@Path("match_id") match_id: String, @Body message: Message): Call<Unit>

    /**
     * Takes the body before the two ids, unlike the other methods, so callers must keep that
     * argument order.
     */
    @PUT("matches/m/{match_id}/messages/m/{message_id}/react")
    fun reactToMessage(@Body reaction: ReactionBody, @Path("match_id") match_id: String, @Path("message_id") message_id: String): Call<Unit>

    @PUT("matches/m/{match_id}/messages/m/{message_id}/unreact")
    fun unreactToMessage(@Body reaction: ReactionBody, @Path("match_id") match_id: String, @Path("message_id") message_id: String): Call<Unit>
}
