/*
 * Renders one response (avatar, name, date, message, media, audio clips, error and upload state)
 * from a view model held in a relay that can be swapped at any time. Each bound property is an
 * observable on the view model. onAttachedToWindow subscribes to each one through switchMap on the
 * relay, so assigning a new viewModel moves every binding to the new model's streams without
 * repeating the setup. Taps, long presses and error-text taps reach the view model only while its
 * enabled stream's latest value is true.
 */
package com.renlabex.education.android.ui.common.response

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.ResponseViewBinding
import com.renlabex.education.android.ui.base.EducationViewDefaults
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import javax.inject.Inject

@AndroidEntryPoint
class ResponseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Created with an empty Optional so the relay holds a value from the start, which the non-null
     * assertion in the viewModel getter relies on.
     */
    private val viewModelRelay =
        BehaviorRelay.createDefault(Optional.empty<ResponseViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * Spare audio views handed to ViewUtils.prepareForScrappableCount together with the audio
     * container, so they can be reused when the number of clips changes between updates.
     */
    private val audioViewScrapHeap = LinkedList<ResponseAudioView>()

    val binding = ResponseViewBinding.inflate(LayoutInflater.from(context), this)

    private val textContentBackground = ContextCompat.getDrawable(
        context,
        com.renlabex.education.android.R.drawable.comment_background
    )!!

    init {
        // In the layout editor the field gets a fixed default, so the lateinit field has a value
        // when the view is previewed.
        if (isInEditMode) {
            viewDefaults = EducationViewDefaults
        }
    }

    /**
     * Assigning null stores an empty Optional; the getter unwraps the stored Optional back to a
     * nullable model.
     */
    var viewModel: ResponseViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Every subscription below is bound to the view's lifecycle, so they are disposed on detach
     * and created again on the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.avatar, 0, viewDefaults)

        viewModelObservable.switchMap { it.nameObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, hideIfEmpty = true)

        viewModelObservable.switchMap { it.dateObservable }
            .bindToLifecycle(this)
            .bindText(binding.date)

        viewModelObservable.switchMap { it.messageObservable }
            .bindToLifecycle(this)
            .doOnNext {
                val message = it.unwrap()
                // The bubble background is shown only for a non-empty message, so an absent or
                // empty message leaves no empty bubble behind.
                val background = if (message.isNullOrEmpty()) null else textContentBackground
                binding.textContentContainer.background = background
            }
            .bindText(binding.message, hideIfEmpty = true)

        viewModelObservable.switchMap { it.limitLineCountObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.message.maxLines = if (it) 3 else Int.MAX_VALUE }

        viewModelObservable.switchMap { it.mediaViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe {
                binding.media.viewModel = it.unwrap()
                // An empty Optional clears the media view model and hides the media view.
                binding.media.isVisible = it.isPresent()
            }

        viewModelObservable.switchMap { it.mediaEnabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.media.isEnabled = it
                binding.media.isClickable = it
                binding.media.isLongClickable = it
            }

        // The inner switchMap listens for clicks only while enabled is true and drops that
        // listener when it turns false. map { vm } passes on the model that was current when the
        // click happened.
        viewModelObservable.switchMap { vm -> vm.enabledObservable.switchMap { if (it) clicks() else Observable.empty() }.map { vm } }
            .bindToLifecycle(this)
            .subscribe { vm -> vm.shortTapped() }

        viewModelObservable.switchMap { vm -> vm.enabledObservable.switchMap { if (it) longClicks() else Observable.empty() }.map { vm } }
            .bindToLifecycle(this)
            .subscribe { vm -> vm.longTapped() }

        viewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe {
                isEnabled = it
                isClickable = it
                isLongClickable = it
            }

        viewModelObservable.switchMap { it.errorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.error.isVisible = it.isPresent()
                // The error row is visible exactly when the Optional holds a value.
                binding.errorText.setText(it.unwrap())
            }

        // A tap on the error text is handled like a long press
        viewModelObservable.switchMap { vm -> vm.enabledObservable.switchMap { if (it) binding.errorText.clicks() else Observable.empty() }.map { vm } }
            .bindToLifecycle(this)
            .subscribe { vm -> vm.longTapped() }

        viewModelObservable.switchMap { it.audioResponseViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                ViewUtils.prepareForScrappableCount(
                    viewModels.size,
                    binding.audioView,
                    audioViewScrapHeap,
                    R.layout.response_audio_view
                )
                // The cast assumes the container holds at least viewModels.size ResponseAudioView
                // children after the prepare call. For example, 2 models go to children 0 and 1.
                // An empty list sets no child and hides the container.
                viewModels.forEachIndexed { index, viewModel ->
                    val audioView = binding.audioView.getChildAt(index) as ResponseAudioView
                    audioView.viewModel = viewModel
                }
                binding.audioView.isGone = viewModels.isEmpty()
            }

        viewModelObservable.switchMap { it.pendingUploadObservable }
            .bindToLifecycle(this)
            .subscribe {
                // While an upload is pending, the avatar and content are drawn at 40% opacity;
                // otherwise at full opacity.
                binding.avatar.alpha = if (it) 0.4f else 1f
                binding.contentContainer.alpha = if (it) 0.4f else 1f
            }


        viewModelObservable.switchMap { it.showPopupMenuObservable }
            .bindToLifecycle(this)
            .subscribe {
                val menuVm = it.unwrap()
                // The menu is anchored to the text bubble; an empty Optional shows nothing.
                menuVm?.showPopupMenu(binding.textContentContainer)
            }

        viewModelObservable.switchMap { it.copyTextObservable }
            .bindToLifecycle(this)
            .subscribe {
                track(Action.CopiedResponse)

                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the text currently shown in the message view, with no clip label, after
                // recording the copy action for analytics.
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        null,
                        binding.message.text
                    )
                )
            }
    }
}
