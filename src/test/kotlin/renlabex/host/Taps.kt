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
    AppDriver.views(activity.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }
        .menu.performIdentifierAction(id, 0)
    settle(2) { null }
}
