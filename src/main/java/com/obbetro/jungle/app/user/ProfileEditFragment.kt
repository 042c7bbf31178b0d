/*
 * Builds the edit-profile screen as a list of menu rows, and handles saving, log-out and account
 * deletion. The rows hold a photo picker, a bio editor and a prompt-answer editor, plus rows that
 * push a sub-screen for each stored profile field. Prompt answers arrive through EventBus and are
 * placed at editedIndex. Done copies photos, bio and answers into StateManager.user, uploads new
 * images, saves the profile, and then deletes removed photos. The promises counter tracks these
 * requests, and any failure goes through handleError, which resets the counter and the flag and
 * shows an error.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.app.user.edit.EditProfileFooterItem
import com.obbetro.jungle.app.user.profile_image_selection.ProfileImageSelectionView
import com.obbetro.jungle.app.user.prompts.PromptEditView
import com.obbetro.jungle.components.LimitedEntryEditText
import com.obbetro.jungle.components.menu.MenuCenterButton
import com.obbetro.jungle.components.menu.MenuCustomItem
import com.obbetro.jungle.components.menu.MenuFooterItem
import com.obbetro.jungle.components.menu.MenuHeaderItem
import com.obbetro.jungle.components.menu.MenuPushItem
import com.obbetro.jungle.extensions.data_types.shortFormat
import com.obbetro.jungle.models.Answer
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.NoDataCallback
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.obbetro.jungle.utils.setString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * A RecyclerViewFragment whose toolbar, adapter, navigation and loading helpers come from the base
 * class; this class only supplies rows and the save, log-out and delete flows.
 */
class ProfileEditFragment : RecyclerViewFragment() {

    // Number of pending save requests; the screen closes once all of them have finished.
    var promises = 0
        set(value) {
            field = value

            // isProcessing is checked so that setting the counter to zero outside a save does not
            // close the screen; this is why handleDone resets promises before it sets the flag,
            // and handleError clears the flag before it resets the counter.
            if (value == 0 && isProcessing) {
                endLoading()
                dismiss()
            }
        }


    lateinit var bioLimitedEntryView: LimitedEntryEditText
    lateinit var profileImageSelectionView: ProfileImageSelectionView
    lateinit var promptEditView: PromptEditView


    /**
     * Answer slot that an incoming Answer event is written to; onMessageEvent caps it at the
     * current answer count.
     */
    var editedIndex: Int = 0

    /**
     * True only between a Done tap and either the last request finishing or the first error.
     */
    var isProcessing: Boolean = false

