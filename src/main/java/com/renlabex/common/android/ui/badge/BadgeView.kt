/*
 * A text view that shows an integer count taken from a swappable view model. The view is hidden
 * when the count is zero or less. Models go through a relay that starts empty, and the count
 * stream is subscribed on each attach. It is unsubscribed with the view's lifecycle.
 */
package com.renlabex.common.android.ui.badge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.skeleton.VeilConfigurationProvider
import com.renlabex.common.android.ui.skeleton.VeilLayout
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import kotlin.math.min

class BadgeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes), VeilConfigurationProvider {

  /**
   * Starts with an empty Optional, so value is never null.
   */
  private val viewModelRelay: BehaviorRelay<Optional<BadgeViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())
  private val viewModelObservable: Observable<BadgeViewModel> = viewModelRelay.filterNull()

  var viewModel: BadgeViewModel
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  init {
    // The drawable is wrapped with DrawableCompat so it can take tinting through DrawableCompat.
    background = AppCompatResources.getDrawable(context, R.drawable.badge_drawable)!!.let(DrawableCompat::wrap)

    // Layout previews show a count of 3.
    if (isInEditMode) {
      viewModel = SimpleBadgeViewModel(3)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewModelObservable
        .switchMap { it.countObservable }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { count ->
          text = count.toString()
          // For example, count 5 shows "5", and count 0 hides the badge.
          visibility = if (count > 0) View.VISIBLE else View.GONE
        }
  }

  /**
   * Passes half the smaller measured side; for example, 40 by 24 gives 12f. The value is 0 before
   * measuring.
   */
  override fun getVeilConfiguration(): VeilLayout.Configuration =
      VeilLayout.Configuration(min(measuredWidth, measuredHeight) / 2f)

}
