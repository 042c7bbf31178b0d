/*
 * Retrofit calls to page through a group's messages and to post one, reusing the Message model as
 * the request body.
 */
package com.obbetro.jungle.utils.api.v1.Groups

import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_G_MessagesService {

    /**
     * size and offset are appended as query parameters, and one PaginatedItems page comes back.
     */
    @GET("groups/g/{group_id}/messages")
    fun getMessages(@Path("group_id") group_id: String, @Query("size") size: Int, @Query("offset") offset: Int): Call<PaginatedItems<Message>>

    @POST("groups/g/{group_id}/messages")
    fun createMessage(@Path("group_id") group_id: String, @Body message: Message): Call<Unit?>

}
