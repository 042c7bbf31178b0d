/*
 * Declares Retrofit calls for groups: paged listing, creation from member IDs, fetch and replace
 * by group ID, incoming request groups, and location-based discovery. Discovery comes in a
 * group-scoped form and a user-scoped form that share the same query filters.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.Group
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_GroupsService {
  @GET("groups")
  fun getGroups(@Query("size") size: Int, @Query("offset") offset: Int): Call<PaginatedItems<Group>>

  @POST("groups")
  fun createGroup(@Body body: CreateGroupBody): Call<Group>

  @GET("groups/g/{group_id}")
  fun getGroup(@Path("group_id") group_id: String): Call<Group>

  @PUT("groups/g/{group_id}")
  fun editGroup(@Path("group_id") group_id: String, @Body group: Group): Call<Group>

  @GET("groups/g/{group_id}/requests")
  fun getRequestGroups(@Path("group_id") group_id: String): Call<List<Group>>

  /**
   * Longitude comes before latitude in the signature, so swapped arguments still compile but query
   * the wrong place; radius and the age bounds are passed through unchecked.
   */
  @GET("groups/g/{group_id}/discover")
  fun discoverGroups(
    @Path("group_id") group_id: String,
    @Query("lon") longitude: Double,
    @Query("lat") latitude: Double,
    @Query("radius") radius: Int,
    @Query("min_age") minAge: Int,
    @Query("max_age") maxAge: Int,
  ): Call<List<Group>>

  @GET("groups/discover")
  fun discoverGroupsAsUser(
    @Query("lon") longitude: Double,
    @Query("lat") latitude: Double,
    @Query("radius") radius: Int,
    @Query("min_age") minAge: Int,
    @Query("max_age") maxAge: Int,
  ): Call<List<Group>>

  /**
   * Only the member IDs are sent, and the created Group comes back as the response.
   */
  data class CreateGroupBody(
    val members: List<String>,
  )
}
