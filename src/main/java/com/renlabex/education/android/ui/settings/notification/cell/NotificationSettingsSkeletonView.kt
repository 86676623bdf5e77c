/*
 * Shows the skeleton rows as a vertical list, with the adapter and layout set up once in init. The
 * touch disabler listener blocks item touches, so the user cannot interact with placeholder rows.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

/**
 * Placeholder list of skeleton cells; touches on it are disabled.
 */
class NotificationSettingsSkeletonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  init {
    adapter = NotificationSettingsSkeletonAdapter()
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // Rows never change the list's own size, so the fixed-size hint avoids relayout of the whole
    // view.
    setHasFixedSize(true)
    addOnItemTouchListener(RecyclerViewTouchDisabler())
  }
}
