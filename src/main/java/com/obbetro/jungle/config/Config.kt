package com.obbetro.jungle.config

/**
 * Addresses of the app's services. The API address is a setting: the system property
 * "jungle.api.url" (for example http://127.0.0.1:8080/); the gender-guessing service's is
 * "jungle.gender.url".
 */
object Config {
    val ENVIRONMENT = System.getProperty("jungle.environment") ?: "development"
    val AWS_API_KEY = System.getProperty("jungle.api.key") ?: "development-key"
    const val URL_PRIVACY_POLICY = "https://www.invite-host.example/privacy"
    const val URL_TERMS_OF_USE = "https://www.invite-host.example/terms"

    fun URL_API(version: Int): String =
        (System.getProperty("jungle.api.url") ?: "http://localhost:8080/").removeSuffix("/") + "/v$version/"

    fun URL_GENDER_API(): String = System.getProperty("jungle.gender.url") ?: "https://api.genderize.io"
}
