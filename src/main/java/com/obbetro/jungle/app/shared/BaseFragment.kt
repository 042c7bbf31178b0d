/*
 * A base fragment that wraps each subclass's own view binding in a shared layout holding a toolbar
 * and a loading overlay, and gives subclasses helpers for toasts, confirm dialogs, permissions,
 * activity results, image cropping, keyboard height and navigation. The lifecycle drives the order
 * of use: onCreate logs the page view, onCreateView inflates the shared layout and then the
 * optional child layout into its content view, and onViewCreated wires the toolbar to the nav
 * controller. onViewCreated then picks the back or close icon from an argument that changeFragment
 * puts into every bundle it sends. All three result launchers are registered as property
 * initializers, and each keeps its callback in a single nullable field, so a new request replaces
 * the callback of one still pending.
 */
package com.obbetro.jungle.app.shared

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBinding

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.obbetro.jungle.R
import com.obbetro.jungle.components.BottomMenuFragment
import com.obbetro.jungle.databinding.FragmentBaseBinding
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.LoadingIndicatable
import com.obbetro.jungle.utils.PermissionManager
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.navigation.ActionButtonType
import com.obbetro.jungle.utils.navigation.NavOption

import java.util.Timer
import java.util.TimerTask

open class BaseFragment<B : ViewBinding> : Fragment(), LoadingIndicatable {

    /**
     * Resolved on first use, which must come after the fragment is hosted by a navigation host, or
     * findNavController throws.
     */
    val navController: NavController by lazy { findNavController() }
    /**
     * Built from the whole graph, so only the graph's start destination counts as top-level; the
     * fallback returns false, so no extra action runs when up navigation cannot happen.
     */
    private val appBarConfiguration by lazy {
        val navGraph = navController.graph
        AppBarConfiguration.Builder(navGraph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                return@setFallbackOnNavigateUpListener false
            }
            .build()
    }

    /**
     * Subclasses return a name to have onCreate log one VIEW_PAGE event each time the fragment is
     * created; null logs nothing.
     */
    open fun analyticsPageName(): String? = null

    fun showMessage(message: String) {
        // The context is captured before the thread switch, and the call quietly does nothing when
        // the fragment is detached.
        val context = this.context ?: return
        runOnUIThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showErrorMessage(message: String) {
        runOnUIThread {
            // The loading overlay is hidden as well, so a failed request does not leave the
            // spinner up.
            showMessage(message)
            endLoading()
        }
    }

    fun showConfirmDialog(
        message: String,
        confirmAction: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle("Are you sure?")
            .setMessage(message)
            .setPositiveButton("Confirm") { dialogInterface, i ->
                confirmAction()
            }
            .setNeutralButton("Cancel") { dialogInterface, i ->
                // cancel action
            }
            .create()
            .show()
    }

    /**
     * Registered while the fragment is constructed, which the Activity Result API requires before
     * the fragment reaches the created state.
     */
    private val permissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
            onPermissionResultListener?.invoke(isPermissionGranted)
        }

    private var onPermissionResultListener: ((isPermissionGranted: Boolean) -> Unit)? = null

    fun requestPermission(permission: String, onResult: (isPermissionGranted: Boolean) -> Unit) {
        onPermissionResultListener = onResult
        permissionResultLauncher.launch(permission)
    }

