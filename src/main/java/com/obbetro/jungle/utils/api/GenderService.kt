/*
 * Declares a Retrofit GET on the service root that sends a name as a query parameter and parses
 * the gender guess.
 */
package com.obbetro.jungle.utils.api

import com.obbetro.jungle.models.User
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GenderService {
    data class GenderResponse(
        val name: String,
        val gender: User.Gender,
        val probability: Float,
        val count: Int
    )

    @GET("/")
    fun getGender(
        @Query("name") name: String
    ): Call<GenderResponse>
}
