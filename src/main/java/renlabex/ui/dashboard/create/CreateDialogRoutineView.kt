/*
 * Shows a routine image inside a floating action button, loaded by Glide from the URL its
 * CreateDialogRoutineViewModel streams, and forwards taps to that view model. The view model is
 * held in a BehaviorRelay of Optional, so one set before the view is attached is replayed. The
 * layout is bound in onFinishInflate, and the subscriptions made on attach end with the view's
 * lifecycle.
 */
package renlabex.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.databinding.CreateDialogRoutineBinding
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

public class CreateDialogRoutineView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FloatingActionButton(context, attrs, defStyleAttr) {
  private lateinit var binding: CreateDialogRoutineBinding

  init {
    // The tint comes from the routine_popup_icon_tint colour state list and is applied to the
    // button's image.
    val colorStateList = ContextCompat.getColorStateList(context, R.color.routine_popup_icon_tint)

    ImageViewCompat.setImageTintList(this, colorStateList)
  }

  /**
   * The relay starts empty so the getter's !! always finds a value, and assigning null stores an
   * empty Optional.
   */
  private val viewModelRelay: BehaviorRelay<Optional<CreateDialogRoutineViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())

  private val viewModelObservable: Observable<CreateDialogRoutineViewModel> =
      viewModelRelay.filterNull()

  public var viewModel: CreateDialogRoutineViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = CreateDialogRoutineBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the previous view model's image stream when a new one is set, so a late
    // image from the old one can't replace the current one.
    viewModelObservable
        .switchMap { it.imageObservable }
        .bindToLifecycle(this)
        .subscribe { image ->
          val manager = Glide.with(this)

          // Glide loads the URL straight into this button as its target.
          image.unwrap()?.let { imageUrl ->
            manager.load(imageUrl.url).into(this)
          } ?: run {
            // An empty value clears any image that is loading or shown.
            manager.clear(this)
          }
        }

    clicks()
        .bindToLifecycle(this)
        .subscribe {
          // The view model is read when the tap happens, so a tap is ignored while it is null.
          viewModel?.tapped()
        }
  }
}
