/*
 * Shows a multi-selection item view model as a compound button. The title becomes the text,
 * selection becomes the activated state and a Disabled view state turns the button off. Clicks go
 * to the current model's tapped(). The model sits in a relay so it can be swapped at any time.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class RoutineSelectionButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): CompoundButton(context, attrs, defStyleAttr) {

  /**
   * Starts with an empty Optional so the bindings wait until a view model is assigned.
   */
  private val viewModelRelay: BehaviorRelay<Optional<MultiSelectionItemButtonViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())

  /**
   * Empty values are dropped, and assigning the same model again does not restart the bindings.
   */
  private val viewModelObservable: Observable<MultiSelectionItemButtonViewModel> =
      viewModelRelay
          .filterNull()
          .distinctUntilChanged()

  var viewModel: MultiSelectionItemButtonViewModel
    get() = viewModelRelay.value!!.unwrap()
    set(value) { viewModelRelay.accept(value.toOptional()) }

  /**
   * Subscriptions are made on each attach and ended by the lifecycle binding on detach, so
   * reattaching does not stack them.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable
        .map { it.title }
        .bindToLifecycle(this)
        .subscribe { text = it }

    // switchMap drops the old model's stream when a new model arrives, so a reused button never
    // shows a stale item's selection.
    viewModelObservable
        .switchMap { it.isSelectedObservable }
        .bindToLifecycle(this)
        .subscribe{ isActivated = it }

    viewModelObservable
        .switchMap { it.viewStateObservable }
        .bindToLifecycle(this)
        .subscribe{
          isEnabled = when (it) {
            ViewState.Disabled -> false
            else -> true
          }
        }

    this
        .clicks()
        .switchMap {
          // The relay replays its latest model, so take(1) emits at once and each click reaches
          // exactly the current model.
          viewModelObservable.take(1)
        }
        .bindToLifecycle(this)
        .subscribe { it.tapped() }

  }

}
