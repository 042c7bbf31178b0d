package com.obbetro.jungle.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

object SharedPrefs {
    /**
     * These enums shadow kotlin.Int, Float, Boolean and String inside this object and file, hence
     * the explicit kotlin.* types elsewhere. Each constant's name is its stored key.
     */
    enum class Int {
        ACTION_POINTS,
        SEARCH_RADIUS,
        LOWER_AGE,
        UPPER_AGE,
        SWIPE_WITHOUT_MATCH_COUNT
    }

    enum class Float {
        USER_LONGITUDE,
        USER_LATITUDE
    }

    enum class Boolean {
        HAS_RUN_BEFORE,
        HAS_NOTIFIED_CONTACTS_BEFORE,
        HAS_VOTED_BEFORE
    }

    enum class String {
        CURRENT_USER_ID,
        SELECTING_GROUP_ID,
        LAST_REVIEW_VERSION,
        PHONE_COUNTRY_CODE,
        SMS_VERIFICATION_ID,
        SMS_RESEND_TOKEN,
        DEVICE_TOKEN,
        INVITE_LINK_URL,
        AUTH_TOKEN,
        MEASUREMENT_UNITS
    }

    enum class StringSet {
        INVITING_USER_IDS
    }

    /**
     * initialise must run before either is read, or lateinit access throws.
     */
    lateinit var default: SharedPreferences
    lateinit var encrypted: SharedPreferences

    fun initialise(context: Context) {
        default = context.getSharedPreferences("default", Context.MODE_PRIVATE)

        // Keys and values are both encrypted, under a master key kept in the Android Keystore.
        encrypted = EncryptedSharedPreferences.create(
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            "encrypted_default",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
