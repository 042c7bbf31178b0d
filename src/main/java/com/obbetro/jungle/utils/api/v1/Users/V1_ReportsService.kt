/*
 * Retrofit call to report a user, with reasons and optional details sent in the request body.
 */
package com.obbetro.jungle.utils.api.v1.Users

import com.obbetro.jungle.enums.ReportReason
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface V1_ReportsService {

    /**
     * details defaults to null, so callers may pass only reasons.
     */
    data class ReportBody(
        val reasons: List<ReportReason>,
        val details: String? = null,
    )

    @POST("users/u/{user_id}/reports")
    fun reportUser(@Body reportBody: ReportBody, @Path("user_id") user_id: String): Call<Unit>
}
