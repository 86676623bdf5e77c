/*
 * Renders the extra section of a post preview as an Android frame layout bound to a
 * PostPreviewViewModel. Assigning viewModel pushes it into a relay, and onAttachedToWindow builds
 * pipelines that each switchMap from the current view model, so replacing it unsubscribes from the
 * previous one's streams. The pipelines fill the meta info rows and up to two comment slots,
 * toggle the response input facade with its bottom padding, dim the layout when disabled, show the
 * error view and popup menu, and pass clicks back to the view model. Every subscription is tied to
 * the view through bindToLifecycle.
 */
package com.renlabex.education.android.ui.messages.show

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.view.prepareForScrappableCountDimensions
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.PostPreviewExtrasBinding
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList

class PostPreviewExtraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Seeded with an empty Optional, so the relay always holds a value and the getter's !! cannot
     * fail; assigning null stores an empty Optional, which the getter unwraps back to null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<PostPreviewViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    internal val binding = PostPreviewExtrasBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept as a field so the same map is handed to prepareForScrappableCountDimensions on every
     * emission of meta info view models.
     */
    private val metaInfoScrapHeap = mutableMapOf<Int, LinkedList<View>>()

    var viewModel: PostPreviewViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Every pipeline is created here, so none of them runs before the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap(PostPreviewViewModel::metaInfoViewModelsObservable)
            .bindToLifecycle(this)
            .subscribe { vms ->
                binding.itemsContainer.prepareForScrappableCountDimensions(
                    vms.map(MetaInfoViewModel::layoutResId),
                    metaInfoScrapHeap
                )
                // Children are matched by position: the view model at index i goes to the child at
                // index i, and only children that implement ErasedReceiver are given its inner
                // view model.
                vms.forEachIndexed { index, vm ->
                    val v = binding.itemsContainer.getChildAt(index)
                    if (v is MetaInfoViewModel.ErasedReceiver) {
                        v.setErasedViewModel(vm.innerViewModel)
                    }
                }
            }

        viewModelObservable
            .switchMap(PostPreviewViewModel::commentViewModelsObservable)
            .bindToLifecycle(this)
            .subscribe { vms: List<ResponseViewModel?> ->
                when (vms.count()) {
                    // There are exactly two fixed comment slots, and any slot left unused is
                    // hidden and gets a null view model so it drops its previous binding.
                    0 -> {
                        binding.comment0.visibility = GONE
                        binding.comment0.setViewModel(null)
                        binding.comment1.visibility = GONE
                        binding.comment1.setViewModel(null)
                    }
                    1 -> {
                        binding.comment0.visibility = VISIBLE
                        binding.comment0.setViewModel(vms[0])
                        binding.comment1.visibility = GONE
                        binding.comment1.setViewModel(null)
                    }
                    else -> {
                        // With three or more comments, only the first two are shown; for example,
                        // a list of five fills comment0 and comment1 and ignores the other three.
                        binding.comment0.visibility = VISIBLE
                        binding.comment0.setViewModel(vms[0])
                        binding.comment1.visibility = VISIBLE
                        binding.comment1.setViewModel(vms[1])
                    }
                }
            }

        viewModelObservable
            .switchMap(PostPreviewViewModel::responseInputFacadeVisible)
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { visible ->
                binding.divider.visibility = if (visible) VISIBLE else GONE
                binding.responseInputFacade.visibility = if (visible) VISIBLE else GONE
                // Only the bottom padding changes: it is the facade-gone dimension while the
                // facade is hidden and 0 while the facade is shown.
                binding.root.setPaddingRelative(
                    binding.root.paddingStart,
                    binding.root.paddingTop,
                    binding.root.paddingEnd,
                    when {
                        !visible -> resources.getDimensionPixelSize(R.dimen.post_preview_facade_gone_padding_bottom)
                        else -> 0
                    }
                )
            }

        // Intercept click to post view model only in enabled state.
        viewModelObservable
            .switchMap { postViewModel ->
                postViewModel.enabledObservable
                    .switchMap {
                        // While the view model is disabled, clicks are replaced by an empty
                        // stream, so taps never reach tapped(); when enabled turns false,
                        // switchMap unsubscribes from the click stream.
                        if (it) this.clicks() else Observable.empty<Unit>()
                    }
                    .map { postViewModel }
            }
            .bindToLifecycle(this)
            .subscribe { vm ->
                vm.tapped()
            }

        // Intercept click to the response input facade and only allowing it if the view model is enabled.
        viewModelObservable
            .switchMap { postViewModel ->
                postViewModel.enabledObservable
                    .switchMap {
                        // This uses the same enabled gate as the root click, so
                        // responseInputFacadeTapped() is only called while the view model is
                        // enabled.
                        if (it) binding.responseInputFacade.clicks() else Observable.empty<Unit>()
                    }
                    .map { postViewModel }
            }
            .bindToLifecycle(this)
            .subscribe { vm ->
                vm.responseInputFacadeTapped()
            }

        viewModelObservable
            .switchMap(PostPreviewViewModel::enabledObservable)
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // A disabled view model dims the layout to 0.4 alpha instead of hiding it.
                binding.layout_2.alpha = if (it) 1.0F else 0.4F
            }

        // Show the error view while the view model is in the error state.
        viewModelObservable
            .switchMap { postViewModel -> postViewModel.viewStateObservable }
            .map { viewState -> viewState == ViewState.Error }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { show -> binding.errorView.visibility = if (show) VISIBLE else GONE }

        // Error-view clicks bypass the enabled gate and read viewModel at click time; the safe
        // call does nothing if no view model is set.
        binding.errorView.clicks().bindToLifecycle(this).subscribe { viewModel?.errorTapped() }

        // Show the popup menu as the view model requests.
        viewModelObservable
            .switchMap { vm -> vm.showPopupMenuObservable }
            .bindToLifecycle(this)
            .subscribe { vmOpt ->
                vmOpt.unwrap()?.let { vm ->
                    vm.showPopupMenu(binding.errorView)
                }
            }

    }

}
