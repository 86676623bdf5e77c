/*
 * Shows a child selector control: a button with a row of overlapping avatar images, a display
 * name, a text line and an empty-state label, all driven by a swappable view model. Setting the
 * view model pushes it into a relay, and each stream in onAttachedToWindow switches to the newest
 * model's observables, so a replaced model stops driving the views. Every subscription is tied to
 * the view's lifecycle, so the bindings must be rebuilt on each attach. Avatar image views are
 * reused through a scrap heap, and each one keeps its current image subscription in its tag.
 */
package com.renlabex.education.android.ui.editor.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.CircleImageView
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.skeleton.VeilableImageView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorChildSelectControlViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.LinkedList
import javax.inject.Inject

@AndroidEntryPoint
class EditorChildSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : Hilt_EditorChildSelectorView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Starts with an empty Optional so the relay always has a value, and BehaviorRelay replays the
     * latest model to each new subscriber.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ChildSelectorControlViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Holds spare avatar views for ViewUtils.prepareForScrappableCount to draw from or return to
     * when the avatar count changes.
     */
    private val imageViewScrapHeap = LinkedList<VeilableImageView>()

    var binding: EditorChildSelectControlViewBinding

    init {
        binding = EditorChildSelectControlViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var viewModel: ChildSelectorControlViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            // A null argument becomes an empty Optional, which the getter reads back as null.
            viewModelRelay.accept(value.toOptional())
        }

    @SuppressLint("CheckResult")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's stream whenever a new model arrives, so only the
        // current model's state drives the empty label.
        viewModelObservable.switchMap { it.viewStateObservable }
            .map { it == ViewState.Empty }
            .bindToLifecycle(this)
            .subscribe { empty ->
                binding.emptyChildren.visibility = if (empty) View.VISIBLE else View.GONE
            }

        viewModelObservable.switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                binding.button.isEnabled = enabled
                binding.button.isClickable = enabled
                // Dims the whole control to 40% opacity while the state is Disabled.
                alpha = if (enabled) 1.0f else 0.4f
            }

        viewModelObservable
            .switchMap {
                // combineLatest emits only after both streams have produced a value. An Empty
                // state forces the count to 0, so three avatars in an Empty state still hide the
                // container.
                Observable.combineLatest(
                    it.viewStateObservable,
                    it.avatarUrlsObservable,
                    BiFunction { viewState: ViewState, imageSources: List<Optional<ImageSource>> ->
                        if (viewState == ViewState.Empty) 0 else imageSources.size
                    }
                )
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { childCount ->
                binding.avatarsContainer.visibility = if (childCount > 0) View.VISIBLE else View.GONE
            }

        viewModelObservable
            .switchMap { it.avatarUrlsObservable }
            .distinctUntilChanged()
            .map { sources -> sources.map { Observable.just(it) } }
            .bindToLifecycle(this)
            .subscribe { sources ->
                ViewUtils.prepareForScrappableCount(sources.size, binding.avatarsContainer, imageViewScrapHeap, R.layout.editor_child_select_control_avatar_image_view)
                // prepareForScrappableCount runs first, so each index from 0 to sources.size - 1
                // has a child in the container to cast.
                sources.forEachIndexed { index, source ->
                    val view = binding.avatarsContainer.getChildAt(index) as CircleImageView
                    // A reused view may still carry the image subscription from an earlier
                    // binding.
                    val currentSubscription = view.tag as? Disposable
                    // Disposing it stops an older image load from overwriting the new avatar.
                    if (currentSubscription?.isDisposed?.not() == true) currentSubscription.dispose()

                    // The new subscription is stored in the tag, so the next emission can find and
                    // dispose it.
                    source
                        .bindToLifecycle(view)
                        .bindProfileImage(view, viewDefaults = viewDefaults)
                        .let { view.tag = it }

                    // Avatars after the first overlap the previous one
                    if (index > 0) {
                        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                        // Converts -8 dp to pixels, truncating toward zero: at density 2.625 this
                        // gives -21.
                        layoutParams.leftMargin = (resources.displayMetrics.density * -8).toInt()
                        view.layoutParams = layoutParams
                    }
                }
            }

        viewModelObservable
            .switchMap {
                // The name row shows only when the state is not Empty and a name is present.
                Observable.combineLatest(
                    it.viewStateObservable,
                    it.displayNameObservable,
                    BiFunction { viewState: ViewState, displayName: Optional<out CharSequence> ->
                        viewState != ViewState.Empty && displayName.isPresent
                    }
                )
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { displayNameVisible ->
                binding.displayName.visibility = if (displayNameVisible) View.VISIBLE else View.GONE
            }

        viewModelObservable
            .switchMap { it.displayNameObservable }
            .bindToLifecycle(this)
            .bindText(binding.displayName)

        // The View.GONE argument is passed so bindText can use that visibility for the text view.
        viewModelObservable
            .switchMap { it.textObservable }
            .bindToLifecycle(this)
            .bindText(binding.text, View.GONE)
    }
}
