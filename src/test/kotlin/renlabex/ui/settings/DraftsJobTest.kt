/*
 * Exercises the drafts screens reached from the Profile tab's settings list, against a local
 * server whose store the tests read and edit directly. Rows are found by exact text inside a
 * RecyclerView and tapped through their nearest clickable ancestor. Draft options come from each
 * cell's meta-info view and a popup. Sharing and author changes go through an educator selector
 * that opens as its own activity on a phone and inside the dashboard on a tablet. Assertions read
 * the server's request log and stored stories.
 */
package renlabex.ui.settings

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppDriver.shown
import renlabex.host.AppDriver.texts
import renlabex.host.AppTestRunner
import renlabex.host.tapMenu
import renlabex.host.tapPopup
import renlabex.ui.preview.variant.story.StoriesPreviewMoreMetaInfoView

/** The drafts job: settings lists pending stories and drafts; drafts are shared, handed to another author and deleted. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DraftsJobTest {

    /** Logs in and opens the Profile tab's settings list, then its row [row]. */
    private fun settings(row: String): Activity {
        // Granted before login so the app finds the notification permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dashboard = AppDriver.loginAndStart()
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profile_navigation
        // The row opens its list inside the dashboard itself, which is why the dashboard is what
        // callers get back.
        tap(settle { text(dashboard, row) } ?: error("no row '$row' in ${texts(dashboard)}"))
        return dashboard
    }

    /**
     * Matches the exact text only under a RecyclerView, so a toolbar title or label with the same
     * words is not picked in place of the list row.
     */
    private fun text(activity: Activity, text: String): TextView? = shown(activity).filterIsInstance<TextView>()
        .firstOrNull { view -> view.text.toString() == text && generateSequence(view.parent) { it.parent }.any { it is RecyclerView } }

    private fun tap(view: View) {
        var v: View? = view
        // The text is rarely the click target, so the walk goes up to the first ancestor with a
        // click listener; the !! throws if none has one.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // The block never yields a result; the call is there for its wait, letting the tap's work
        // run before the next step.
        settle(1) { false }
    }

    /** Opens the options menu of the draft titled [title] and taps [item] in it. */
    private fun option(dashboard: Activity, title: String, item: String) {
        var cell: View = settle { text(dashboard, title) } ?: error("no '$title' in ${texts(dashboard)}")
        // Climbs to the RecyclerView's direct child, so the options view found below belongs to
        // this draft's cell and not to another row.
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        AppDriver.views(cell).filterIsInstance<StoriesPreviewMoreMetaInfoView>().first().performClick()
        tapPopup(item)
    }

    private fun button(activity: Activity, id: Int) = settle { shown(activity).filterIsInstance<Button>().firstOrNull { it.id == id } }!!

    /** Picks [name] in the educator selector that [from] opened, then saves. */
    private fun pickEducator(from: Activity, name: String): Activity {
        // On a phone the selector is a separate activity, taken from the last started intent and
        // launched through the driver.
        val selector = AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, "drafts-selector")!!
        tap(settle { shown(selector).filterIsInstance<TextView>().firstOrNull { it.text.toString() == name } } ?: error("no '$name' in ${texts(selector)}"))
        tapMenu(selector, R.id.save_button)
        return selector
    }

    @Test
    fun draftsAreListedSharedHandedOnAndDeleted() {
        // Pending stories, then my drafts and the drafts shared with me.
        val dashboard = settings("Pending stories")
        assertNotNull(settle { text(dashboard, "Block tower challenge") })
        (dashboard as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        tap(settle { text(dashboard, "Drafts") }!!)
        assertNotNull(settle { text(dashboard, "Ava's first painting") })
        val pager = shown(dashboard).filterIsInstance<ViewPager2>().first { it.id == R.id.pager }
        // Page 1 holds the drafts shared with the user; false skips the animation, and the pager
        // goes back to page 0 before the options below.
        pager.setCurrentItem(1, false)
        assertNotNull(settle { text(dashboard, "Music with shakers") })
        pager.setCurrentItem(0, false)
        settle(1) { false }

        // Shared with an educator from the selector: the server records them.
        option(dashboard, "Ava's first painting", "Share draft")
        pickEducator(dashboard, "Tom Lead")
        // The takeIf turns an empty shared_with array into null, so settle keeps waiting until the
        // server has stored the share.
        assertEquals(listOf("102"), settle { AppDriver.server.store().find("stories", "702").getAsJsonArray("shared_with").map { it.asString }.takeIf { it.isNotEmpty() } })

        // A new author, once confirmed.
        option(dashboard, "Leaf painting", "Change author")
        val selector = pickEducator(dashboard, "Sam Delegate")
        assertTrue(settle { texts(selector).any { it.contains("Sam Delegate") } && texts(selector).contains("Confirm") } == true)
        button(selector, android.R.id.button1).performClick()
        // Story 706 was copied from 702 in setup; the takeIf waits until its user_id is anything
        // but 101, and the expected value is 103.
        assertEquals("103", settle { AppDriver.server.store().find("stories", "706").get("user_id").asString.takeIf { it != "101" } })

        // Two drafts deleted at once.
        tapMenu(dashboard, R.id.edit_button)
        tap(settle { text(dashboard, "Ava's first painting") }!!)
        tap(settle { text(dashboard, "Bark rubbing") }!!)
        tapMenu(dashboard, R.id.delete_button)
        // In this delete dialog the button with id button2 is the one that sends the delete, as
        // the DELETE checks in both delete tests show.
        button(dashboard, android.R.id.button2).performClick()
        // The pattern matches either id, so a count of 2 means both deletes went out; the store
        // check then shows neither story remains.
        assertTrue(settle { AppDriver.server.requests("DELETE", ".*education_stories/(702|707)").size == 2 } == true)
        assertTrue(listOf("702", "707").all { AppDriver.server.store().find("stories", it) == null })
    }

    @Test
    fun aDeleteTheServerRefusesShowsItsErrorDialog() {
        val dashboard = settings("Drafts")
        assertNotNull(settle { text(dashboard, "Clay snails") })
        // The story is removed from the server's store first, so the server refuses the delete and
        // the screen must show its error dialog.
        AppDriver.server.store().list("stories").removeIf { it.get("id").asString == "708" }
        option(dashboard, "Clay snails", "Delete draft")
        // The clock moves on as a device's does, past the screen's 500 ms route window, before the error arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        button(dashboard, android.R.id.button2).performClick()
        assertNotNull(settle { AppDriver.server.requests("DELETE", ".*education_stories/708").firstOrNull() })
        assertNotNull(settle { AppDriver.text(dashboard, "Couldn't delete this story. It couldn't be found.") })
        assertTrue(texts(dashboard).contains("Couldn't delete draft"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    fun onATabletADraftIsSharedFromTheSelectorDialog() {
        val dashboard = settings("Drafts")
        option(dashboard, "Pine cones", "Share draft")
        // On this tablet configuration the selector shows inside the dashboard, so the educator is
        // tapped there and saved through that dialog's toolbar menu.
        tap(settle { text(dashboard, "Sam Delegate") } ?: error("no selector dialog in ${texts(dashboard)}"))
        shown(dashboard).filterIsInstance<androidx.appcompat.widget.Toolbar>().first { it.menu.findItem(R.id.save_button) != null }
            .menu.performIdentifierAction(R.id.save_button, 0)
        assertEquals(listOf("103"), settle { AppDriver.server.store().find("stories", "709").getAsJsonArray("shared_with").map { it.asString }.takeIf { it.isNotEmpty() } })
    }

    /**
     * The request log is shared by the class's tests; clearing it after each keeps counts such as
     * the two deletes from including earlier requests.
     */
    @After fun clear() = AppDriver.server.clearRequests()

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            AppDriver.startServer()
            // More drafts of the seed educator, so several can be deleted at once and one shared on a tablet.
            val stories = AppDriver.server.store().list("stories")
            val draft = stories.first { it.get("id").asString == "702" }
            // Each new draft is a deep copy of 702 with its own id and title, added once for the
            // whole class; each test edits or deletes different drafts, so no test consumes
            // another's.
            listOf("706" to "Leaf painting", "707" to "Bark rubbing", "708" to "Clay snails", "709" to "Pine cones").forEach { (id, title) ->
                stories.add(draft.deepCopy().apply { addProperty("id", id); addProperty("title", title) })
            }
        }
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
