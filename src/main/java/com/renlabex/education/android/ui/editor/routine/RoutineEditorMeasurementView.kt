/*
 * Binds a RoutineEditorMeasurementViewModel to an inflated layout holding an input cell, a
 * dropdown field and its container. The model sits in a BehaviorRelay of Optional that the
 * viewModel setter feeds. On attach, three subscriptions tied to the view's lifecycle pass the
 * text input model to the input cell, show the selected title in the dropdown field, and open
 * popup menus anchored to the container. The binding is created in onFinishInflate, so the view
 * must be inflated before it is attached.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.RoutineEditorMeasurementInputBinding
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class RoutineEditorMeasurementView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  private lateinit var binding: RoutineEditorMeasurementInputBinding
  /**
   * Seeded with an empty Optional, so the getter's non-null assertion holds before any model is
   * set.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutineEditorMeasurementViewModel>>(Optional.empty())

  var viewModel: RoutineEditorMeasurementViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  private val viewModelObservable = viewModelRelay.filterNull().distinctUntilChanged()

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = RoutineEditorMeasurementInputBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewModelObservable
      .map { it.textInputViewModel }
      .bindToLifecycle(this)
      .subscribe { binding.inputCell.viewModel = it }

    viewModelObservable
      .switchMap { it.dropdownTitleObservable }
      .bindToLifecycle(this)
      .subscribe { binding.option.setText(it) }

    viewModelObservable
      .switchMap { it.showPopupMenuObservable }
      .bindToLifecycle(this)
      .subscribe { it.showPopupMenu(binding.optionContainer) }

    // The model is read at click time, so taps reach the current model, and nothing happens while
    // it is null.
    val onClickListener = View.OnClickListener { viewModel?.dropdownTapped() }
    binding.optionContainer.setEndIconOnClickListener(onClickListener)
    binding.option.setOnClickListener(onClickListener)
    // No amount of typing reaches this threshold, so the field never opens its own filtered list
    // and options appear only through the popup menu.
    binding.option.threshold = Int.MAX_VALUE
  }
}
