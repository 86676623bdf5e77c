/*
 * A RecyclerView that sets up the user-list skeleton by itself. Its init installs the placeholder
 * adapter and a vertical LinearLayoutManager, and adds a RecyclerViewTouchDisabler as an item
 * touch listener.
 */
package com.renlabex.education.android.ui.user.list

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

class UserListSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = UserListSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // This suits the adapter, whose item count never changes.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
