/*
 * A vertical list that shows the skeleton adapter's thirty placeholder rows and does not respond
 * to the user.
 */
package renlabex.ui.settings.notification.cell

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.utility.view.RecyclerViewTouchDisabler

/**
 * A [RecyclerView] that facilitates in the displaying of [SkeletonStandardCellViewModel]s and
 *   [SkeletonSectionHeaderViewModel]s
 */
class NotificationSettingsSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        this.adapter = NotificationSettingsSkeletonAdapter()
        this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, /* reverseLayout= */ false)
        // A fixed size fits here because the adapter's count never changes from 30.
        this.setHasFixedSize(true)
        // Touches are offered to RecyclerViewTouchDisabler as an item touch listener before any
        // row handles them.
        this.addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
