/*
 * A card view that shows a PreviewCellViewModel by subscribing to each of the view model's
 * observables in onAttachedToWindow and pushing their values into the child views from
 * PreviewCellBinding. The current view model sits in a BehaviorRelay, and every binding is built
 * with switchMap on it, so assigning a new model moves every binding onto the new model's streams.
 * Each subscription is passed through bindToLifecycle(this), which ties it to the view's attach
 * lifecycle. The category tags and the meta info rows reuse their child views through scrap heaps
 * held in fields.
 */
package com.renlabex.education.android.ui.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.view.prepareForScrappableCountDimensions
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.PreviewCellBinding
import com.renlabex.education.android.ui.category.CategoryTagView
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import java.util.LinkedList

class PreviewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate, so the cell must be inflated from a layout before it is
     * attached; otherwise the first binding in onAttachedToWindow throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PreviewCellBinding

    /**
     * Starts with an empty Optional, so the relay always holds a value and the getter's !! cannot
     * fail. The relay replays its latest value to the subscriptions made on each attach.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<PreviewCellViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * The getter returns null while the relay holds an empty Optional. The setter wraps null as
     * empty.
     */
    var viewModel: PreviewCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Runs at the end of onAttachedToWindow, after every binding below is subscribed.
     */
    private var onAttachedToWindowCallback: ((PreviewCell) -> Unit)? = null

    /**
     * Kept in a field rather than locally so that tag views taken out of the container survive
     * between emissions and can be reused later.
     */
    private val categoryTagScrapHeap: LinkedList<CategoryTagView> = LinkedList()
    /**
     * Keyed by layout resource id, so a reused view always comes from a heap of views built from
     * that same layout.
     */
    private val metaInfoScrapHeap: MutableMap<Int, LinkedList<View>> = HashMap()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PreviewCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Title
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.titleObservable.switchMap {
                    // The inner switchMap shows the no-content label only while the title is
                    // empty. A later present title replaces the label.
                    if (it.isPresent) Observable.just(it) else viewModel.noContentLabelObservable
                }
            }
            .bindToLifecycle(this)
            .bindText(binding.title)

        // Subtitle
        viewModelObservable
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.message)

        // Display Subtitle
        viewModelObservable
            .switchMap { it.displaySubtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.displaySubtitle)

        // Author
        val authorViewModelObservable = viewModelObservable
            .switchMap { it.authorViewModelObservable }
            .replayingShare()

        // authorViewModelObservable uses replayingShare, so the author and date bindings share one
        // upstream subscription. The second subscriber also receives the last author model at
        // once.
        authorViewModelObservable
            .switchMap { if (it.isPresent) it.get()!!.titleObservable else Observable.just(Optional.empty()) }
            .bindToLifecycle(this)
            .bindText(binding.author)

        // Date
        authorViewModelObservable
            .switchMap { if (it.isPresent) it.get()!!.subtitleObservable else Observable.just(Optional.empty()) }
            .bindToLifecycle(this)
            .bindText(binding.date)

        viewModelObservable
            // Banner
            .switchMap { it.bannerViewModelObservable }
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                binding.banner.root.viewModel = viewModel.unwrap()
                // GONE rather than INVISIBLE, so an absent banner takes no space in the layout.
                binding.banner.root.visibility = if (viewModel.isPresent) View.VISIBLE else View.GONE
            }

        viewModelObservable
            // Secondary Banner
            .switchMap { it.secondaryBannerViewModelObservable }
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                binding.secondaryBanner.root.viewModel = viewModel.unwrap()
                binding.secondaryBanner.root.visibility = if (viewModel.isPresent) View.VISIBLE else View.GONE
            }

        viewModelObservable
            // Media
            .switchMap { it.mediaViewModelObservable }
            .bindToLifecycle(this)
            .subscribe {
                // unwrap passes null to the media view when the Optional is empty.
                binding.media.setViewModel(it.unwrap())
            }

        // Disable Mode
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Only ViewState.Disabled disables the card; every other state enables it.
                // distinctUntilChanged skips setting the same value again.
                binding.root.isEnabled = it
            }

        viewModelObservable
            // Category Tag
            .switchMap { it.categoryTagViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                if (viewModels.isEmpty()) {
                    // Returns early without touching the existing tag children. They stay in the
                    // container but are hidden along with it.
                    binding.categoryContainer.visibility = GONE
                    return@subscribe
                }

                binding.categoryContainer.visibility = VISIBLE

                // Prepare ViewGroup for number of children
                ViewUtils.prepareForScrappableCount(
                    viewModels.size,
                    binding.categoryContainer,
                    categoryTagScrapHeap,
                    R.layout.category_tag
                )
                // Set ViewModel of children
                for ((index, viewModel) in viewModels.withIndex()) {
                    (binding.categoryContainer.getChildAt(index) as CategoryTagView).setViewModel(viewModel)
                }
            }

        // Meta Info
        viewModelObservable
            .switchMap { it.metaInfoViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                val layouts = viewModels.map { it.layoutResId }
                // The loop below reads children by the same index as viewModels. For example, with
                // two view models, child 0 gets the first and child 1 the second, so this call is
                // relied on to leave the children in the order of layouts.
                binding.itemsContainer.prepareForScrappableCountDimensions(layouts, metaInfoScrapHeap)
                for ((index, viewModel) in viewModels.withIndex()) {
                    val view = binding.itemsContainer.getChildAt(index)
                    // A child that does not implement ErasedReceiver is left without a view model.
                    if (view is MetaInfoViewModel.ErasedReceiver) {
                        view.setErasedViewModel(viewModel.innerViewModel)
                    }
                }
            }

        // Click
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.enabledObservable
                    .switchMap { enabled ->
                        if (enabled) this.clicks() else Observable.empty()
                    }
                    .map { viewModel }
            }
            .bindToLifecycle(this)
            .subscribe {
                // Clicks reach tapped only while the model's enabledObservable last emitted true.
                // A false value switches to Observable.empty(), which drops the click
                // subscription.
                it.tapped()
            }

        // Long Click
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.enabledObservable
                    .switchMap { enabled ->
                        if (enabled) this.longClicks() else Observable.empty()
                    }
                    .map { viewModel }
            }
            .bindToLifecycle(this)
            .subscribe {
                // Long clicks follow the same enabled gating as taps.
                it.longTapped()
            }

        // Selectable
        viewModelObservable
            .switchMap { it.isSelectableObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Follows isSelectableObservable from the current model.
                isCheckable = it
            }

        // Selected
        viewModelObservable
            .switchMap { it.isSelectedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Activated and checked are both set from the one isSelected value, so they always
                // change together.
                isActivated = it
                isChecked = it
            }

        // Runs last, so the callback sees a cell whose bindings are all in place.
        onAttachedToWindowCallback?.invoke(this)
    }
}
