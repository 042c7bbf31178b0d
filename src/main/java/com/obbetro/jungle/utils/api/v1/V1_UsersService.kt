/*
 * Declares Retrofit calls on the profile, with no user ID in any path: read, replace, delete,
 * fetch all data, ping, and discover users. Each method returns an unsent Call.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.responses.UserDataResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

interface V1_UsersService {
  @GET("users/profile")
  fun getProfile(): Call<User>

  @PUT("users/profile")
  fun editProfile(@Body user: User): Call<Unit>

  @DELETE("users/profile")
  fun deleteProfile(): Call<Unit>

  @GET("users/all-data")
  fun getData(): Call<UserDataResponse>

  @PUT("users/ping")
  fun ping(): Call<Unit>

  @GET("users/discover")
  fun discover(): Call<List<User>>
}
