/*
 * Declares Retrofit calls for friend requests: paged lists of incoming and outgoing requests, plus
 * create, accept, ignore and cancel actions keyed by user ID in the URL path. Those actions return
 * Call<Unit>, so success shows only through the HTTP status.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_FriendRequestsService {
  /**
   * Size and offset go into the query string in parameter order, for example size=20 and offset=40
   * for the third page of 20.
   */
  @GET("friend-requests/in")
  fun getRequesters(
    @Query("size") size: Int,
    @Query("offset") offset: Int,
  ): Call<PaginatedItems<User>>

  @GET("friend-requests/out")
  fun getRequesteds(
    @Query("size") size: Int,
    @Query("offset") offset: Int,
  ): Call<PaginatedItems<User>>

  @POST("friend-requests/create/id/{user_id}")
  fun createRequest(@Path("user_id") user_id: String): Call<Unit>

  @POST("friend-requests/accept/id/{user_id}")
  fun acceptRequest(@Path("user_id") user_id: String): Call<Unit>

  @DELETE("friend-requests/ignore/id/{user_id}")
  fun ignoreRequest(@Path("user_id") user_id: String): Call<Unit>

  @DELETE("friend-requests/cancel/id/{user_id}")
  fun cancelRequest(@Path("user_id") user_id: String): Call<Unit>

  /**
   * Sending a request by handle returns the requested user's ID, which is the key the ID-based
   * calls here take.
   */
  data class CreateHandleResponse(
    val requested_id: String,
  )

  @POST("friend-requests/create/handle/{handle}")
  fun createRequestByHandle(@Path("handle") handle: String): Call<CreateHandleResponse>
}
