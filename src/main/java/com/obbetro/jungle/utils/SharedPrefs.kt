/*
 * Gives typed access to two SharedPreferences stores, a plain one and an encrypted one. Each enum
 * lists the keys for one value type, and its constant's name is the stored key string. The
 * extension functions read and write through those keys. initialise must run before anything
 * touches default or encrypted.
 */
package com.obbetro.jungle.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

object SharedPrefs {
    /**
     * These enum names hide kotlin.Int, Float, Boolean and String inside this object, which is why
     * the extensions below name kotlin.String and the others explicitly.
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
     * Reading either store before initialise throws UninitializedPropertyAccessException.
     */
    lateinit var default: SharedPreferences
    lateinit var encrypted: SharedPreferences

    fun initialise(context: Context) {
        default = context.getSharedPreferences("default", Context.MODE_PRIVATE)

        // The master key comes from the Android Keystore. Key names use AES256_SIV, which is
        // deterministic, so the same name always encrypts to the same stored key and lookups still
        // work; values use AES256_GCM.
        encrypted = EncryptedSharedPreferences.create(
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            "encrypted_default",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}

fun SharedPreferences.floatFor(key: SharedPrefs.Float): Float? {
    // 1_000_000_000f marks a missing key. A value stored as exactly 1e9 also comes back as null.
    val value = getFloat(key.toString(), 1_000_000_000f)

    if (value == 1_000_000_000f) {
        return null
    }

    return value
}

fun SharedPreferences.intFor(key: SharedPrefs.Int): Int? {
    // The same sentinel applies here. For example, setInt(SEARCH_RADIUS, 1_000_000_000) later
    // reads back as null.
    val value = getInt(key.toString(), 1_000_000_000)

    if (value == 1_000_000_000) {
        return null
    }

    return value
}

fun SharedPreferences.booleanFor(key: SharedPrefs.Boolean): Boolean {
    return getBoolean(key.toString(), false)
}

fun SharedPreferences.stringFor(key: SharedPrefs.String): kotlin.String? {
    return getString(key.toString(), null)
}

fun SharedPreferences.stringSetFor(key: SharedPrefs.StringSet): Set<kotlin.String>? {
    return getStringSet(key.toString(), null)
}

fun SharedPreferences.setFloat(key: SharedPrefs.Float, value: kotlin.Float) {
    // apply() writes to disk asynchronously, but a read right after it already sees the new value
    // in memory.
    edit().putFloat(key.toString(), value).apply()
}

fun SharedPreferences.setInt(key: SharedPrefs.Int, value: kotlin.Int) {
    edit().putInt(key.toString(), value).apply()
}

fun SharedPreferences.setBoolean(key: SharedPrefs.Boolean, value: kotlin.Boolean) {
    edit().putBoolean(key.toString(), value).apply()
}

fun SharedPreferences.setString(key: SharedPrefs.String, value: kotlin.String?) {
    edit().putString(key.toString(), value).apply()
}

fun SharedPreferences.setStringSet(key: SharedPrefs.StringSet, value: Set<String>?) {
    edit().putStringSet(key.toString(), value).apply()
}

/**
 * If the key is absent, this stores a one-element set. Adding a value that is already present
 * leaves the set unchanged.
 */
fun SharedPreferences.append(key: SharedPrefs.StringSet, value: kotlin.String) {
    // Copy the stored set; modifying the instance returned by getStringSet is not persisted
    val currentValue = stringSetFor(key)?.toMutableSet()

    if (currentValue != null) {
        currentValue.add(value)
        setStringSet(key, currentValue)
    } else {
        setStringSet(key, setOf(value))
    }
}

fun SharedPreferences.remove(key: SharedPrefs.StringSet, value: kotlin.String) {
    // Copy the stored set; modifying the instance returned by getStringSet is not persisted
    val currentValue = stringSetFor(key)?.toMutableSet()

    // If the key is absent, nothing is written.
    if (currentValue != null) {
        currentValue.remove(value)
        setStringSet(key, currentValue)
    }
}

fun SharedPreferences.increment(key: SharedPrefs.Int) {
    // A missing key counts as 0, so the first call stores 1.
    val currentValue = intFor(key) ?: 0
    setInt(key, currentValue + 1)
}
