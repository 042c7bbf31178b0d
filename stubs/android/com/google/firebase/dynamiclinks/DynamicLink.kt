// Stand-in for Firebase Dynamic Links' DynamicLink builders. The link is the domain prefix with the
// deep link and the platform parameters as query parameters.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DynamicLink private constructor() {

    class Builder internal constructor() {
        private var prefix: String? = null
        private var link: Uri? = null
        private val params = LinkedHashMap<String, String>()

        fun setLink(link: Uri) = apply { this.link = link }
        fun setDomainUriPrefix(prefix: String) = apply { this.prefix = prefix }
        fun setIosParameters(parameters: IosParameters) = apply { params.putAll(parameters.params) }
        fun setAndroidParameters(parameters: AndroidParameters) = apply { params.putAll(parameters.params) }
        fun setItunesConnectAnalyticsParameters(parameters: ItunesConnectAnalyticsParameters) = apply { params.putAll(parameters.params) }
        fun setGoogleAnalyticsParameters(parameters: GoogleAnalyticsParameters) = apply { params.putAll(parameters.params) }

        /**
         * Firebase asks its service for a short link, but this stub returns the long form at once,
         * so shortLink carries every parameter in its query.
         */
        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val prefix = prefix ?: return Tasks.forException(IllegalArgumentException("No domain URI prefix"))
            val link = link ?: return Tasks.forException(IllegalArgumentException("No link"))
            val uri = Uri.parse(prefix).buildUpon().appendQueryParameter("link", link.toString())
            params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
            return Tasks.forResult(ShortDynamicLink(uri.build()))
        }
    }

    class IosParameters internal constructor(internal val params: Map<String, String>) {
        class Builder(bundleId: String) {
            private val params = linkedMapOf("ibi" to bundleId)
            fun setMinimumVersion(minimumVersion: String) = apply { params["imv"] = minimumVersion }
            fun setAppStoreId(appStoreId: String) = apply { params["isi"] = appStoreId }
            fun build() = IosParameters(params)
        }
    }

    class AndroidParameters internal constructor(internal val params: Map<String, String>) {
        class Builder(packageName: String) {
            private val params = linkedMapOf("apn" to packageName)
            fun setMinimumVersion(minimumVersion: Int) = apply { params["amv"] = minimumVersion.toString() }
            fun build() = AndroidParameters(params)
        }
    }

    class ItunesConnectAnalyticsParameters internal constructor(internal val params: Map<String, String>) {
        class Builder {
            private val params = linkedMapOf<String, String>()
            fun setCampaignToken(campaignToken: String) = apply { params["ct"] = campaignToken }
            fun build() = ItunesConnectAnalyticsParameters(params)
        }
    }

    class GoogleAnalyticsParameters internal constructor(internal val params: Map<String, String>) {
        class Builder {
            private val params = linkedMapOf<String, String>()
            fun setCampaign(campaign: String) = apply { params["utm_campaign"] = campaign }
            fun build() = GoogleAnalyticsParameters(params)
        }
    }
}
