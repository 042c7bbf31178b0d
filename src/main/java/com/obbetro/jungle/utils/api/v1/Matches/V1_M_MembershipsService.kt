/*
 * Retrofit call to leave a match, sent as a DELETE on its memberships path.
 */
package com.obbetro.jungle.utils.api.v1.Matches

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Path

interface V1_M_MembershipsService {

    @DELETE("matches/m/{match_id}/memberships")
    fun leaveMatch(@Path("match_id") match_id: String): Call<Unit>

}
