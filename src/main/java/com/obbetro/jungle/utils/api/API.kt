/*
 * Builds and holds the Retrofit clients the app uses to reach its backend. setup creates one
 * Retrofit instance whose OkHttp interceptor adds an API key and, when one is given, a bearer
 * token to each request. It then fills every lateinit service slot under V1 from that instance.
 * setup has to run before any V1 service or getErrorMessage is used, or Kotlin throws
 * UninitializedPropertyAccessException. genderApi is built separately when the object first loads,
 * with no headers, so it does not depend on setup. logOut clears stored credentials and returns
 * the user to MainActivity.
 */
package com.obbetro.jungle.utils.api

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.config.Config
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.api.responses.MessageResponse
import com.obbetro.jungle.utils.api.v1.Groups.V1_G_MembershipsService
import com.obbetro.jungle.utils.api.v1.Groups.V1_G_MessagesService
import com.obbetro.jungle.utils.api.v1.Groups.V1_G_VotesService
import com.obbetro.jungle.utils.api.v1.Matches.V1_M_MembershipsService
import com.obbetro.jungle.utils.api.v1.Matches.V1_M_MessagesService
import com.obbetro.jungle.utils.api.v1.Users.V1_BlockingsService
import com.obbetro.jungle.utils.api.v1.Users.V1_ReportsService
import com.obbetro.jungle.utils.api.v1.V1_AuthService
import com.obbetro.jungle.utils.api.v1.V1_FriendRequestsService
import com.obbetro.jungle.utils.api.v1.V1_FriendshipsService
import com.obbetro.jungle.utils.api.v1.V1_GroupsService
import com.obbetro.jungle.utils.api.v1.V1_MatchesService
import com.obbetro.jungle.utils.api.v1.V1_UsersService
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object API {
    /**
     * Replaced on each setup call; getErrorMessage reuses its Gson converter to parse error
     * bodies.
     */
    lateinit var retrofit: Retrofit

    val serverErrorMessage = "Something went wrong on our side. Try again later."
    val requestSize = 50

    private fun getMainAPI(authToken: String? = null): Retrofit {
        val okClient = OkHttpClient.Builder().apply {
            // The token is captured when the client is built, so a new or removed token only takes
            // effect after setup is called again.
            addInterceptor { chain ->
                val builder = chain.request().newBuilder().apply {
                    addHeader("x-api-key", Config.AWS_API_KEY)
                    // With a null token only the API key header is sent.
                    if(authToken != null) addHeader("Authorization", "Bearer $authToken")
                }
                chain.proceed(builder.build())
            }
        }.build()
        val gson = Gson().dateEnabled()
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(Config.URL_API(1))
            .client(okClient)
            .build()
    }

    /**
     * Assigned eagerly during object initialization, without the interceptor or date handling of
     * the main client.
     */
    var genderApi: GenderService? = buildGenderRetrofit().create(GenderService::class.java)
    private fun buildGenderRetrofit(): Retrofit {
        val okClient = OkHttpClient.Builder().build()
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(Config.URL_GENDER_API())
            .client(okClient)
            .build()
    }

    /**
     * Each call builds a fresh Retrofit and overwrites every service reference, so callers still
     * holding an older service keep its old headers.
     */
    fun setup(authToken: String?) {
        retrofit = getMainAPI(authToken)
        V1.apply {
            authService = retrofit.create(V1_AuthService::class.java)
            usersService = retrofit.create(V1_UsersService::class.java)
            groupsService = retrofit.create(V1_GroupsService::class.java)
            matchesService = retrofit.create(V1_MatchesService::class.java)

            V1.groups.messagesService = retrofit.create(V1_G_MessagesService::class.java)
            V1.groups.membershipsService = retrofit.create(V1_G_MembershipsService::class.java)
            V1.groups.votesService = retrofit.create(V1_G_VotesService::class.java)

            V1.matches.messagesService = retrofit.create(V1_M_MessagesService::class.java)
            V1.matches.membershipsService = retrofit.create(V1_M_MembershipsService::class.java)

            V1.users.blockingsService = retrofit.create(V1_BlockingsService::class.java)
            V1.users.reportsService = retrofit.create(V1_ReportsService::class.java)

            friendshipsService = retrofit.create(V1_FriendshipsService::class.java)
            friendRequestsService = retrofit.create(V1_FriendRequestsService::class.java)
        }
    }

    fun getErrorMessage(response: Response<*>): String? {
        // Retrofit only supplies an error body for non-successful responses, so for a 2xx response
        // this returns null at once.
        val errorBody = response.errorBody() ?: return null
        // An empty annotation array asks Retrofit for its plain converter for MessageResponse,
        // which here is the Gson converter registered in getMainAPI.
        val converter: Converter<ResponseBody, MessageResponse> = retrofit.responseBodyConverter(
            MessageResponse::class.java,
            arrayOfNulls<Annotation>(0))
        try {
            val errorResponse = converter.convert(errorBody)
            return errorResponse?.message
        } catch (e: Exception) {
            println("error unwrapping error response")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Grouped namespaces mirroring the versioned service packages; each field stays uninitialized
     * until setup runs.
     */
    object V1 {
        lateinit var authService: V1_AuthService
        lateinit var usersService: V1_UsersService
        lateinit var groupsService: V1_GroupsService
        lateinit var matchesService: V1_MatchesService

        object groups {
            lateinit var messagesService: V1_G_MessagesService
            lateinit var membershipsService: V1_G_MembershipsService
            lateinit var votesService: V1_G_VotesService
        }

        object matches {
            lateinit var messagesService: V1_M_MessagesService
            lateinit var membershipsService: V1_M_MembershipsService
        }

        object users {
            lateinit var blockingsService: V1_BlockingsService
            lateinit var reportsService: V1_ReportsService
        }

        lateinit var friendshipsService: V1_FriendshipsService
        lateinit var friendRequestsService: V1_FriendRequestsService
    }

    fun logOut(context: Context) {
        // The token lives in encrypted storage and the user id in default preferences; both are
        // cleared by writing null.
        SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN,null)
        SharedPrefs.default.setString(SharedPrefs.String.CURRENT_USER_ID, null)
        AnalyticsManager.logEvent(AnalyticsManager.Event.LOG_OUT)
        val intent = Intent(context, MainActivity::class.java)
        // When MainActivity is already in the task, the activities above it are finished rather
        // than a second copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    // Checks connectivity by pinging a public host once
    @Throws(IOException::class, InterruptedException::class)
    fun isConnected() : Boolean {
        val process = Runtime.getRuntime().exec("ping -c 1 google.com")
        // Exit status 0 means at least one reply arrived; waitFor blocks the calling thread until
        // ping ends, and the process is destroyed only after its status is read.
        return (process.waitFor() == 0).also { process.destroy() }
    }
}
