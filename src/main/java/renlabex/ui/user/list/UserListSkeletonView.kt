/*
 * A vertical RecyclerView that shows the skeleton adapter's placeholder rows and is set up
 * entirely in its init block.
 */
package renlabex.ui.user.list

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import renlabex.utility.view.RecyclerViewTouchDisabler

class UserListSkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        adapter = UserListSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Fixed size tells RecyclerView that adapter changes won't alter its own size; the
        // adapter's count never changes from 30 anyway.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
