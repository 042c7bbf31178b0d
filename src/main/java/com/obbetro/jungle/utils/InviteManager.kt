/*
 * Builds one shareable invite link per signed-in user and hands it to the system share sheet.
 * initialiseLinks must finish before sharing can work. It puts the user's id into a query
 * parameter, has Firebase Dynamic Links shorten that into a short link, and caches the result in
 * this object's two fields. shareContents appends the cached link to a message, and presentShare
 * sends that text through a chooser and logs an analytics event, or shows a toast when no link is
 * cached yet.
 */
package com.obbetro.jungle.utils

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ShareCompat
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

object InviteManager {
    /**
     * Records whose id the cached link carries, so a failed rebuild can tell whether the old link
     * still belongs to the current user.
     */
    private var userIdOfInviteLink: String? = null
    private var inviteLinkUri: Uri? = null

    fun initialiseLinks(onComplete: () -> Unit) {
        setInviteLink(onComplete)
    }

    private fun setInviteLink(onComplete: () -> Unit) {
        // StateManager.user must be set before this runs; the !! throws otherwise.
        val user = StateManager.user!!
        val userId = user._id
        val link = Uri.Builder()
            .scheme("https")
            .authority("www.invite-host.example")
            .appendQueryParameter("invid", userId)
            .build()
        // onComplete runs on both success and failure, so callers always continue. After a failure
        // the stored link keeps its previous value if it is this user's, else it is cleared.
        buildDynamicLink(link, { uri ->
            inviteLinkUri = uri
            userIdOfInviteLink = userId
            onComplete()
        }, {
            if (userIdOfInviteLink != userId) inviteLinkUri = null
            println(it.localizedMessage)
            onComplete()
        })
    }

    /**
     * Asks Firebase to shorten link under the links.example prefix, with iOS and Android app
     * parameters and campaign tags; one of the two callbacks fires for each request.
     */
    private fun buildDynamicLink(link: Uri, onComplete: (uri: Uri) -> Unit, onError: (exception: Exception) -> Unit) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(link)
            .setDomainUriPrefix("https://links.example")
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.junglelabs.jungle")
                    .setMinimumVersion("1.4.5")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build()
            )
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.obbetro.jungle")
                    .setMinimumVersion(17)
                    .build()
            )
            .setItunesConnectAnalyticsParameters(
                DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                    .setCampaignToken("invite-link")
                    .build()
            )
            .setGoogleAnalyticsParameters(
                DynamicLink.GoogleAnalyticsParameters.Builder()
                    .setCampaign("invite-link")
                    .build()
            )
            .buildShortDynamicLink()
            .addOnSuccessListener { _link ->
                if (_link.shortLink != null) {
                    onComplete(_link.shortLink!!)
                } else {
                    // A success result that carries no short link is treated as a failure.
                    onError(LinkMissingException())
                }
            }
            .addOnFailureListener { exception ->
                println("Error generating dynamic link")
                exception.printStackTrace()
                onError(exception)
            }
    }

    fun shareContents(shareType: ShareType, customShareText: String? = null): String? {
        when (shareType) {
            ShareType.friendInvite -> {
                // Returns null until a successful initialiseLinks has cached a link.
                val link = inviteLinkUri ?: return null
                val message = customShareText ?: "Found an app called Jungle where we can go on double dates. Tap this to join and add me as a friend: "
                return message + link
            }
        }
    }

    fun presentShare(context: Context, shareType: ShareType, customShareText: String? = null) {
        val contentsToShare = shareContents(shareType, customShareText)
        if (contentsToShare == null) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            return
        }

        when (shareType) {
            ShareType.friendInvite -> {
                ShareCompat.IntentBuilder(context)
                    .setText(contentsToShare)
                    .setType("text/plain")
                    .setChooserTitle("Add a friend")
                    .startChooser()
            }
        }
        // The share event is logged as soon as the chooser is started, whether or not the user
        // then picks a target.
        AnalyticsManager.logEvent(AnalyticsManager.Event.SHARE, mapOf(
            "type" to shareType.name
        ))
    }

    enum class ShareType {
        friendInvite,
    }

    class LinkMissingException : Exception("No short link on success listener")
}
