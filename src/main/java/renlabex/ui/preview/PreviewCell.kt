/*
 * Binds a card view to a PreviewCellViewModel that arrives through a relay. It fills the title,
 * text, author, banners, media, category tags and meta-info rows from the model, and forwards taps
 * and long taps back to it. onFinishInflate must create the binding first. Each onAttachedToWindow
 * then subscribes every stream, and bindToLifecycle ends those subscriptions on detach. switchMap
 * on the model stream means a newly assigned model replaces the previous model's bindings instead
 * of running beside them.
 */
package renlabex.ui.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import renlabex.R
import renlabex.databinding.PreviewCellBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.ViewState
import renlabex.ui.category.CategoryTagView
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.view.prepareForScrappableCountDimensions

class PreviewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): MaterialCardView(context, attrs, defStyleAttr) {

    lateinit var binding: PreviewCellBinding
    private var onAttachedToWindowCallback: ((PreviewCell) -> Unit)? = null
    /**
     * The relay starts with an empty Optional. Every binding below reads viewModelObservable, so
     * setting the property re-drives them all.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<PreviewCellViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()
    var viewModel: PreviewCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            // Passing null stores an empty Optional. The getter then returns null again.
            viewModelRelay.accept(value.toOptional())
        }

    // View Recycling Pool
    private val categoryTagScrapHeap = LinkedList<CategoryTagView>()
    /**
     * Reused meta-info views, grouped by an Int key. The map is handed to
     * prepareForScrappableCountDimensions together with the layoutResId list.
     */
    private val metaInfoScrapHeap = HashMap<Int, LinkedList<View>>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding must exist before onAttachedToWindow runs, because every subscription there
        // reads it. A cell that never went through onFinishInflate would fail on the lateinit
        // access.
        binding = PreviewCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Title
        viewModelObservable
            .switchMap {
                // When the title Optional is empty, the model's no-content label is shown in its
                // place. The inner switchMap drops that label stream once a title is present
                // again.
                it.titleObservable
                    .switchMap { title ->
                        if (title.isPresent) Observable.just(title) else it.noContentLabelObservable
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

        // Shared by the author title and the date
        val authorViewModelObservable = viewModelObservable
            .switchMap { it.authorViewModelObservable }
            .replayingShare()

        // Author Title
        authorViewModelObservable
            .switchMap {
                // Without an author model, an empty Optional is emitted so the author text is
                // still cleared. Without it, the text would keep the last author's value. The same
                // applies to the date below.
                if (it.isPresent.not()) Observable.just(Optional.empty()) else it.get().titleObservable
            }
            .bindToLifecycle(this)
            .bindText(binding.author)

        // Date
        authorViewModelObservable
            .switchMap {
                if (it.isPresent.not()) Observable.just(Optional.empty()) else it.get().subtitleObservable
            }
            .bindToLifecycle(this)
            .bindText(binding.date)

        // Banners
        viewModelObservable
            .switchMap { it.bannerViewModelObservable }
            .bindToLifecycle(this)
            .subscribe {
                // The banner gets null and is hidden when there is no banner model. Otherwise it
                // gets the model and is shown.
                binding.banner.root.viewModel = it.unwrap()
                binding.banner.root.isVisible = it.isPresent
            }

        viewModelObservable
            .switchMap { it.secondaryBannerViewModelObservable}
            .bindToLifecycle(this)
            .subscribe {
                binding.secondaryBanner.root.viewModel = it.unwrap()
                binding.secondaryBanner.root.isVisible = it.isPresent
            }

        // Media
        viewModelObservable
            .switchMap { it.mediaViewModelObservable }
            .bindToLifecycle(this)
            .subscribe {
                binding.media.viewModel = it.unwrap()
            }

        // Enabled State
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // distinctUntilChanged means setEnabled is called only when the enabled/disabled
                // outcome flips. Only ViewState.Disabled disables the card.
                binding.root.isEnabled = it
            }

        // Categories
        viewModelObservable
            .switchMap { it.categoryTagViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { categoryViewModels ->
                if (categoryViewModels.isEmpty()) {
                    binding.categoryContainer.isVisible = false
                    // When the list is empty, the container is hidden and its existing children
                    // are left as they are.
                    return@subscribe
                }
                binding.categoryContainer.isVisible = true

                // The loop below reads children 0 to size minus 1 and casts each one to
                // CategoryTagView. The container must hold at least that many children of that
                // type after this call. For example, with 3 models, children 0, 1 and 2 are read.
                ScrapHeap.prepareForCount(
                    count = categoryViewModels.size,
                    parent = binding.categoryContainer,
                    scrapHeap = categoryTagScrapHeap,
                    layoutRes = R.layout.category_tag,
                )

                // Child order follows list order, so tag i shows categoryViewModels[i].
                categoryViewModels.forEachIndexed { index, viewModel ->
                    val categoryTagView = binding.categoryContainer.getChildAt(index) as CategoryTagView
                    categoryTagView.viewModel = viewModel
                }
            }

        // Meta Info
        viewModelObservable
            .switchMap { it.metaInfoViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { metaInfoViewModels ->
                binding.itemsContainer.prepareForScrappableCountDimensions(
                    orderedLayoutResList = metaInfoViewModels.map { it.layoutResId },
                    scrapHeap = metaInfoScrapHeap,
                )

                metaInfoViewModels.forEachIndexed { index, metaInfoViewModel ->
                    val childView = binding.itemsContainer.getChildAt(index)
                    // Rows are matched to models by index. Only children that implement
                    // ErasedReceiver get the inner view model; other children are left as they
                    // are.
                    if (childView is MetaInfoViewModel.ErasedReceiver) {
                        childView.erasedViewModel = metaInfoViewModel.innerViewModel
                    }
                }
            }

        // Card Tapped
        viewModelObservable
            .switchMap { vm ->
                vm.enabledObservable
                    .switchMap {
                        // While enabled is false, an empty stream is used, so clicks are not
                        // observed. When enabled returns to true, switchMap subscribes to clicks
                        // again. The map tags each tap with the model that was current when it
                        // happened.
                        if (it) this.clicks()
                        else Observable.empty()
                    }
                    .map { vm }
            }
            .bindToLifecycle(this)
            .subscribe {
                it.tapped()
            }

        // Card Long Tapped
        viewModelObservable
            .switchMap { vm ->
                vm.enabledObservable
                    .switchMap {
                        // Same gating as taps. Long clicks reach longTapped only while the model
                        // reports enabled.
                        if (it) this.longClicks()
                        else Observable.empty()
                    }
                    .map { vm }
            }
            .bindToLifecycle(this)
            .subscribe {
                it.longTapped()
            }

        // Checked State
        viewModelObservable
            .switchMap { it.isSelectableObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Controls whether the card can show a checked state.
                isCheckable = it
            }

        viewModelObservable
            .switchMap { it.isSelectedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                isActivated = it
                // One selection value drives both activated and checked.
                isChecked = it
            }

        // Runs after every binding is subscribed, so the callback sees a fully wired cell.
        onAttachedToWindowCallback?.invoke(this)
    }
}
