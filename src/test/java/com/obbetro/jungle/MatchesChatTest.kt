package com.obbetro.jungle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obbetro.jungle.app.chat.ReactionIndicatorFragment
import com.obbetro.jungle.app.chat.chat_fragment.ChatFragment
import com.obbetro.jungle.app.chat.chat_fragment.ChatFragmentCache
import com.obbetro.jungle.app.chat.chat_fragment.addMessagesToEnd
import com.obbetro.jungle.app.chat.chat_fragment.groupMessages
import com.obbetro.jungle.app.chat.chat_fragment.messageItemForMessageId
import com.obbetro.jungle.app.chat.message_item.BaseMessageItem
import com.obbetro.jungle.app.chat.message_item.GiphyMessageItem
import com.obbetro.jungle.app.chat.message_item.GiphyVideoMessageItem
import com.obbetro.jungle.app.chat.message_item.ImageMessageItem
import com.obbetro.jungle.app.chat.message_item.MessageData
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.app.user.UserFragment
import com.obbetro.jungle.components.BottomMenuFragment
import com.obbetro.jungle.components.ImageRow
import com.obbetro.jungle.databinding.FragmentReportBinding
import com.obbetro.jungle.models.AttachmentData
import com.obbetro.jungle.models.AttachmentType
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.notifications.ChatReadData
import com.obbetro.jungle.utils.notifications.JungleFirebaseMessagingService
import com.obbetro.jungle.utils.view_models.GroupsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import com.xwray.groupie.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDateTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Two friend pairs matched on the backend stand-in: Adam & Ben with Cleo & Dana. */
@RunWith(RobolectricTestRunner::class)
class MatchesChatTest {
    private lateinit var adam: AppHost.SeededUser
    private lateinit var cleo: AppHost.SeededUser
    private lateinit var matchId: String
    /**
     * All four are set in setUp before each test. ours is Adam and Ben's group, which is used
     * again when a test makes a second match.
     */
    private lateinit var ours: String

    @Before
    fun setUp() {
        // The app reads the backend's UTC times as local ones, as on a device set to UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppHost.install()
        // Adam and Ben take seedUser's defaults of a man into women.
        adam = AppHost.seedUser("Adam")
        val ben = AppHost.seedUser("Ben")
        // Cleo and Dana are women into men, so each group fits the other.
        cleo = AppHost.seedUser("Cleo", "female", "male")
        val dana = AppHost.seedUser("Dana", "female", "male")
        // The friendship reply carries the id of the group the two friends now form.
        ours = groupOf(adam, ben)
        val theirs = groupOf(cleo, dana)
        // Votes in both directions. The second vote's reply carries the match, and every later
        // message call uses its _id.
        AppHost.call("POST", "groups/g/$ours/votes/for_/$theirs", adam.token)
        val vote = AppHost.call("POST", "groups/g/$theirs/votes/for_/$ours", cleo.token).second as JsonObject
        matchId = vote.getAsJsonObject("match").get("_id").asString

        SharedPrefs.initialise(ApplicationProvider.getApplicationContext())
        // These managers are singletons that outlive a test. Clearing them stops an earlier test's
        // selection, matches or cached chat drafts from showing.
        GroupsDataManager.selectingGroup = null
        MatchesDataManager.matches = mutableListOf()
        ChatFragmentCache.main.clear()
    }

