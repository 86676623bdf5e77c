/*
 * Displays a classroom routine row and forwards taps on its root view to the current classroom
 * cell view model. The view model is set through a property that updates both the base cell and a
 * relay. Click handling is set up on attach and reads the latest model from that relay.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.StandardCell
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.RoutinesClassroomCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RoutinesClassroomCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : StandardCell(context, attrs, defStyleAttr) {

  private lateinit var cellBinding: RoutinesClassroomCellBinding

  /**
   * The relay starts empty, and filterNull drops empty values, so taps made before a model is set
   * wait until one arrives.
   */
  private val cellViewModelRelay = BehaviorRelay.createDefault<Optional<RoutinesClassroomCellViewModel>>(Optional.empty())
  private val viewModelObservable = cellViewModelRelay.filterNull()

  var cellViewModel: RoutinesClassroomCellViewModel?
    get() = cellViewModelRelay.value?.unwrap()
    set(value) {
      // The model goes to the base class first, then to the relay, so both hold the same model
      // when clicks read it.
      viewModel = value
      cellViewModelRelay.accept(value.toOptional())
    }

  override fun onFinishInflate() {
    super.onFinishInflate()
    cellBinding = RoutinesClassroomCellBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Each click switches to the first current model, and a newer click cancels a wait that is
    // still pending. throttleFirst then drops any tap within 500 ms of the last one that passed,
    // and bindToLifecycle ends the subscription with the view.
    binding.root.clicks()
      .switchMap { viewModelObservable.take(1) }
      .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .bindToLifecycle(this)
      .subscribe { viewModel ->
        viewModel.tapped()
      }
  }
}
