package renlabex.host

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import renlabex.host.AppDriver.settle

/** Taps the shown view whose text is [text] (ignoring case; through its nearest clickable parent); false when none is shown. */
fun tapText(activity: Activity, text: String): Boolean {
    var view: View? = AppDriver.shown(activity).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(text, true) }
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view?.performClick() ?: return false
    settle(2) { null }
    return true
}

/** Shows the home tab at [index] of the dashboard's pager. */
fun showTab(dashboard: Activity, index: Int) {
    AppDriver.views(dashboard.window.decorView).filterIsInstance<ViewPager2>().first().setCurrentItem(index, false)
    settle(2) { null }
}

/** Taps the toolbar menu item [id] of the screen, as a user does. */
fun tapMenu(activity: Activity, id: Int) {
    val bar = AppDriver.views(activity.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }
    // A user taps the item once it is enabled; a disabled item ignores the tap.
    checkNotNull(settle { bar.menu.findItem(id).isEnabled }) { "menu item not enabled: ${AppDriver.texts(activity)}" }
    bar.menu.performIdentifierAction(id, 0)
    settle(2) { null }
}

/** Taps [item] in the shown popup menu (a popup shows in a window of its own). */
fun tapPopup(item: String) {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    fun lists() = (global.javaClass.getDeclaredField("mRoots").apply { isAccessible = true }.get(global) as List<*>)
        .map { it!!.javaClass.getMethod("getView").invoke(it) as View }.flatMap { AppDriver.views(it) }.filterIsInstance<android.widget.ListView>()
    val list = settle { lists().firstOrNull { l -> (0 until l.adapter.count).any { l.adapter.getItem(it).toString() == item } } }
        ?: error("no popup item '$item'")
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    settle(1) { false }
}