    @Test
    fun matchesTabListsTheMatchAndFriendsAndOpensTheirScreens() = asUser(adam) { activity ->
        val row = matchRow(activity)
        // The title names the other group first, then Adam's friend, and leaves out Adam himself.
        assertEquals("Cleo, Dana & Ben", row.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals("New match! Say hello", row.findViewById<TextView>(R.id.textViewBody).text.toString())

        val friends = activity.findViewById<RecyclerView>(R.id.recyclerViewFriends)
        waitFor { friends.findViewHolderForAdapterPosition(0) != null }
        // The first friend row opens that friend's profile.
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("Ben", userShown(activity))
        back(activity, R.id.fragmentMatches)

        // The add button opens the friend link screen.
        activity.findViewById<View>(R.id.imageViewAdd).performClick()
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentFriendLink }
        back(activity, R.id.fragmentMatches)

        // The empty chat offers openers; a tap fills the message box, and the draft is kept.
        val chat = openChat(activity)
        // In an empty chat, position 0 is the openers row, which is itself a RecyclerView.
        val openers = chat.binding.recyclerView.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the fourth opener to be bound before tapping it.
        waitFor { openers.findViewHolderForAdapterPosition(3) != null }
        openers.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("Wine or beer?", chat.binding.editText.text.toString())
        back(activity, R.id.fragmentMatches)
        // The draft survives leaving the chat and opening it again.
        val again = openChat(activity)
        assertEquals("Wine or beer?", again.binding.editText.text.toString())

        // The availability icon opens the availability screen.
        again.binding.imageViewAvailability.performClick()
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentAvailability }
    }

    @Test
    fun textReplyAndReactionsReachTheOtherSide() {
        asUser(adam) { activity ->
            send(openChat(activity), "Hello from Adam")
            assertEquals("Hello from Adam", serverMessages().last().asJsonObject.get("content").asString)
        }
        // Read after the activity closed: the id of Adam's message, used by Cleo's checks below.
        val adamsId = serverMessages().last().asJsonObject.get("_id").asString

        asUser(cleo) { activity ->
            assertEquals("1", matchRow(activity).findViewById<TextView>(R.id.textViewBadge).text.toString())
            val chat = openChat(activity)
            val bubble = bubble(chat, adamsId)
            assertEquals("Hello from Adam", bubble.binding!!.constraintLayoutContent
                .findViewById<TextView>(R.id.textViewContent).text.toString())

            // A long press opens the message overlay that offers the reply action.
            bubble.binding!!.cardViewContent.performLongClick()
            chat.binding.chatOverlayView.binding.buttonReply.performClick()
            // The reply bar names the author being replied to.
            assertEquals("Adam", chat.binding.textViewReplyName.text.toString())
            send(chat, "Hi Adam")
            val reply = serverMessages().last().asJsonObject
            // The stored reply points at Adam's message.
            assertEquals(adamsId, reply.getAsJsonObject("replyMessage").get("_id").asString)
            // Sending clears the reply state, so the reply bar is hidden again.
            assertEquals(View.GONE, chat.binding.replyArea.visibility)
            send(chat, "And no longer a reply")
            // Passes whether the field is missing or JSON null.
            assertTrue(serverMessages().last().asJsonObject.get("replyMessage")?.isJsonNull ?: true)

            // A second pick of the same reaction takes it back.
            react(chat, adamsId, 0)
            // Emoji index 0 gives this reaction, stored under Cleo's entry on the message.
            assertEquals("[\"❤️\"]", reactionsOnServer(adamsId))
            react(chat, adamsId, 0)
            assertEquals("[]", reactionsOnServer(adamsId))
            // A different index gives a different reaction, which now stands alone in Cleo's list.
            react(chat, adamsId, 2)
            assertEquals("[\"😆\"]", reactionsOnServer(adamsId))

            // Tapping the author's picture opens Adam's profile.
            bubble(chat, adamsId).binding!!.imageViewProfile.performClick()
            assertEquals("Adam", userShown(activity))
        }

        asUser(adam) { activity ->
            val chat = openChat(activity)
            val replyId = serverMessages()[1].asJsonObject.get("_id").asString
            // Seen from Adam's side, the reply's header names Cleo and calls Adam "You".
            assertEquals("Cleo replied to You", bubble(chat, replyId).binding!!.textViewName.text.toString())
            val own = bubble(chat, adamsId).binding!!
            // Adam's own message shows the reaction Cleo left last.
            assertEquals("😆", own.cardViewReactions.binding.textViewReactions.text.toString())
            // Tapping the reactions opens a sheet listing who reacted.
            own.cardViewReactions.performClick()
            waitFor { chat.childFragmentManager.fragments.any { it is ReactionIndicatorFragment } }
            val sheet = chat.childFragmentManager.fragments.filterIsInstance<ReactionIndicatorFragment>().single()
            // The sheet holds exactly one entry, Cleo's.
            assertEquals("Cleo", sheet.reactionListData.single().user.name.first)
        }
    }

    @Test
    fun reactionSheetIsRestoredWithTheScreen() {
        AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "r1", "content" to "React to me"))
        AppHost.call("PUT", "matches/m/$matchId/messages/m/r1/react", cleo.token, mapOf("reaction" to "😆"))
        // Launches without asUser because the scenario must stay open to be recreated.
        AppHost.signIn(adam)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                val chat = openChat(openMatches(it))
                bubble(chat, "r1").binding!!.cardViewReactions.performClick()
                waitFor { chat.childFragmentManager.fragments.any { f -> f is ReactionIndicatorFragment } }
            }
            // A rotation recreates the open sheet.
            scenario.recreate()
            scenario.onActivity {
                // The chat is restored as the shown screen after the recreation.
                waitFor { shown(it) is ChatFragment }
                // single fails if the sheet is missing or appears twice after the restore.
                val sheet = shown(it).childFragmentManager.fragments.filterIsInstance<ReactionIndicatorFragment>().single()
                assertEquals("Cleo", sheet.reactionListData.single().user.name.first)
            }
        }
    }

    @Test
    fun gifVideoArrivingAfterItsRowIsRecycledStaysOutOfIt() {
        // A GIF video attachment with an aspect ratio of 1.
        val clip = message("v", LocalDateTime.now()).apply { attachment = AttachmentData("clip-blue", AttachmentType.gifVideo, 1f) }
        val item = GiphyVideoMessageItem(MessageData(clip, true, true, false, mutableListOf()))
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Jungle)
        // Inflated without a parent under the app's theme, which the item's layout needs.
        val holder = item.createViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, null))
        item.bind(holder, 0)
        // Keeps the view that the first bind used, to check that later work stays out of it.
        val recycled = item.messageBinding.giphyView
        item.unbind(holder)
        // Runs the work the bind posted; after the unbind it must not reach the recycled view.
        ShadowLooper.idleMainLooper()
        // The recycled view's background stays null.
        assertNull(recycled.background)
        // A fresh bind does receive the clip, so the null above is not simply a failed load.
        item.bind(holder, 0)
        ShadowLooper.idleMainLooper()
        assertTrue(item.messageBinding.giphyView.background != null)
    }

    @Test
    fun gifAndImageReachTheOtherSide() {
        asUser(adam) { activity ->
            val chat = openChat(activity)
            // The GIF button opens a dialog tagged gif_dialog as a child of the chat.
            chat.binding.imageViewGif.performClick()
            waitFor { chat.childFragmentManager.findFragmentByTag("gif_dialog") != null }
            val dialog = chat.childFragmentManager.findFragmentByTag("gif_dialog") as GiphyDialogFragment
            (dialog.requireView() as LinearLayout).getChildAt(0).performClick()
            // The pick alone sends a message.
            waitFor { serverMessages().size() == 1 }

            // The image button needs read permission before it opens the picker.
            shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            chat.binding.imageViewImage.performClick()
            // The picker is started for a result, which Robolectric records instead of running it.
            val picker = shadowOf(activity).nextStartedActivityForResult
            val file = File.createTempFile("picked", ".png")
            // A 60 by 40 PNG stands in for the picked image.
            file.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The crop result uses the file for both the original and the cropped uri.
            val result = CropImage.ActivityResult(Uri.fromFile(file), Uri.fromFile(file), null, floatArrayOf(), Rect(), 0, Rect(), 1)
            // Delivers the result as if the crop screen had returned it.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
            waitFor { serverMessages().size() == 2 }
        }
        // The GIF was sent first, then the image.
        val (gif, image) = serverMessages().map { it.asJsonObject }
        val imageName = image.getAsJsonObject("attachment").get("filename").asString
        val stored = File(System.getProperty("jungle.storage.dir"))
            .walk().single { it.name == imageName && it.parentFile.name == image.get("_id").asString }
        assertTrue(stored.length() > 0)

        asUser(cleo) { activity ->
            val chat = openChat(activity)
            val gifItem = bubble(chat, gif.get("_id").asString) as GiphyMessageItem
            // Cleo's side receives the GIF message with its filename.
            assertEquals("gif-red", gifItem.data.message.attachment!!.filename)
            waitFor { gifItem.messageBinding.giphyView.drawable != null }
            val imageItem = bubble(chat, image.get("_id").asString) as ImageMessageItem
            // The aspect ratio is width over height of the picked image: 60 / 40 = 1.5.
            assertEquals(1.5f, imageItem.data.message.attachment!!.aspectRatio)
        }
    }

    @Test
    fun interestHeartTogglesOwnInterest() = asUser(adam) { activity ->
        val chat = openChat(activity)
        // The heart adds Adam to the match's interested users.
        chat.toolbar.menu.performIdentifierAction(R.id.heart, 0)
        waitFor { interestedOnServer() == "[\"${adam.id}\"]" }
        // A second tap takes him off again.
        chat.toolbar.menu.performIdentifierAction(R.id.heart, 0)
        waitFor { interestedOnServer() == "[]" }
    }

    @Test
    fun readReceiptsShowTheReaderOnTheLastMessageTheyRead() {
        asUser(adam) { activity ->
            val chat = openChat(activity)
            // A message from Adam that Cleo can be marked as having read.
            send(chat, "Anyone there?")
            val id = serverMessages().last().asJsonObject.get("_id").asString
            // A chatRead push while the chat is open.
            MatchesDataManager.onMatchRead(ChatReadData(matchId, cleo.id, LocalDateTime.now().plusSeconds(1)))
            // The open chat updates from the push alone, with no reload.
            waitFor { readers(bubble(chat, id)) == 1 }
        }
        // Opening the chat as Cleo records her read on the backend.
        asUser(cleo) { activity -> openChat(activity) }
        asUser(adam) { activity ->
            val chat = openChat(activity)
            val id = serverMessages().last().asJsonObject.get("_id").asString
            // After a fresh start, the reader comes from the backend and not from the push.
            assertEquals(1, readers(bubble(chat, id)))
        }
    }

    @Test
    fun chatCatchesUpAfterForegroundAndGroupsByDay() {
        AppHost.signIn(adam)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var chat: ChatFragment
            // The chat is opened inside onActivity; the later steps run from the test thread.
            scenario.onActivity { chat = openChat(openMatches(it)) }
            send(chat, "Before the break")
            // The catch-up asks from the whole second the app went away in.
            Thread.sleep(1100)
            // Moving to CREATED takes the app out of the foreground.
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
            // Cleo posts while Adam's app is away.
            AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "c1", "content" to "While away"))
            // Returning to RESUMED starts the catch-up that fetches c1.
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
            waitFor { chat.allMessages.any { it._id == "c1" } }
            // Today's section takes the new message: still one header.
            assertEquals(listOf(2), sections(chat))

            // A catch-up across midnight joins today's section and opens tomorrow's.
            val now = LocalDateTime.now()
            // t1 joins today's section, which grows from 2 to 3; t2, a day later, opens a new
            // section of 1.
            chat.addMessagesToEnd(listOf(message("t1", now), message("t2", now.plusDays(1))))
            assertEquals(listOf(3, 1), sections(chat))
            // x is two days ahead, y has no time and z is now.
            val days = chat.groupMessages(listOf(message("x", now.plusDays(2)), message("y", null), message("z", now)))
            // y is dropped, and the keys come in date order: today for z, then the later day for
            // x.
            assertEquals(listOf(now.toLocalDate(), now.toLocalDate().plusDays(2)), days.keys.toList())
        }
    }

    @Test
    fun chatCatchesUpOnADeviceAheadOfUtc() {
        // Local time is two hours ahead of the backend's UTC times.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        AppHost.signIn(adam)
        // The default time zone is JVM-wide, so finally puts UTC back even if the test fails.
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                lateinit var chat: ChatFragment
                scenario.onActivity { chat = openChat(openMatches(it)) }
                scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
                AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "c1", "content" to "While away"))
                scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
                // The catch-up must still find c1 even though local time runs two hours ahead of
                // the backend's times.
                waitFor { chat.allMessages.any { it._id == "c1" } }
            }
        } finally {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        }
    }

    @Test
    fun olderMessagesReachTheirMatchWhenTheListReorders() {
        // Sixty messages with ids m0 to m59 in the first match.
        repeat(60) { AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "m$it", "content" to "m$it")) }
        // Eve and Fay's group is matched with Adam's, giving a second match.
        val eve = AppHost.seedUser("Eve", "female", "male")
        val others = groupOf(eve, AppHost.seedUser("Fay", "female", "male"))
        AppHost.call("POST", "groups/g/$ours/votes/for_/$others", adam.token)
        AppHost.call("POST", "groups/g/$others/votes/for_/$ours", eve.token)
        asUser(adam) { activity ->
            waitFor { MatchesDataManager.matches.size == 2 }
            // Asks for the first match's older messages, found by id.
            MatchesDataManager.loadOlderMessagesOfMatch(activity, matchId)
            // Before the page arrives, a new message moves the second match to the top.
            MatchesDataManager.onMessageAdded(Message("new", match = MatchesDataManager.matches[1]._id, createdAt = LocalDateTime.now()))
            // The first match's 60 messages (the 50 sent with it plus the 10 older ones) and the
            // one new message make 61.
            waitFor { MatchesDataManager.matches.sumOf { it.messages?.size ?: 0 } == 61 }
            // All 60 went to the first match, even though its position changed while the page was
            // in flight.
            assertEquals(60, MatchesDataManager.matches.single { it._id == matchId }.messages!!.count { it._id != "new" })
        }
    }

    @Test
    fun olderMessagesArePagedByTheHeldCount() {
        repeat(60) { AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "m$it", "content" to "m$it")) }
        asUser(adam) { activity ->
            val chat = openChat(activity)
            // 50 come with the match; the page at offset 50 brings the 10 older ones.
            waitFor { chat.allMessages.size == 60 }
            // m0, the oldest, is first.
            assertEquals("m0", chat.allMessages.first()._id)
            // All 60 were posted today, so they form one section.
            assertEquals(listOf(60), sections(chat))
            val refresh = chat.binding.refreshLayout
            refresh.isRefreshing = true
            // Setting isRefreshing does not call the listener, so the test calls it directly.
            refreshListener(refresh).onRefresh()
            waitFor { !refresh.isRefreshing }
            // The held count is now 60, so this page asks from offset 60, finds nothing older and
            // adds no duplicates.
            assertEquals(60, chat.allMessages.size)
        }
    }

    @Test
    fun leavingTheMatchRemovesIt() = asUser(adam) { activity ->
        val members = openMembers(activity)
        (members as BaseFragment<*>).toolbar.menu.performIdentifierAction(R.id.options, 0)
        waitFor { members.childFragmentManager.fragments.any { it is BottomMenuFragment } }
        val menu = members.childFragmentManager.fragments.single { it is BottomMenuFragment }
        menu.requireView().findViewById<NavigationView>(R.id.navigationViewContent).menu.performIdentifierAction(R.id.bmm_leave, 0)
        waitFor { ShadowToast.showedToast("Left match successfully") }
        // After leaving, the app returns to the chat screen.
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentChat }
        // The backend no longer lists the match for Adam.
        assertEquals(0, (AppHost.call("GET", "matches", adam.token).second as JsonObject).get("count").asInt)

        back(activity, R.id.fragmentMatches)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Refreshing the matches list removes the match row.
        refreshListener(refresh).onRefresh()
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerViewMatches).adapter!!.itemCount == 0 }
    }

    @Test
    fun pushedMessageAppearsInTheOpenChat() = asUser(adam) { activity ->
        val chat = openChat(activity)
        AppHost.call("POST", "matches/m/$matchId/messages", cleo.token, mapOf("_id" to "pushed", "content" to "Pushed hello"))
        // The push payload wraps the stored message as JSON under the key message.
        val info = com.google.gson.Gson().toJson(mapOf("message" to serverMessages().last()))
        // Builds the messaging service under Robolectric and hands it the push directly.
        Robolectric.buildService(JungleFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("notificationReason" to "newMatchMessage", "notificationInfo" to info)))
        // The open chat shows the pushed message.
        waitFor { chat.allMessages.any { it._id == "pushed" } }
    }

    @Test
    fun reportAndBlockFromAMembersProfile() = asUser(adam) { activity ->
        val members = openMembers(activity)
        // Opens the first member row's options sheet and picks the given item.
        fun options(itemId: Int) {
            val list = members.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageViewMore).performClick()
            waitFor { members.childFragmentManager.fragments.any { it is BottomMenuFragment } }
            val menu = members.childFragmentManager.fragments.single { it is BottomMenuFragment }
            menu.requireView().findViewById<NavigationView>(R.id.navigationViewContent).menu.performIdentifierAction(itemId, 0)
        }
        options(R.id.buo_report)
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentReport }
        val report = shown(activity) as BaseFragment<*>
        // The list of reasons is the first child of the report screen's root.
        val reasons = (report.binding as FragmentReportBinding).root.getChildAt(0) as RecyclerView
        waitFor { reasons.findViewHolderForAdapterPosition(1) != null }
        // The row at position 1 is the reason expected below as spam.
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        report.toolbar.menu.performIdentifierAction(R.id.done, 0)
        waitFor { AppHost.server.reports.any { it.get("reporter").asString == adam.id } }
        val sent = AppHost.server.reports.single { it.get("reporter").asString == adam.id }
        // Exactly one report from Adam is stored, with that one reason.
        assertEquals("[\"spam\"]", sent.get("reasons").toString())

        // Sending the report returns to the members screen.
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentMatchMembers }
        options(R.id.buo_block)
        // Blocking asks for confirmation first.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { AppHost.server.blocks.any { it.first == adam.id && it.second == sent.get("reported").asString } }
    }

    // Helpers

    private fun groupOf(x: AppHost.SeededUser, y: AppHost.SeededUser) =
        (AppHost.call("POST", "friendships/f/${y.id}", x.token).second as JsonObject).get("groupId").asString

    /**
     * Each poll first runs the main-looper tasks due within 16 ms, then checks; idleUntil adds its
     * own idle and a 20 ms sleep between polls.
     */
    private fun waitFor(condition: () -> Boolean) = AppHost.idleUntil {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        condition()
    }

    /** Signs in as the user, starts the app and opens the matches tab. */
    private fun asUser(user: AppHost.SeededUser, block: (MainActivity) -> Unit) {
        // Signing in stores the token before launch, so the app starts signed in.
        AppHost.signIn(user)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { block(openMatches(it)) }
        }
    }

    private fun openMatches(activity: MainActivity): MainActivity {
        // A signed-in start lands on Discover, and the tab switch is made from there.
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentDiscover }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.fragmentMatches
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentMatches }
        return activity
    }

    /**
     * The !! calls fail the test if no fragment is shown.
     */
    private fun shown(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun back(activity: MainActivity, destination: Int) {
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for both the destination and its fragment's view, so callers can find views on the
        // returned screen.
        waitFor { AppHost.destination(activity)?.id == destination && shown(activity).view != null }
    }

    private fun userShown(activity: MainActivity): String {
        // Profile screens load asynchronously, so the test waits for the UserFragment first.
        waitFor { shown(activity) is UserFragment }
        return (shown(activity) as UserFragment).binding.userView.binding.textViewName.text.toString()
    }

    private fun matchRow(activity: MainActivity): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewMatches)
        // The first row of the list; most tests hold a single match.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun openChat(activity: MainActivity): ChatFragment {
        matchRow(activity).performClick()
        // Waits until the chat has items, so message bubbles and the openers row exist.
        waitFor { shown(activity) is ChatFragment && (shown(activity) as ChatFragment).adapter.itemCount > 0 }
        return shown(activity) as ChatFragment
    }

    private fun openMembers(activity: MainActivity): Fragment {
        val chat = openChat(activity)
        (0 until chat.toolbar.childCount).map { chat.toolbar.getChildAt(it) }.single { it is ImageRow }.performClick()
        waitFor { AppHost.destination(activity)?.id == R.id.fragmentMatchMembers }
        return shown(activity)
    }

    private fun send(chat: ChatFragment, text: String) {
        val count = serverMessages().size()
        chat.binding.editText.setText(text)
        chat.binding.imageViewSend.performClick()
        // Reads from the backend, so the message has been stored before the next step runs.
        waitFor { serverMessages().size() == count + 1 }
    }

    private fun bubble(chat: ChatFragment, messageId: String): BaseMessageItem<*> {
        // The item exists before it is bound; a non-null binding means its row is on screen.
        waitFor { chat.messageItemForMessageId(messageId)?.binding != null }
        return chat.messageItemForMessageId(messageId)!!
    }

    private fun react(chat: ChatFragment, messageId: String, emojiIndex: Int) {
        bubble(chat, messageId).binding!!.cardViewContent.performLongClick()
        val emojis = chat.binding.chatOverlayView.binding.recyclerViewEmoji
        waitFor { emojis.findViewHolderForAdapterPosition(emojiIndex) != null }
        // Taken before the tap, so the wait ends on any change the tap makes.
        val before = reactionsOnServer(messageId)
        emojis.findViewHolderForAdapterPosition(emojiIndex)!!.itemView.performClick()
        waitFor { reactionsOnServer(messageId) != before }
    }

    /**
     * Half the child count of the row: each reader adds two child views.
     */
    private fun readers(item: BaseMessageItem<*>) = item.binding!!.imageRowReadUsers.childCount / 2

    /**
     * Counts messages per day section, each Section's items minus its header; a day with two
     * messages gives 2.
     */
    private fun sections(chat: ChatFragment) = (0 until chat.groupedMessages.size).map {
        (chat.adapter.getTopLevelGroup(it) as Section).getItemCount() - 1
    }

    /**
     * Content repeats the id; a null time gives a message with no date.
     */
    private fun message(id: String, at: LocalDateTime?) = Message(id, content = id, match = matchId, createdAt = at)

    /**
     * SwipeRefreshLayout does not expose its listener, so it is read from the private field.
     */
    private fun refreshListener(layout: SwipeRefreshLayout) = SwipeRefreshLayout::class.java
        .getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener

    /**
     * Read as Cleo from the match's models array.
     */
    private fun serverMessages(): JsonArray =
        (AppHost.call("GET", "matches/m/$matchId/messages", cleo.token).second as JsonObject).getAsJsonArray("models")

    /**
     * Cleo's reactions on the message, as JSON text. It gives "[]" when the message has no
     * reactions array or Cleo has no entry in it.
     */
    private fun reactionsOnServer(messageId: String) = serverMessages().map { it.asJsonObject }
        .single { it.get("_id").asString == messageId }.getAsJsonArray("reactions")
        ?.map { it.asJsonObject }?.firstOrNull { it.get("user").asString == cleo.id }
        ?.getAsJsonArray("reactions")?.toString() ?: "[]"

    /**
     * The interested users of Adam's first listed match, as JSON text.
     */
    private fun interestedOnServer() = (AppHost.call("GET", "matches", adam.token).second as JsonObject)
        .getAsJsonArray("models")[0].asJsonObject.getAsJsonArray("interestedUsers").toString()
}
