/*
 * Declares Retrofit calls for SMS-based sign-in and account checks; each method only builds a
 * Call, and nothing is sent until it is executed or enqueued. Login and signup both post an ID
 * token and return a LoginResponse, while the check endpoints put the number or handle into the
 * URL path.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.ProvisionalUser
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.responses.BooleanResponse
import com.obbetro.jungle.utils.api.responses.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface V1_AuthService {

  data class LoginBody(
    val idToken: String,
  )

  @POST("auth/sms/login")
  fun login(@Body body: LoginBody): Call<LoginResponse>

  data class SignupBody(
    val user: ProvisionalUser,
    val idToken: String,
  )

  @POST("auth/sms/signup")
  fun signup(@Body body: SignupBody): Call<LoginResponse>

  /**
   * Logout takes no body or parameters and returns Unit, so only the HTTP status carries
   * information.
   */
  @DELETE("auth/logout")
  fun logout(): Call<Unit>

  @GET("auth/check/number/{number}")
  fun checkNumber(@Path("number") number: String): Call<BooleanResponse>

  @GET("auth/check/handle/{handle}")
  fun checkHandle(@Path("handle") handle: String): Call<BooleanResponse>

  @GET("auth/u/{user_id}")
  fun showUser(@Path("user_id") userId: String): Call<User>
}