    /**
     * Delivered on the main thread, so it can touch promptEditView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(answer: Answer) {
        // Caps the slot at the number of answers: with editedIndex 5 and 2 answers, the answer is
        // set at index 2.
        val index = min(editedIndex, promptEditView.answerCount())
        promptEditView.setAnswer(answer, index)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration spans onCreate to onDestroy, so events are received for the whole fragment
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.inflateMenu(R.menu.done)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.done -> handleDone()

            }
            // Returning true marks every toolbar menu click as handled, including ids other than
            // done.
            true
        }

        // The toolbar shows no navigation icon, so Done is the toolbar's only control.
        toolbar.navigationIcon = null


        // Requires a signed-in user in StateManager; a null user throws here.
        val user = StateManager.user!!

        val context = this.requireContext()

        // The version name is read only to label the last row.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName


        // Both custom views are created once per fragment instance and reused when onViewCreated
        // runs again, so their unsaved edits and fragment references persist; the bio editor, by
        // contrast, is rebuilt from user.bio every time.
        if (!this::profileImageSelectionView.isInitialized) {
            profileImageSelectionView = ProfileImageSelectionView(context)
            profileImageSelectionView.fragmentRef = WeakReference(this)
        }


        bioLimitedEntryView = LimitedEntryEditText(context, 140, 5)
        bioLimitedEntryView.text = user.bio


        if (!this::promptEditView.isInitialized) {
            promptEditView = PromptEditView(context)
            promptEditView.fragmentRef = WeakReference(this)
        }


        // The list order is the on-screen order; each section is a header, its rows, then a
        // footer.
        val items = listOf(
            MenuHeaderItem("Photos"),
            MenuCustomItem(profileImageSelectionView),
            MenuFooterItem("Long press to reorder. Tap to edit."),

            MenuHeaderItem("About me"),
            MenuCustomItem(contentView = bioLimitedEntryView),
            MenuFooterItem("Social media handles aren't allowed on profiles."),

            MenuHeaderItem("Answers"),
            MenuCustomItem(contentView = promptEditView),
            MenuFooterItem("Social media handles aren't allowed on profiles."),

            MenuHeaderItem("Basics"),
            MenuPushItem("First name", user.name.first) {
                pushFragment(ProfileEditFragmentDirections.editFirstName())
            },
            MenuPushItem("Last name", user.name.last) {
                pushFragment(ProfileEditFragmentDirections.editLastName())
            },
            MenuPushItem("Date of birth", user.birthDate.shortFormat()) {
                pushFragment(ProfileEditFragmentDirections.editBirthDate())
            },
            MenuPushItem("I am...", user.gender.visualValue(), true) {
                pushFragment(ProfileEditFragmentDirections.editGender())
            },
            MenuFooterItem(null),

            MenuHeaderItem("Additional"),
            MenuPushItem("Height", user.heightLabel()) {
                pushFragment(ProfileEditFragmentDirections.height())
            },
            MenuPushItem("Politics", user.politics?.visualValue()) {
                pushFragment(ProfileEditFragmentDirections.politics())
            },
            MenuPushItem("Diet", user.diet?.visualValue()) {
                pushFragment(ProfileEditFragmentDirections.diet())
            },
            MenuPushItem("Religion", user.religion?.visualValue(), true) {
                pushFragment(ProfileEditFragmentDirections.religion())
            },
            MenuFooterItem(null),

            MenuHeaderItem("Hometown"),
            MenuPushItem("City", user.hometown?.city) {
                pushFragment(ProfileEditFragmentDirections.hometownCity())
            },
            MenuPushItem("Country", user.hometown?.country, true) {
                pushFragment(ProfileEditFragmentDirections.hometownCountry())
            },
            MenuFooterItem(null),

            MenuHeaderItem("Education"),
            MenuPushItem("Education level", user.education2?.level?.visualValue()) {
                pushFragment(ProfileEditFragmentDirections.educationLevel())
            },
            MenuPushItem("University", user.education2?.university, true) {
                pushFragment(ProfileEditFragmentDirections.educationUniversity())
            },
            MenuFooterItem(null),

            MenuHeaderItem("Work"),
            MenuPushItem("Title", user.work?.role) {
                pushFragment(ProfileEditFragmentDirections.workRole())
            },
            MenuPushItem("Industry", user.work?.area?.visualValue()) {
                pushFragment(ProfileEditFragmentDirections.workArea())
            },
            MenuPushItem("Company", user.work?.place, true) {
                pushFragment(ProfileEditFragmentDirections.workPlace())
            },
            MenuFooterItem(null),


            MenuHeaderItem(null),
            MenuCenterButton("Share") {

            },
            MenuCenterButton("Contact us") {

            },
            MenuCenterButton("Write a review", true) {

            },
            MenuFooterItem(null),


            MenuHeaderItem("Legal"),
            MenuPushItem("Privacy Policy", null) {
                pushFragment(ProfileEditFragmentDirections.privacyFromEditProfile())
            },
            MenuPushItem("Terms of Use", null, true) {
                pushFragment(ProfileEditFragmentDirections.termsFromEditProfile())
            },
            MenuFooterItem(null),

            MenuHeaderItem(null),


            MenuCenterButton("Log out", true) {
                handleLogOut()
            },
            MenuFooterItem(null),

            MenuHeaderItem(null),


            MenuCenterButton("Delete my account", true) {
                showDeleteAccountDialog()
            },
            MenuFooterItem(null),
            MenuHeaderItem(null),
            EditProfileFooterItem(versionName)

        )

        // The rows are handed to the adapter before it is attached to the RecyclerView.
        adapter.update(items)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }


    private fun handleLogOut() {
        val call = API.V1.authService.logout()
        call.enqueue(NoDataCallback(this.requireContext(), {
            SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, null)
            FirebaseAuth.getInstance().signOut()
            AnalyticsManager.logEvent(AnalyticsManager.Event.LOG_OUT)
            // Pops back to fragmentStart without removing it, dropping every screen above it.
            navController.popBackStack(R.id.fragmentStart, false)
        }))
    }

    private fun showDeleteAccountDialog() {
        // Deletion runs only after the user confirms this dialog.
        showConfirmDialog(
            "If you delete your account, you'll lose all your matches and friends permanently. " +
                    "Your friends will also lose all the matches they have with you."
        ) {
            confirmDeleteAccount()
        }
    }

    private fun confirmDeleteAccount() {
        beginLoading()
        // The event is logged before the request is sent, so a deletion that later fails is still
        // counted.
        AnalyticsManager.logEvent(AnalyticsManager.Event.DELETE_ACCOUNT)
        val call = API.V1.usersService.deleteProfile()
        call.enqueue(NoDataCallback(
            this.requireContext(),
            {
                // On success, the stored auth token is cleared and Firebase is signed out before
                // returning to the start screen, as in log-out.
                SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, null)
                FirebaseAuth.getInstance().signOut()
                endLoading()
                navController.popBackStack(R.id.fragmentStart, false)
            },
            { _, _ ->
                showErrorMessage(API.serverErrorMessage)
                endLoading()
            }
        ))
    }

    private fun handleDone() {
        println("handleDone")

        beginLoading()


        // The counter is reset before isProcessing is set, so the setter does not dismiss the
        // screen at this point.
        promises = 0
        this.isProcessing = true

        // Mutates the picker's entries in place: each entry holding a new bitmap gets a freshly
        // generated filename, and entries without one keep their existing name.
        val data = profileImageSelectionView.data.map {
            if (it.image != null)
                it.imageName = ImageManager.generateFilename()

            it
        }

        val initialImageNames = profileImageSelectionView.initialImageNames
        val currentImageNames = data.mapNotNull { it.imageName }
        // Worked example: the initial names are a, b, c, and the current entries are b plus one
        // new image named g; the current names become b, g and the names to delete are a, c.
        val imageNamesToDelete = initialImageNames.filterNot { currentImageNames.contains(it) }

        // The shared user is updated before any request is sent, so it holds the edits even if
        // saving fails.
        StateManager.user?.photos = currentImageNames
        StateManager.user?.bio = this.bioLimitedEntryView.text
        StateManager.user?.answers = promptEditView.answers.filterNotNull()

        val savedAnswers = promptEditView.answers.filterNotNull()

        println("savedAnswers: $savedAnswers")

        val user = StateManager.user!!

        val userId = user._id



        println(imageNamesToDelete)

        val imagesToUpload = data.filter { it.image != null }
        println(imagesToUpload)
        // Each upload adds one to the counter and removes it on success; any failure goes to
        // handleError instead.
        imagesToUpload.forEach {
            promises += 1
            ImageManager.uploadImage(
                it.image ?: return@forEach,
                ImageLocation(ImageFolder.users, userId, it.imageName ?: return@forEach),
                { promises -= 1 },
                { handleError() }
            )
        }


        // The profile request counts as one pending item from before it is sent until its success
        // callback finishes.
        promises += 1

        // Sends the whole user object, including the new photo names, bio and answers.
        val call = API.V1.usersService.editProfile(user)

        call.enqueue(NoDataCallback(
            this.requireContext(),
            {
                // Old photos are deleted only once the saved profile no longer names them.
                imageNamesToDelete.forEach {
                    // Each delete is counted before the profile request's own count is released
                    // below, so the total cannot reach zero between the two steps. With two
                    // uploads and one deletion, the counter goes 2, 3, then 4 before dropping to
                    // 3, and the screen closes when the remaining three finish.
                    promises += 1
                    ImageManager.deleteImage(
                        it,
                        { promises -= 1 },
                        { handleError() }
                    )
                }
                promises -= 1
            },
            { _, _ -> handleError() }
        ))
    }

    /**
     * Leaves the screen open with the edits in place; any late success callbacks only lower the
     * counter, and because isProcessing is now false they no longer dismiss.
     */
    private fun handleError() {
        endLoading()
        this.isProcessing = false
        this.promises = 0
        showErrorMessage(API.serverErrorMessage)
    }

    /**
     * Page name reported to AnalyticsManager for this screen.
     */
    override fun analyticsPageName(): String {
        return "editProfile"
    }

    /**
     * Title shown for this screen.
     */
    override fun title(): String = "Edit profile"
}
