/*
 * Shows a document with an optional trailing accessory, both driven by observables from the
 * assigned view model. Setting viewModel pushes into a BehaviorRelay. On each attach the view
 * subscribes and switches to the latest model's document and accessory streams, and those
 * subscriptions end with the view's lifecycle. The binding must be set in onFinishInflate before
 * attach, since both subscriptions write through it. The accessory view is inflated only when its
 * layout resource changes and is otherwise reused and prepared again.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.get
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.DocumentButtonBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class DocumentButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

  private lateinit var binding: DocumentButtonBinding
  /**
   * Layout of the child currently held in accessoryContainer. It is kept while the container is
   * hidden, so a later accessory with the same layout reuses that child.
   */
  private var lastInflatedEndAccessoryId: Int? = null

  /**
   * Starts with an empty Optional, so the relay always holds a value and the getter's !! holds.
   */
  private val viewModelRelay: BehaviorRelay<Optional<DocumentButtonViewModel>> = BehaviorRelay.createDefault(Optional.empty())
  /**
   * Empty values are dropped, so setting null emits nothing and the streams of the last non-null
   * model stay subscribed through switchMap.
   */
  private val viewModelObservable = viewModelRelay.filterNull()

  var viewModel: DocumentButtonViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = DocumentButtonBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Skips the subscriptions in the layout editor preview.
    if (isInEditMode) return

    // Subscriptions are made on every attach, and the relay replays the current model to each new
    // subscriber.
    viewModelObservable
      .switchMap { it.documentViewModelObservable }
      .bindToLifecycle(this)
      .subscribe { binding.document.root.viewModel = it }

    // The first end accessory is shown without animating
    var firstEndIconEmission = true
    viewModelObservable
      .switchMap { it.endAccessoryViewModelObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe {
        val model = it.unwrap()

        // Only emissions after the first in this attach are animated, because the flag is reset
        // each time onAttachedToWindow runs.
        if (!firstEndIconEmission) {
          val transition = AutoTransition().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = 250
          }
          TransitionManager.beginDelayedTransition(this, transition)
        }
        firstEndIconEmission = false

        if (model == null) {
          binding.accessoryContainer.visibility = View.GONE
          return@subscribe
        }

        val view = when {
          // Example: two accessories that share one layout reuse child 0 and are only prepared
          // again, while a model with another layout clears the container and inflates a fresh
          // child.
          lastInflatedEndAccessoryId != model.layoutResourceId() -> {
            LayoutInflater.from(context).inflate(model.layoutResourceId(), binding.accessoryContainer, false).also {
              binding.accessoryContainer.removeAllViews()
              binding.accessoryContainer.addView(it)
              lastInflatedEndAccessoryId = model.layoutResourceId()
            }
          }
          else -> binding.accessoryContainer[0]
        }
        model.prepareView(view)

        binding.accessoryContainer.visibility = View.VISIBLE
      }
  }
}
