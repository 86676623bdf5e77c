/*
 * A RecyclerView that shows the skeleton adapter's 30 placeholder rows, installs that adapter
 * itself when constructed, and ignores touches on its items.
 */
package com.renlabex.education.android.ui.story.activity

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

internal class StoryActivityShowSkeletonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  init {
    adapter = StoryActivityShowSkeletonAdapter()
    addOnItemTouchListener(RecyclerViewTouchDisabler()) // remove touch feedback
    // Fixed size holds because the adapter's item count never changes.
    setHasFixedSize(true)
  }
}