    private var onImagePickerResultListener: ((bitmap: Bitmap) -> Unit)? = null
    /**
     * A successful crop is decoded into a Bitmap for the stored listener; a result with no URI or
     * a failure only logs, and the listener is not called.
     */
    private val imagePickerLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                println("Result is successful")
                // Use the returned uri.
                val uriContent = result.uriContent ?: return@registerForActivityResult
                val image = requireContext().contentResolver.openInputStream(uriContent)
                    .use { BitmapFactory.decodeStream(it) }
                onImagePickerResultListener?.invoke(image)
            } else {
                val exception = result.error
                println(exception?.localizedMessage)
                exception?.printStackTrace()
            }
        }

    fun startImagePicker(onResult: (bitmap: Bitmap) -> Unit) {
        onImagePickerResultListener = onResult

        // Read permission is requested first; on API 28 (P) and below, write permission is also
        // requested before the picker opens; newer versions go straight to the picker.
        PermissionManager.requestPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    PermissionManager.requestPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        {
                            startPicker()
                        }
                    )
                } else {
                    startPicker()
                }
            }
        )
    }

    private fun startPicker() {
        // No input URI is given, so the cropper lets the user choose a source, here limited to the
        // gallery with the camera turned off and guidelines shown.
        imagePickerLauncher.launch(
            CropImageContractOptions(null, CropImageOptions(
                activityTitle = "Select image",
                guidelines = CropImageView.Guidelines.ON,
                imageSourceIncludeGallery = true, imageSourceIncludeCamera = false
            ))
        )
    }

    private var onActivityResultSuccessListener: ((result: ActivityResult) -> Unit)? =
        null
    private var onActivityResultCancelListener: ((result: ActivityResult) -> Unit)? =
        null

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    onActivityResultSuccessListener?.invoke(result)
                }

                Activity.RESULT_CANCELED -> {
                    onActivityResultCancelListener?.invoke(result)
                }
            }
        }

    /**
     * Both listeners are replaced on every call; with the default null onCancel, a cancelled
     * activity is ignored.
     */
    fun startActivityForResult(
        intent: Intent,
        onSuccess: ((result: ActivityResult) -> Unit),
        onCancel: ((result: ActivityResult) -> Unit)? = null
    ) {
        onActivityResultSuccessListener = onSuccess
        onActivityResultCancelListener = onCancel
        resultLauncher.launch(intent)
    }

    private var isLoading = false
    private var loadingTimoutTimer: Timer? = null
    /**
     * Any earlier timer is cancelled and a new one started, so the overlay hides itself after
     * timeout milliseconds even if endLoading is never called; both views then fade in from alpha
     * 0 over 200 ms.
     */
    override fun beginLoading(timeout: Long) {
        isLoading = true
        loadingTimoutTimer?.cancel()
        loadingTimoutTimer = Timer("loadingTimer").apply {
            schedule(
                object : TimerTask() {
                    // TimerTask runs on the timer's background thread, so endLoading is posted to
                    // the UI thread because it touches views.
                    override fun run() = runOnUIThread {
                        endLoading()
                    }
                },
                timeout
            )
        }
        listOf(baseBinding.shadowView, baseBinding.progressBar).forEach { view ->
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(200).start()
        }
    }

    override fun endLoading() {
        isLoading = false
        loadingTimoutTimer?.cancel()
        loadingTimoutTimer = null
        // Each view fades from alpha 1 to 0 over 200 ms and is set to GONE only after the
        // animation ends.
        listOf(baseBinding.shadowView, baseBinding.progressBar).forEach { view ->
            view.alpha = 1f
            view.visibility = View.VISIBLE
            view.animate().alpha(0f).setDuration(200).withEndAction { view.visibility = View.GONE }.start()
        }
    }

    /**
     * Throws if read before onCreateView or when the subclass did not override inflateBinding.
     */
    val binding: B get() = _binding!!
    private val baseBinding: FragmentBaseBinding get() = _baseBinding!!

    private var _binding: B? = null
    private var _baseBinding: FragmentBaseBinding? = null

    /**
     * Subclasses inflate their layout with the shared content view as parent; returning null
     * leaves the fragment with only the shared layout.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B? = null

    val toolbar: Toolbar get() = baseBinding.toolbar
    /**
     * Read once in onViewCreated, so a later title change must set toolbar.title directly.
     */
    open fun title(): String = ""

    fun showBottomMenu(menuResId: Int, onItemSelectedListener: (itemId: Int) -> Unit) {
        val bottomMenuFragment = BottomMenuFragment(menuResId, onItemSelectedListener)
        bottomMenuFragment.show(childFragmentManager, bottomMenuFragment.tag)
    }

    fun setBottomNavVisibility(isVisible: Boolean) {
        (activity as? MainActivity)?.setBottomNavVisibility(isVisible) ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val baseBinding = FragmentBaseBinding.inflate(inflater, container, false)
        val binding = inflateBinding(inflater, baseBinding.contentView)

        _baseBinding = baseBinding
        _binding = binding // binding inflation is an optional operation

        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Applied after the nav setup so it replaces the destination label that the setup writes.
        baseBinding.toolbar.title = title()

        // With no arguments, the icon chosen by the nav setup is kept; with arguments but a NONE
        // or missing button type, iconRes is null and the navigation icon is removed.
        val arguments = arguments ?: return
        val iconRes = when (arguments.getSerializable(ActionButtonType.bundleKey)) {
            ActionButtonType.ARROW -> R.drawable.icon_back
            ActionButtonType.CROSS -> R.drawable.icon_close
            else -> null
        }

        baseBinding.toolbar.navigationIcon =
            iconRes?.let { AppCompatResources.getDrawable(requireContext(), it) }
    }

    /**
     * Last measured bottom inset in pixels, kept across pause and resume so that an unchanged
     * inset does not fire the callback again.
     */
    var bottomInset = 0
    val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        val rootView = baseBinding.root
        rootView.getWindowVisibleDisplayFrame(rect)

        // For example, a 2400 px root whose visible frame ends at 1500 gives 900; with a 126 px
        // nav bar, the keyboard height is 774, and with the keyboard closed it drops to 126 - 126
        // = 0.
        val currentBottomInset = rootView.rootView.height - rect.bottom
        if (currentBottomInset == bottomInset) return@OnGlobalLayoutListener

        // getIdentifier returns 0 when the system dimension is missing, which selects the fixed
        // fallback below.
        val navBarHeightResourceId = rootView.resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android",
        )
        val navBarHeight = if (navBarHeightResourceId > 0) {
            rootView.resources.getDimensionPixelSize(navBarHeightResourceId)
        } else {
            49
        }
        val keyboardSize = currentBottomInset - navBarHeight

        bottomInset = currentBottomInset
        onKeyboardHeightChanged(keyboardSize)
    }

    /**
     * Receives the computed height in pixels, which can be negative when the inset is smaller than
     * the nav bar value used.
     */
    open fun onKeyboardHeightChanged(height: Int) = Unit

    /**
     * The setter touches baseBinding, so it may be set only while the view exists.
     */
    var showsToolbar = true
        set(value) {
            field = value
            baseBinding.toolbar.visibility = if (showsToolbar) View.VISIBLE else View.GONE
        }

    override fun onResume() {
        super.onResume()

        // Added on resume and removed on pause, so keyboard changes are tracked only while the
        // fragment is in the foreground.
        baseBinding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onPause() {
        super.onPause()

        baseBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsPageName()?.let { pageName ->
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.VIEW_PAGE,
                mapOf(
                    "page" to pageName
                )
            )
        }
    }

    private fun changeFragment(
        directions: NavDirections,
        buttonType: ActionButtonType,
        navOption: NavOptions
    ) {
        val actionId = directions.actionId
        // The button type goes in first and the action's own arguments are merged over it, so an
        // argument with the same key would replace it.
        val bundle =
            bundleOf(
                ActionButtonType.bundleKey to buttonType
            ).apply {
                putAll(directions.arguments)
            }
        // Navigation goes by action id rather than by the directions object, so the extra icon
        // argument can travel in the bundle.
        navController.navigate(actionId, bundle, navOption)
    }

    /**
     * Pushed screens get a back arrow.
     */
    fun pushFragment(directions: NavDirections) = changeFragment(
        directions,
        buttonType = ActionButtonType.ARROW,
        navOption = NavOption.push
    )

    /**
     * Presented screens get a close cross.
     */
    fun presentFragment(directions: NavDirections) = changeFragment(
        directions,
        buttonType = ActionButtonType.CROSS,
        navOption = NavOption.present
    )

    /**
     * NONE maps to no navigation icon in onViewCreated.
     */
    fun resetFragment(directions: NavDirections) = changeFragment(
        directions,
        buttonType = ActionButtonType.NONE,
        navOption = NavOption.reset
    )

    fun dismiss() {
        // Uses the same app bar configuration as the toolbar, so it stops at the same top-level
        // destination.
        navController.navigateUp(appBarConfiguration)
    }
}
