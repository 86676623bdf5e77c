/*
 * Text view that shows the title of its assigned accessory model. The model sits in a
 * BehaviorRelay seeded with an empty Optional, so a model set before or after attachment still
 * reaches the subscription made in onAttachedToWindow.
 */
package renlabex.ui.base.viewmodel.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

class StandardAccessoryTextView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val viewModelRelay: BehaviorRelay<Optional<StandardAccessoryTextViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())
    var viewModel: StandardAccessoryTextViewModel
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

      val label =
        viewModelRelay
          .filterNull()
          .switchMap {
            it.titleObservable
          }

      label
        .bindToLifecycle(this)
        .bindText(this)
    }
  }
