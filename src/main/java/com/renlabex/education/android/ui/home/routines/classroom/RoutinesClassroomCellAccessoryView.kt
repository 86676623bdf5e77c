/*
 * Shows a routine's icon and count in the accessory slot of a cell. A model set through the
 * viewModel property goes into a relay. On attach, two streams switch to that model's icon and
 * count observables and push changes into the bound views. Setting a new model later swaps both
 * streams over to the new sources.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.cell.StandardAccessoryView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.RoutinesClassroomCellAccessoryViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RoutinesClassroomCellAccessoryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : StandardAccessoryView(context, attrs, defStyleAttr) {

  lateinit var binding: RoutinesClassroomCellAccessoryViewBinding

  @Inject lateinit var viewDefaults: ViewDefaults

  /**
   * The relay is created with an empty Optional, so it always holds a value, which is why the
   * getter below can use !!.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutinesClassroomCellAccessoryViewModel>>(Optional.empty())
  private val viewModelObservable = viewModelRelay.filterNull()

  var viewModel: RoutinesClassroomCellAccessoryViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = RoutinesClassroomCellAccessoryViewBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the old model's icon stream when a new model arrives. distinctUntilChanged
    // skips rebinding when the same image repeats. Grey is used as the placeholder colour.
    viewModelObservable.switchMap { it.iconObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .bindProfileImage(binding.icon, viewDefaults = viewDefaults, placeholderColorRes = R.color.grey_02)

    // The count is shown as plain text. For example, 10 is displayed as "10".
    viewModelObservable.switchMap { it.countObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { count ->
        binding.title.text = count.toString()
        // The colour is reset on every emission, so the text stays brand black even if something
        // else changed it.
        binding.title.setTextColor(context.getColor(R.color.brand_black))
      }
  }
}
