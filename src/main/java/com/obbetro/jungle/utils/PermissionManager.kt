/*
 * Checks an Android runtime permission and, when it is missing, explains why before asking for it.
 * requestPermission runs onGranted at once if the permission is already held. Otherwise it looks
 * up a title and rationale for the permission and shows an AlertDialog whose Ok button leads to
 * showPermissionDialog; a permission with no entry goes straight there. showPermissionDialog hands
 * the request to the fragment and, from its grant result, either runs onGranted or shows
 * errorMessage as a toast.
 */
package com.obbetro.jungle.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.config.Config

object PermissionManager {
    data class PermissionDetails(val title: String, val rationale: String)

    /**
     * Only these four permissions get an explanatory dialog first.
     */
    private val permissionDetailsLookup: Map<String, PermissionDetails> = mapOf(
        Manifest.permission.ACCESS_FINE_LOCATION to PermissionDetails(
            title = "Location",
            rationale = "We use your location to match you with nearby groups and events."
        ),
        Manifest.permission.READ_CONTACTS to PermissionDetails(
            title = "Contacts",
            rationale = "Connect with friends on Jungle more easily by adding them from your contacts list. We'll search for Jungle users with the same number as on your contacts list."
        ),
        Manifest.permission.CAMERA to PermissionDetails(
            title = "Camera",
            rationale = "Enabling camera access lets you add friends using their QR code."
        ),
        Manifest.permission.READ_EXTERNAL_STORAGE to PermissionDetails(
            title = "Allow access to your photos",
            rationale = "Allow access to your photos so you can choose some for your profile."
        )
    )

    /**
     * With errorMessage left null, a denial is silent and onGranted simply never runs.
     */
    fun requestPermission(fragment: BaseFragment<*>, permission: String, onGranted: () -> Unit, errorMessage: String? = null) {
        val context = fragment.requireContext()
        val permissionGranted = ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        if (permissionGranted) {
            println("permission was already granted")
            onGranted()
            return
        }
        println("permission not currently granted")

        val details = permissionDetailsLookup[permission]
        if (details != null) {
            val privacyPolicyRawUrl = "<a href='${Config.URL_PRIVACY_POLICY}'>privacy policy</a>"
            // The rationale and the anchor tag are joined into one HTML string, so Html.fromHtml
            // turns the link into a span inside the same message.
            val privacyPolicyLink = Html.fromHtml("${details.rationale} Tap allow on the next popup to allow this. See more in our $privacyPolicyRawUrl.")

            // Cancelling this dialog by back or an outside tap does nothing, so the system request
            // is never made and onGranted never runs.
            val dialog = AlertDialog.Builder(context)
                .setTitle(details.title)
                .setMessage(privacyPolicyLink)
                .setPositiveButton("Ok") { _, _ ->
                    showPermissionDialog(fragment, permission, onGranted, errorMessage, context)
                }
                .setOnCancelListener { }
                .create()
            // show() has to come before the findViewById below, because the dialog's message view
            // only exists once the dialog has been shown.
            dialog.show()

            // Make the privacy policy link in the message clickable
            val textView = dialog.findViewById<TextView>(android.R.id.message) as TextView
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        else {
            showPermissionDialog(fragment, permission, onGranted, errorMessage, context)
        }
    }

    private fun showPermissionDialog(fragment: BaseFragment<*>, permission: String, onGranted: () -> Unit, errorMessage: String?, context: Context) {
        fragment.requestPermission(permission) { granted ->
            if (granted) {
                onGranted()
            }
            else if (errorMessage != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
