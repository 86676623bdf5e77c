/*
 * Shows a card with a title and an optional icon taken from a CreateDialogPillViewModel, and
 * forwards taps to it. The view model is held in a BehaviorRelay of Optional, so one set before
 * the view is attached is replayed to the subscriptions made in onAttachedToWindow.
 * onFinishInflate must bind the layout first, because those subscriptions write to it, and all of
 * them end with the view's lifecycle.
 */
package renlabex.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.CreateDialogPillBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

public class CreateDialogPillView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
  private lateinit var binding: CreateDialogPillBinding

  /**
   * The relay starts empty so the getter's !! always finds a value, and assigning null stores an
   * empty Optional.
   */
  private val viewModelRelay: BehaviorRelay<Optional<CreateDialogPillViewModel>> =
      BehaviorRelay.createDefault(Optional.empty())

  private val viewModelObservable: Observable<CreateDialogPillViewModel> =
      viewModelRelay.filterNull()

  public var viewModel: CreateDialogPillViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = CreateDialogPillBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // distinctUntilChanged skips setText when a new view model has the same title resource.
    viewModelObservable
        .map { it.titleResId }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { titleResId ->
          binding.title.setText(titleResId)
        }

    // RxJava streams can't carry null, so the icon id is wrapped; an empty id sets the icon to
    // GONE, so it takes no space in the card.
    viewModelObservable
        .map { it.iconResId.toOptional() }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { icon ->
          icon.unwrap()?.let { iconResId ->
            binding.icon.setVisibility(VISIBLE)
            binding.icon.setImageResource(iconResId)
          } ?: run {
            binding.icon.setVisibility(GONE)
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
