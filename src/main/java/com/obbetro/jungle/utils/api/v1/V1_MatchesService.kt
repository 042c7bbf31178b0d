/*
 * Declares Retrofit calls for matches: a paged list, reading and replacing a match's
 * availabilities, changing interest, counting interesteds, and marking a match's chat read.
 */
package com.obbetro.jungle.utils.api.v1

import com.obbetro.jungle.models.Availability
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface V1_MatchesService {
  @GET("matches")
  fun getMatches(@Query("size") size: Int, @Query("offset") offset: Int): Call<PaginatedItems<Match>>

  @GET("matches/m/{match_id}/availability")
  fun getAvailabilities(@Path("match_id") match_id: String): Call<List<Availability>>

  /**
   * The list itself is the request body, so it is serialized as a top-level array instead of being
   * wrapped in an object.
   */
  @PUT("matches/m/{match_id}/availability")
  fun updateAvailability(
    @Path("match_id") match_id: String,
    @Body availabilities: List<Availability>
  ): Call<Unit>

  /**
   * The flag is wrapped in an object, so the body is a field named isAddition rather than a bare
   * boolean.
   */
  data class ChangeInterestBody(val isAddition: Boolean)
  @PUT("matches/m/{match_id}/interest")
  fun changeInterest(
    @Path("match_id") match_id: String,
    @Body isAddition: ChangeInterestBody,
  ): Call<Unit>

  data class InterestedCountResponse(val interestedCount: Int)
  @GET("matches/count-interesteds")
  fun countInteresteds(): Call<InterestedCountResponse>

  @PUT("matches/m/{match_id}/read")
  fun readMatchChat(
    @Path("match_id") match_id: String,
  ): Call<Unit>
}
