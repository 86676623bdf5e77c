/*
 * Renders one post (author avatar, name and date, title, message, media and category tags) by
 * binding the views to whichever PostViewModel is currently assigned. Assigning viewModel pushes
 * into a relay. Each subscription made on attach switchMaps from that relay, so swapping the model
 * drops the old model's streams before the new one's values arrive. All subscriptions are bound to
 * the view's lifecycle and are rebuilt on every attach.
 */
package renlabex.ui.messages.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.PostViewBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.ViewDefaults
import renlabex.ui.ViewState
import renlabex.ui.category.CategoryTagView
import renlabex.ui.category.CategoryTagViewModel
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_PostView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    val binding = PostViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts with an empty Optional, so the getter's !! always finds a value and returns null
     * until a model is assigned.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<PostViewModel>>(Optional.empty())
    var viewModel: PostViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())
    private val viewModelObservable = viewModelRelay.filterNull()

    init {
        binding.media.clipToOutline = true
    }

    /**
     * Pool of CategoryTagView instances handed to ScrapHeap, so tag views persist between tag-list
     * updates instead of being created each time.
     */
    private val categoryTagScrapHeap = LinkedList<CategoryTagView>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // replayingShare lets the three author bindings share one upstream subscription, and each
        // later subscriber gets the latest author at once.
        val authorModel = viewModelObservable
            .switchMap { it.authorViewModelObservable }
            .filterNull()
            .replayingShare()

        authorModel
            .switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.avatar, 0, viewDefaults)

        authorModel
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.author)

        authorModel
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.date)

        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title)

        viewModelObservable
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.message)

        viewModelObservable
            .switchMap { it.mediaViewModelObservable }
            .bindToLifecycle(this)
            .subscribe {
                // An empty Optional unwraps to null, which clears the media view rather than
                // leaving the previous post's media.
                binding.media.viewModel = it.unwrap()
            }

        // Root enablement follows viewState, while clicks and alpha below follow
        // enabledObservable, so the two can differ.
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.root.isEnabled = it
            }

        viewModelObservable
            .switchMap { it.categoryTagViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels: List<CategoryTagViewModel> ->
                when {
                    viewModels.isEmpty() -> binding.categoryContainer.visibility = View.GONE
                    else -> {
                        binding.categoryContainer.visibility = View.VISIBLE
                        // The cast below relies on the container holding at least viewModels.size
                        // CategoryTagView children after this call.
                        ScrapHeap.prepareForCount(viewModels.size, binding.categoryContainer, categoryTagScrapHeap, R.layout.category_tag)
                        viewModels.forEachIndexed { index, viewModel ->
                            (binding.categoryContainer.getChildAt(index) as CategoryTagView).viewModel = viewModel
                        }
                    }
                }
            }

        // Clicks are only forwarded to the view model while it is enabled
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.enabledObservable
                    .switchMap { if (it) clicks() else Observable.empty() }
                    .map { viewModel }
            }.bindToLifecycle(this)
            .subscribe { viewModel ->
                viewModel.tapped()
            }

        // Fully opaque when enabled, dimmed to 0.4 when disabled
        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // compareTo(false) is 1 for true and 0 for false, so enabled gives 1 × 0.6 + 0.4 =
                // 1.0 and disabled gives 0 × 0.6 + 0.4 = 0.4.
                alpha = it.compareTo(false).times(0.6F).plus(0.4F)
            }
    }

}
