/*
 * Renders the extra section of a post preview: meta-info rows, up to two comments, a response
 * input facade, an error view, and dimming when disabled. The current view model lives in a
 * BehaviorRelay of Optional. Every stream set up in onAttachedToWindow switchMaps from that relay,
 * so setting a new model re-targets all of them at once. Subscriptions are tied to the view
 * lifecycle with bindToLifecycle and are created again on each attach.
 */
package renlabex.ui.messages.show

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import renlabex.R
import renlabex.databinding.PostPreviewExtrasBinding
import renlabex.ui.ViewState
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.view.prepareForScrappableCountDimensions

class PostPreviewExtraView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

  /**
   * Starts as an empty Optional, so the relay always holds a value and the getter's !! cannot
   * fail.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<PostPreviewViewModel>>(Optional.empty())
  private val viewModelObservable: Observable<PostPreviewViewModel> = viewModelRelay.filterNull()
  /**
   * Keyed by layout resource id and handed to prepareForScrappableCountDimensions along with the
   * container.
   */
  private val metaInfoScrapHeap = HashMap<Int, LinkedList<View>>()

  private val binding: PostPreviewExtrasBinding = PostPreviewExtrasBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Reading unwraps the stored Optional. Assigning null stores an empty Optional.
   */
  var viewModel: PostPreviewViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the previous model's meta-info stream as soon as a new model is set.
    viewModelObservable.switchMap { it.metaInfoViewModelsObservable }
      .bindToLifecycle(this)
      .subscribe { models ->
        binding.itemsContainer.prepareForScrappableCountDimensions(models.map { it.layoutResId }, metaInfoScrapHeap)

        // Relies on the container's children matching the models' order after preparation. Only
        // children implementing ErasedReceiver get the inner model.
        models.forEachIndexed { index, viewModel ->
          val view = binding.itemsContainer.getChildAt(index)
          if (view is MetaInfoViewModel.ErasedReceiver) {
            view.erasedViewModel = viewModel.innerViewModel
          }
        }
      }

    viewModelObservable.switchMap { it.commentViewModelsObservable }
      .bindToLifecycle(this)
      .subscribe { viewModels ->

        when (viewModels.size) {
          // There are only two comment slots, so with three view models only the first two are
          // shown.
          0 -> {
            binding.comment0.isGone = true
            // Hidden slots also drop their model so they stop rendering stale data.
            binding.comment0.viewModel = null
            binding.comment1.isGone = true
            binding.comment1.viewModel = null
          }
          1 -> {
            binding.comment0.isVisible = true
            binding.comment0.viewModel = viewModels[0]
            binding.comment1.isGone = true
            binding.comment1.viewModel = null
          }
          else -> {
            binding.comment0.isVisible = true
            binding.comment0.viewModel = viewModels[0]
            binding.comment1.isVisible = true
            binding.comment1.viewModel = viewModels[1]
          }
        }
      }

    viewModelObservable.switchMap { it.responseInputFacadeVisible }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { isVisible ->
        binding.divider.isVisible = isVisible
        binding.responseInputFacade.isVisible = isVisible

        // The bottom padding comes from the dimension resource only while the facade is hidden,
        // and is 0 while it is shown.
        binding.root.updatePaddingRelative(
          bottom = if (isVisible) 0 else resources.getDimensionPixelSize(R.dimen.post_preview_facade_gone_padding_bottom)
        )
      }

    // Forward click events
    viewModelObservable.switchMap { vm ->
      vm.enabledObservable.switchMap { enabled ->
        if (enabled) this.clicks() else Observable.empty()
      }.map { vm }
    }.bindToLifecycle(this)
      .subscribe {
        // Clicks pass only while the latest enabled value is true. map attaches the model current
        // at click time, so the tap reaches that model.
        it.tapped()
      }

    // Gated the same way as the root clicks, but listens on the facade.
    viewModelObservable.switchMap { vm ->
      vm.enabledObservable.switchMap { enabled ->
        if (enabled) binding.responseInputFacade.clicks() else Observable.empty()
      }.map { vm }
    }.bindToLifecycle(this)
      .subscribe {
        it.responseInputFacadeTapped()
      }

    // Disabled content is drawn at 0.4 alpha.
    viewModelObservable.switchMap { it.enabledObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { isEnabled ->
        binding.layout_2.alpha = if (isEnabled) 1f else 0.4f
      }

    // Reduced to a boolean first, so repeated non-error states do not re-toggle the view.
    viewModelObservable.switchMap { it.viewStateObservable }
      .map { it == ViewState.Error }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { showError ->
        binding.errorView.isVisible = showError
      }

    binding.errorView.clicks()
      .bindToLifecycle(this)
      .subscribe {
        // Not gated by enabled; goes to whichever model is set at click time, and is ignored when
        // none is set.
        viewModel?.errorTapped()
      }

    viewModelObservable.switchMap { it.showPopupMenuObservable }
      .bindToLifecycle(this)
      .subscribe {
        // An empty Optional shows nothing. Otherwise the menu is anchored to the error view.
        it.unwrap()?.showPopupMenu(binding.errorView)
      }
  }
}
