package renlabex.ui.home.routines

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.tabs.TabLayout
import java.util.Date
import java.util.TimeZone
import renlabex.R
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.host.AppDriver
import renlabex.host.tapMenu
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType

/** The routines tab and the routine editor, as the app opens them. */
object Routines {
    val nappy = RoutineTypeDescriptor("nappy")
    val meal = RoutineTypeDescriptor("meal")

    fun openTab(dash: Activity) {
        val tabs = AppDriver.shown(dash).filterIsInstance<TabLayout>().first()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Routines" }.select()
    }

    /** A new routine of [type] for [children] today in classroom 311, as the tab's create action opens the editor. */
    fun create(from: Activity, type: RoutineTypeDescriptor, vararg children: String) = editor(from,
        RoutinesEventEditorType.Create(type, children.map { ChildDescriptor(it) }, Date(), TimeZone.getDefault(), ClassroomDescriptor("311", "301")))

    fun editor(from: Activity, type: RoutinesEventEditorType): Activity {
        val intent = Intent(from, EditorActivity::class.java).putExtras(EditorActivityArgs(EditorType.Routine(type)).toBundle())
        return AppDriver.follow(intent, "routine-editor")!!.also { AppDriver.settle(2) { null } }
    }

    fun submit(editor: Activity) = tapMenu(editor, R.id.positive_button)

    /** Clicks the shown view with [text] (or the nearest clickable view around it). */
    fun click(activity: Activity, text: String) {
        var view: View? = AppDriver.settle { AppDriver.text(activity, text) } ?: error("no '$text': ${AppDriver.texts(activity)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }
}
