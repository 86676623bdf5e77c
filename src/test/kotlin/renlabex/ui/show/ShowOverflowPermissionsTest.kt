package renlabex.ui.show

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.show.StoryShowType
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner

/**
 * A show screen offers edit and delete in its toolbar's menu only as far as the server lets the viewer (the seed educator)
 * change the item: their own notes and posts, not another educator's; any story of a centre they publish for (moments stay
 * view only: MomentsPlansJobTest).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ShowOverflowPermissionsTest {

    @Test
    fun offersEditAndDeleteAsTheViewersPermissionsAllow() {
        AppDriver.signIn()
        val both = listOf("edit", "delete")
        val cases = listOf(
            ShowType.Note(NoteShowType(NoteDescriptor("801"))) to both,
            ShowType.Note(NoteShowType(NoteDescriptor("802"))) to emptyList<String>(),
            ShowType.Post(PostShowType(ChannelItemDescriptor("1111", "1101"))) to both,
            ShowType.Post(PostShowType(ChannelItemDescriptor("1112", "1101"))) to emptyList<String>(),
            ShowType.Story(StoryShowType(StoryDescriptor("705"))) to both,
        )
        val offered = cases.map { (type, expected) -> type to offered(type, expected) }
        assertEquals(cases.map { it.first to it.second }, offered)
    }

    /** The menu actions the show screen of [type] offers once its item has loaded (waiting a while for [expected]). */
    private fun offered(type: ShowType, expected: List<String>): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShowActivity::class.java).putExtras(ShowActivityArgs(type).toBundle())
        val activity = Robolectric.buildActivity(ShowActivity::class.java, intent).setup().get() as FragmentActivity
        val toolbar = AppDriver.settle {
            AppDriver.views(activity.window.decorView).filterIsInstance<Toolbar>()
                .firstOrNull { it.id == R.id.toolbar && it.menu.findItem(R.id.delete_button) != null && !it.title.isNullOrEmpty() }
        } ?: return listOf("not loaded")
        AppDriver.settle<Unit>(2) { null }
        fun offered() = listOf("edit" to R.id.edit_button, "delete" to R.id.delete_button)
            .filter { (_, id) -> toolbar.menu.findItem(id).let { it.isVisible && it.isEnabled } }.map { it.first }
        return AppDriver.settle { offered().takeIf { it == expected } } ?: offered() // the menu's options come apart from its title
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
