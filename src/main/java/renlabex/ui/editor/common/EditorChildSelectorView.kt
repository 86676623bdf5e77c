/*
 * Renders a child-selection control from a view model held in a relay. Assigning viewModel pushes
 * an Optional into a BehaviorRelay, and each binding set up on attach reads viewModelObservable
 * and switchMaps onto the current model's streams, so replacing the model stops the old model's
 * streams from driving the views. The bindings drive the empty label, the enabled state and
 * opacity, the avatar row's visibility and images, the display name's visibility and text, and the
 * body text. Subscriptions are tied to the view lifecycle through bindToLifecycle, and avatar
 * image views are pooled in a scrap heap.
 */
package renlabex.ui.editor.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.LinkedList
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.EditorChildSelectControlViewBinding
import renlabex.ui.CircleImageView
import renlabex.ui.ScrapHeap
import renlabex.ui.ViewDefaults
import renlabex.ui.ViewState
import renlabex.ui.skeleton.VeilableImageView
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class EditorChildSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Hilt_EditorChildSelectorView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Starts holding an empty Optional, so the relay has a value from construction and the getter
     * can unwrap it before any model is assigned.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ChildSelectorControlViewModel>())

    internal val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ChildSelectorControlViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Pool handed to ScrapHeap.prepareForCount with the avatars container each time the avatar
     * list changes.
     */
    private val imageViewScrapHeap = LinkedList<VeilableImageView>()

    var binding = EditorChildSelectControlViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every binding is created here, on each attach, and bindToLifecycle(this) ties each
     * subscription to this view's lifecycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap {
                it.viewStateObservable
            }.map { it == ViewState.Empty }
            .bindToLifecycle(this)
            .subscribe {
                binding.emptyChildren.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .bindToLifecycle(this)
            .subscribe {
                binding.button.isEnabled = it
                binding.button.isClickable = it
                // A disabled control is dimmed to 40% opacity as well as made unclickable.
                alpha = if (it) 1.0f else 0.4f
            }

        // Reduces the state and avatar list to a single count. For example, Empty with 3 URLs
        // gives 0, so the row is hidden. Any other state with 3 URLs gives 3, so the row is shown.
        // Any other state with 0 URLs also gives 0.
        viewModelObservable.switchMap {
            val viewStateObservable =
                it.viewStateObservable.map { viewState ->
                    when (viewState) {
                        ViewState.Empty -> 0
                        else -> 1
                    }
                }

            val avatarUrlsObservable = it.avatarUrlsObservable.map { avatarUrls ->
                avatarUrls.size
            }

            // No avatars are shown while the view is empty.
            Observable.combineLatest(
                viewStateObservable,
                avatarUrlsObservable,
                { viewState, count -> if (viewState == 0) viewState else count }
            )
        }.distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.avatarsContainer.visibility =
                    if (it <= 0) View.GONE else View.VISIBLE
            }

        // distinctUntilChanged skips the rebuild when the list equals the previous one. Each URL
        // Optional is wrapped in a one-item Observable so bindProfileImage can consume it.
        viewModelObservable
            .switchMap { it.avatarUrlsObservable }
            .distinctUntilChanged()
            .map { it.map { optional -> Observable.just(optional) } }
            .bindToLifecycle(this)
            .subscribe { uriObservables ->
                ScrapHeap.prepareForCount(
                    uriObservables.count(),
                    binding.avatarsContainer,
                    imageViewScrapHeap,
                    R.layout.editor_child_select_control_avatar_image_view
                )

                // Relies on prepareForCount having left at least this many children in the
                // container, each castable to CircleImageView.
                uriObservables.forEachIndexed { index, uriObservable ->
                    val imageView = binding.avatarsContainer.getChildAt(index) as CircleImageView

                    // The tag holds the Disposable from the previous pass. Disposing it keeps an
                    // earlier image load from landing on a reused view.
                    val oldObservable = imageView.tag as? Disposable
                    if (oldObservable != null && !oldObservable.isDisposed) {
                        oldObservable.dispose()
                    }

                    // Keep the subscription in the tag so it can be disposed on the next update.
                    imageView.tag = uriObservable
                        .bindToLifecycle(imageView)
                        .bindProfileImage(imageView, viewDefaults = viewDefaults)

                    // Offset the avatar images
                    if (index > 0) {
                        val layoutParams = imageView.layoutParams as MarginLayoutParams
                        // Overlaps each avatar after the first by 8dp. For example, a density of
                        // 2.0 gives a left margin of -16px.
                        layoutParams.leftMargin =
                            (resources.displayMetrics.density * -8).toInt()
                        imageView.layoutParams = layoutParams
                    }
                }
            }

        // The name is shown only when the state is not Empty and a name is present.
        viewModelObservable.switchMap {
            Observable.combineLatest(
                it.viewStateObservable,
                it.displayNameObservable,
                { viewState, displayName -> viewState != ViewState.Empty && displayName.isPresent }
            )
        }.distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.displayName.visibility = if (it) View.VISIBLE else View.GONE
            }

        viewModelObservable
            .switchMap { it.displayNameObservable }
            .bindToLifecycle(this)
            .bindText(binding.displayName)

        // Passes View.GONE to bindText, unlike the display name, whose visibility is set by the
        // binding above.
        viewModelObservable
            .switchMap { it.textObservable }
            .bindToLifecycle(this)
            .bindText(binding.text, View.GONE)
    }
}
