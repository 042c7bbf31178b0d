/*
 * Shows every ISO country sorted by its localized name. Tapping a row looks up that country's
 * calling code, saves it to the default shared preferences as the phone country code, and
 * navigates back.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.utils.CountryCodeUtility
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.setString
import java.util.Locale

class SelectCountryCodeFragment : RecyclerViewFragment() {

    /**
     * Each Locale has an empty language and only a country, so displayCountry gives the country
     * name in the device's default locale. The list is built once per fragment instance.
     */
    private val locales = Locale.getISOCountries()
        .toList()
        .map { Locale("", it) }
        .sortedBy { it.displayCountry }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setOnItemClickListener { item, _ ->
            val locale = (item as CountryItem).locale
            selectLocale(locale)
        }

        adapter.update(locales.map { CountryItem(it) })

        binding.recyclerView.addItemDecoration(
            LinearLayoutDecoration(resources.getDimensionPixelSize(R.dimen.length_short))
        )
    }

    private fun selectLocale(locale: Locale) {
        val code = CountryCodeUtility.callingCode(locale.country)
        SharedPrefs.default.setString(
            SharedPrefs.String.PHONE_COUNTRY_CODE, code
        )
        // The code is saved before navigating back.
        navController.navigateUp()
    }

    override fun analyticsPageName() = "selectPhoneCountryCode"

    override fun title() = "Select country"
}
