/*
 * Declares Retrofit calls for friendships: a paged friend list, creating or removing a friend by
 * user ID, adding by username, and contact-based suggestions. Both add calls return an
 * AddFriendResponse, while removal returns only a status.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.responses.AddFriendResponse
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_FriendshipsService {
  @GET("friendships")
  fun getFriends(@Query("size") size: Int, @Query("offset") offset: Int): Call<PaginatedItems<User>>

  @DELETE("friendships/f/{user_id}")
  fun deleteFriendship(@Path("user_id") user_id: String): Call<Unit>

  @POST("friendships/f/{user_id}")
  fun createFriendship(@Path("user_id") user_id: String): Call<AddFriendResponse>

  @POST("friendships/username/{username}")
  fun createFriendshipByUsername(@Path("username") username: String): Call<AddFriendResponse>

  /**
   * One body type serves both contact endpoints, so the contact strings are serialized under the
   * field contacts in either call.
   */
  data class ContactsBody(val contacts: List<String>)

  @POST("friendships/suggest/from-contacts")
  fun suggestFriendsFromContacts(@Body body: ContactsBody): Call<List<User>>

  @POST("friendships/notify-contacts")
  fun notifyContacts(@Body body: ContactsBody): Call<Unit>
}
