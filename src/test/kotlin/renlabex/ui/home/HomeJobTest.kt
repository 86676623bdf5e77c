/*
 * Checks the dashboard's home screen against the shared test server: the tab labels for the
 * current context, switching the context to a room, and which entries the create menu offers.
 * Tests log in through AppDriver, read the tabs with tabs() and the create menu's texts with
 * openCreateMenu(). One test edits the centre's permissions in the server's store and restores
 * them afterwards. Another runs at tablet size and checks that a tab it opens comes fully on
 * screen.
 */
package renlabex.ui.home

import android.graphics.Rect
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppDriver.shown
import renlabex.host.AppDriver.texts
import renlabex.host.AppTestRunner
import renlabex.ui.editor.EditorActivity
import renlabex.ui.home.routines.Routines

/** The home job: the dashboard's home tabs for the chosen context, the context picker and the create menu. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HomeJobTest {

    /**
     * Returns the TabLayout's tab labels in order. Every index below tabCount has a tab, so the
     * non-null assertion holds.
     */
    private fun tabs(dashboard: android.app.Activity) =
        dashboard.requireViewById<TabLayout>(R.id.tab_layout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    /**
     * Clicks the FAB and waits until "Conversation" is shown as the sign that the menu has drawn,
     * then returns every shown text, including texts outside the menu.
     */
    private fun openCreateMenu(dashboard: android.app.Activity): List<String> {
        dashboard.requireViewById<View>(R.id.fab).performClick()
        settle { texts(dashboard).contains("Conversation") }
        return texts(dashboard)
    }

    @Test
    fun pickingARoomChangesTheTitleAndWhatTheTabsListAndTheCreateMenuOpensAnEditor() {
        val dashboard = AppDriver.loginAndStart()
        // On failure, the fallback to title.text puts the actual title into the assertion message.
        val title = dashboard.requireViewById<Button>(R.id.select_context)
        // The whole centre is the context after login: its name is the title, the tabs list its content.
        assertEquals("Sunny Hill Early Learning", settle { title.text.toString().takeIf { it == "Sunny Hill Early Learning" } } ?: title.text)
        assertEquals(listOf("Stories", "Moments", "Planning cycles", "Notes", "Routines"), tabs(dashboard))
        assertTrue(settle { texts(dashboard).contains("Building a bug hotel") } == true)
        AppDriver.save(dashboard, "home-centre")

        // The context picker lists the whole centre and its rooms; picking the first room makes it the context.
        title.performClick()
        // Three entries are expected: the whole centre and its rooms.
        val picker = settle { shown(dashboard).filterIsInstance<AutoCompleteTextView>().firstOrNull()?.takeIf { (it.adapter?.count ?: 0) == 3 } }!!
        // Position 1 is the first room, after the centre at 0; the listener is called directly
        // with a null parent view.
        picker.onItemClickListener.onItemClick(null, picker.adapter.getView(1, null, picker.parent as android.view.ViewGroup), 1, 1)
        assertEquals("Possums", settle { title.text.toString().takeIf { it == "Possums" } } ?: title.text)
        // button1 is the dialog's positive button, which confirms the choice; the room's stories
        // request follows.
        shown(dashboard).filterIsInstance<Button>().first { it.id == android.R.id.button1 }.performClick()
        assertTrue(settle { AppDriver.server.requests("GET", "centres/301/classrooms/311/stories").isNotEmpty() } == true)
        AppDriver.save(dashboard, "home-room")

        // The create menu offers what the centre allows (moments are off in the app's config); a story opens its editor.
        val offered = openCreateMenu(dashboard)
        assertTrue(offered.containsAll(listOf("Story", "Note", "Community post", "Conversation")))
        assertFalse(offered.contains("Moment"))
        AppDriver.save(dashboard, "home-create")
        // Climbs from the label to the first ancestor that has a click listener; null at the root
        // fails at the !! below.
        var pill: View? = AppDriver.text(dashboard, "Story")
        while (pill != null && !pill.hasOnClickListeners()) pill = pill.parent as? View
        pill!!.performClick()
        val editor = settle { shadowOf(dashboard).nextStartedActivity }
        // Only the started intent's target class is checked; the editor itself is not launched.
        assertEquals(EditorActivity::class.java.name, editor?.component?.className)
    }

    @Test
    fun aCentreWithoutRoutinesOrCommunityPostsShowsNoRoutinesTabAndOffersNoCommunityPost() {
        val permissions = AppDriver.server.store().find("centres", "301").getAsJsonObject("permissions")
        // The store is shared by every test in the class, so a deep copy is kept and the finally
        // block puts it back, even when an assertion fails.
        val saved = permissions.deepCopy()
        permissions.add("daily_routines", JsonObject().apply { addProperty("available", false); addProperty("create", false) })
        permissions.add("community_post", JsonObject().apply { addProperty("create", false) })
        try {
            val dashboard = AppDriver.loginAndStart()
            settle { dashboard.requireViewById<TextView>(R.id.select_context).text.toString() == "Sunny Hill Early Learning" }
            // Without daily_routines available, the Routines tab is dropped and the other four
            // keep their order.
            assertEquals(listOf("Stories", "Moments", "Planning cycles", "Notes"), tabs(dashboard))
            val offered = openCreateMenu(dashboard)
            assertTrue(offered.containsAll(listOf("Story", "Note", "Conversation")))
            assertFalse(offered.contains("Community post"))
        } finally {
            AppDriver.server.store().find("centres", "301").add("permissions", saved)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    fun onATabletAChosenTabComesOnScreen() {
        val dashboard = AppDriver.loginAndStart()
        val stories = settle { texts(dashboard).contains("Building a bug hotel") }
        assertTrue("${dashboard.javaClass.simpleName} shows ${texts(dashboard)}", stories == true)
        Routines.openTab(dashboard)
        // The pager goes all the way from Stories to Routines, not stopping on a tab it passes.
        val onScreen = settle { AppDriver.text(dashboard, "All routines")?.takeIf { it.getGlobalVisibleRect(Rect()) } }
        assertNotNull("shows ${texts(dashboard)}", onScreen)
    }

    /**
     * The server runs once for the whole class, which is why the permissions test restores what it
     * changes.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
