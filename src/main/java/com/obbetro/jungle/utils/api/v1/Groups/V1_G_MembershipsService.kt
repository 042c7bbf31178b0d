/*
 * Retrofit calls for a group's memberships: list the users who can be added, add members, or
 * leave. Each Call runs only when it is executed or enqueued.
 */
package com.obbetro.jungle.utils.api.v1.Groups

import com.obbetro.jungle.models.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface V1_G_MembershipsService {

    @GET("groups/g/{group_id}/memberships/list-to-add")
    fun listToAdd(@Path("group_id") group_id: String): Call<List<User>>

    @POST("groups/g/{group_id}/memberships")
    fun addMembers(@Path("group_id") group_id: String, @Body body: AddMembersBody): Call<Unit?>

    /**
     * Sent as the request body of addMembers.
     */
    data class AddMembersBody(
        val members: List<String>
    )

    @DELETE("groups/g/{group_id}/memberships")
    fun leaveGroup(@Path("group_id") group_id: String): Call<Unit?>
}
