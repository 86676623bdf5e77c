/*
 * Image view whose visibility follows its assigned checkmark model. The model is held in a
 * BehaviorRelay seeded with an empty Optional, and each attach subscribes to it, switching to the
 * newest model's checked stream.
 */
package renlabex.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class StandardCheckmarkView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val viewModelRelay: BehaviorRelay<Optional<SimpleCheckmarkStandardAccessoryViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())
    var viewModel: SimpleCheckmarkStandardAccessoryViewModel
      get() {
        // The relay starts empty, so reading this before any assignment fails the non-null
        // assertions.
        return viewModelRelay.value!!.unwrap()!!
      }
      set(value) {
        viewModelRelay.accept(value.toOptional())
      }

    override fun onAttachedToWindow() {
      super.onAttachedToWindow()

      viewModelRelay
        .switchMap {
          // With no model set yet, the checkmark stays hidden.
          if (!it.isPresent) {
            Observable.just(GONE)
          } else {
            // Example: checked emissions true, true, false give VISIBLE and then GONE, because
            // distinctUntilChanged drops the repeated VISIBLE.
            it.get().checkedObservable.map { checked -> if (checked) VISIBLE else GONE }
          }
        }.distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { visibility = it }
    }
  }
