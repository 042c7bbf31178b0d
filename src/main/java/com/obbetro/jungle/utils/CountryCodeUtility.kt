package com.obbetro.jungle.utils

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Calling codes and flags by region. The chosen calling code is kept in PHONE_COUNTRY_CODE; without
 * one, the device's region is used.
 */
object CountryCodeUtility {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    private fun deviceRegion(context: Context): String =
        context.resources.configuration.locales[0].country.ifEmpty { "US" }

    fun countryCode(context: Context): String {
        val storedCallingCode = SharedPrefs.default.stringFor(SharedPrefs.String.PHONE_COUNTRY_CODE)?.toIntOrNull()
            ?: return deviceRegion(context)
        val region = phoneNumberUtil.getRegionCodeForCountryCode(storedCallingCode)
        return if (region == PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY || region == "ZZ") deviceRegion(context) else region
    }

    fun callingCode(context: Context): String =
        SharedPrefs.default.stringFor(SharedPrefs.String.PHONE_COUNTRY_CODE)
            ?: callingCode(deviceRegion(context)) ?: ""

    /** Null for a region without a calling code. */
    fun callingCode(countryCode: String): String? =
        phoneNumberUtil.getCountryCodeForRegion(countryCode).takeIf { it != 0 }?.toString()

    fun flag(context: Context): String = flag(countryCode(context))

    /** The emoji flag: each letter of the region code as a regional indicator symbol. */
    fun flag(countryCode: String): String =
        countryCode.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
