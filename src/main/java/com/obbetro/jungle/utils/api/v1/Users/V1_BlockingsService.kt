/*
 * Retrofit call that blocks the user whose id fills the URL path.
 */
package com.obbetro.jungle.utils.api.v1.Users

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

interface V1_BlockingsService {

    @POST("users/u/{user_id}/blockings")
    fun blockUser(@Path("user_id") user_id: String): Call<Unit>

}
