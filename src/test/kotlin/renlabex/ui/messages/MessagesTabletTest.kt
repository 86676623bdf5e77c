/*
 * Drives the messages tab on a landscape tablet configuration against a local server started once
 * for the class. The server is made unavailable before the tab opens, so no channel is chosen and
 * the no-channel state can be checked. The server is then restored, a refresh loads the channels,
 * and tapping one must show its posts while the list entry is still found.
 */
package renlabex.ui.messages

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.tapText

/** The messages tab on a tablet: the no-channel-selected state beside the channel list, then a chosen channel's posts. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
class MessagesTabletTest {

    @Test
    fun aChosenChannelShowsBesideTheList() {
        val dashboard = AppDriver.loginAndStart()
        // A lambda, so each failure message lists the screen's texts at the moment the assertion
        // fails rather than at login.
        val seen = { "shows ${AppDriver.texts(dashboard)}" }
        val noChannel = dashboard.getString(R.string.messages_index_no_channel_selected)
        // While the channels can't load, none is chosen (once they load the first one is): the state shows beside the list.
        AppDriver.server.setUnavailable(true)
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.community_navigation
        assertNotNull(seen(), settle { AppDriver.text(dashboard, noChannel) })
        // The refresh control is found while the server still fails, and only then is the server
        // restored, so the click is what reloads the list.
        val refresh = settle { AppDriver.text(dashboard, dashboard.getString(R.string.refresh_action)) } ?: error(seen())
        AppDriver.server.setUnavailable(false)
        refresh.performClick()
        assertNotNull(seen(), settle { AppDriver.text(dashboard, "Sunny Hill community") })

        assertTrue(seen(), settle { tapText(dashboard, "Sunny Hill community") } == true)
        assertNotNull(seen(), settle { AppDriver.text(dashboard, "Reminder: hats and water bottles for the excursion on Friday.") })
        assertNotNull("the list is gone: ${seen()}", AppDriver.text(dashboard, "Alex Chen"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
