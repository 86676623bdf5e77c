/*
 * Shows app messages as a vertical stack of AppMessageView children, fed by whichever view model
 * is set. The view model sits in a behavior relay, so it can be set before or after the view is
 * attached. On attach, the container follows the latest view model's message stream and appends
 * one newly inflated view per message. A Context-based extension picks message background colours
 * by style, darkening two styles in night mode.
 */
package com.renlabex.education.android.ui.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.utility.extension.colorByAdjustingBrightnessDownBy
import com.renlabex.common.android.utility.view.isNightMode

class DashboardAppMessageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional so the relay always holds a value, which the getter's non-null
     * assertion relies on.
     */
    private val viewModelRelay: BehaviorRelay<Optional<DashboardViewModel>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Drops empty values, so nothing downstream runs until a view model has been set.
     */
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: DashboardViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    init {
        orientation = VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous view model's stream when a new one is set. bindToLifecycle
        // on this view disposes the subscription on detach, so re-attaching subscribes again
        // without doubling messages.
        viewModelObservable
            .switchMap { viewModel -> viewModel.showAppMessageObservable }
            .bindToLifecycle(this)
            .subscribe { appMessage ->
                LayoutInflater.from(context)
                    .inflate(R.layout.app_message_view, this, false)
                    .let { it as AppMessageView }
                    .apply {
                        // Inflated with attachToRoot false so the view can be configured before
                        // addView appends it below earlier messages.
                        setViewModel(appMessage)
                    }
                    .let { addView(it) }
            }
    }
}

/**
 * Transient and Error colours are darkened in night mode, while Success uses the same colour in
 * both modes.
 */
internal fun AppMessageViewStyle.backgroundColor(context: Context): Int =
  when (this) {
    AppMessageViewStyle.Transient ->
      if (context.isNightMode) {
        context.getColor(R.color.education_blue_darker).colorByAdjustingBrightnessDownBy()
      } else {
        context.getColor(R.color.education_blue_darker)
      }
    AppMessageViewStyle.Success ->
      context.getColor(R.color.app_message_success)
    AppMessageViewStyle.Error ->
      if (context.isNightMode) {
        context.getColor(R.color.app_message_error).colorByAdjustingBrightnessDownBy()
      } else {
        context.getColor(R.color.app_message_error)
      }
  }
