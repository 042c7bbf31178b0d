/*
 * Shows the Config privacy policy URL in a WebFragment titled Privacy Policy.
 */
package com.obbetro.jungle.app.shared

import com.obbetro.jungle.config.Config

class PrivacyPolicyFragment : WebFragment(Config.URL_PRIVACY_POLICY) {
    override fun title() = "Privacy Policy"

}
