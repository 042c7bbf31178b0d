/*
 * Shows the terms-of-use web page under a fixed screen title.
 */
package com.obbetro.jungle.app.shared

import com.obbetro.jungle.config.Config

class TermsOfUseFragment : WebFragment(Config.URL_TERMS_OF_USE) {
    override fun title(): String = "Terms of Use"
}
