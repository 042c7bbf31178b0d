/*
 * Renders one row of a country calling-code list for a Groupie adapter. It uses the locale's
 * country code to show a flag with the localized country name on the left and the calling code on
 * the right.
 */
package com.obbetro.jungle.app.activation

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemSelectCountryCodeBinding
import com.obbetro.jungle.utils.CountryCodeUtility
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale

class CountryItem(val locale: Locale) :
    BindableItem<ItemSelectCountryCodeBinding>() {

    override fun initializeViewBinding(view: View) =
        ItemSelectCountryCodeBinding.bind(view)

    override fun bind(
        binding: ItemSelectCountryCodeBinding,
        position: Int
    ) {
        val countryCode = locale.country

        // With no calling code for the country, binding stops here and neither text view is set.
        val countryCallingCode = CountryCodeUtility.callingCode(countryCode) ?: return

        val flagStr = CountryCodeUtility.flag(countryCode)

        binding.textViewLeft.text = "$flagStr ${locale.displayCountry}"
        // A calling code of 44 displays as "+44".
        binding.textViewRight.text = "+$countryCallingCode"
    }

    override fun getLayout() = R.layout.item_select_country_code
}
