/*
 * Chooses a background color for each app message style. Transient and Error use the brand-darker
 * and error colors, darkened by colorByAdjustingBrightnessDownBy with its default amount in night
 * mode. Success uses its own color unchanged in both modes. JvmName fixes the name of the class
 * that holds these top-level functions when seen from Java.
 */
@file:JvmName("DashboardAppMessageContainerKt")

package renlabex.ui.dashboard

import android.content.Context
import androidx.annotation.ColorInt
import renlabex.R
import renlabex.ui.dashboard.message.AppMessageViewStyle
import renlabex.utility.extension.colorByAdjustingBrightnessDownBy
import renlabex.utility.view.isNightMode

@ColorInt
internal fun AppMessageViewStyle.backgroundColor(context: Context): Int =
        when (this) {
            AppMessageViewStyle.Transient -> {
                if (context.isNightMode()) {
                    context
                            .getColor(R.color.brand_darker)
                            .colorByAdjustingBrightnessDownBy()
                } else {
                    context.getColor(R.color.brand_darker)
                }
            }
            AppMessageViewStyle.Error -> {
                if (context.isNightMode()) {
                    context
                            .getColor(R.color.app_message_error)
                            .colorByAdjustingBrightnessDownBy()
                } else {
                    context.getColor(R.color.app_message_error)
                }
            }
            AppMessageViewStyle.Success -> context.getColor(R.color.app_message_success)
        }
