package com.renlabex.education.android.ui.dashboard

import android.content.Context
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.utility.extension.colorByAdjustingBrightnessDownBy
import com.renlabex.common.android.utility.view.isNightMode
import com.renlabex.education.android.R

/**
 * Resolves the background colour per style; Transient and Error are darkened in night mode, while
 * Success uses the same colour in both modes.
 */
internal fun AppMessageViewStyle.backgroundColor(context: Context): Int =
  when (this) {
    AppMessageViewStyle.Transient ->
      if (context.isNightMode) {
        context.getColor(R.color.education_blue_darker).colorByAdjustingBrightnessDownBy()
      } else {
        context.getColor(R.color.education_blue_darker)
      }
    // Success has no night-mode branch, so its resource colour is used unchanged.
    AppMessageViewStyle.Success ->
      context.getColor(R.color.app_message_success)
    AppMessageViewStyle.Error ->
      if (context.isNightMode) {
        context.getColor(R.color.app_message_error).colorByAdjustingBrightnessDownBy()
      } else {
        context.getColor(R.color.app_message_error)
      }
  }
