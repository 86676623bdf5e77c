/*
 * A frame-layout section header whose title text, capitalisation, divider and padding follow a
 * SectionHeaderViewModel. The BehaviorRelay keeps the latest model, so a model set before
 * attachment still reaches the subscriptions made in onAttachedToWindow. Two lifecycle-bound
 * subscriptions update the title text and apply the model's flags.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.SectionHeaderBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class SectionHeader @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
  ) : AppCompatFrameLayout(context, attrs, defStyleAttr){

  private val viewModelRelay = BehaviorRelay.create<Optional<SectionHeaderViewModel>>()
  private val viewModelObservable: Observable<SectionHeaderViewModel> = viewModelRelay.filterNull()

  var viewModel: SectionHeaderViewModel?
    get() = viewModelRelay.value?.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  lateinit var binding: SectionHeaderBinding

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = SectionHeaderBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable.switchMap { it.titleObservable }
        .bindToLifecycle(this)
        .subscribe { titleString -> binding.title.setText(titleString.unwrap()) }


    viewModelObservable.bindToLifecycle(this)
        .subscribe { viewModel ->
          binding.title.isAllCaps = viewModel.allCaps
          binding.divider.visibility = if (viewModel.showDivider) View.VISIBLE else View.INVISIBLE
          // With insetDivider, the divider starts at the title's start padding and lines up with
          // the text; otherwise its start inset is zero.
          binding.divider.dividerInsetStart =
              if (viewModel.insetDivider) binding.title.paddingStart else 0

          // Horizontal padding copies the title's top padding, so a top padding of 12px gives 12px
          // at start and end; when disabled it is 0.
          val textHorizonalPadding = if (viewModel.horizontalTextPaddingEnabled) {
            binding.title.paddingTop
          } else {
            0
          }

          // Relative padding makes start and end follow layout direction, while top and bottom
          // stay unchanged.
          binding.title.setPaddingRelative(
              textHorizonalPadding,
              binding.title.paddingTop,
              textHorizonalPadding,
              binding.title.paddingBottom)
        }
  }
}
