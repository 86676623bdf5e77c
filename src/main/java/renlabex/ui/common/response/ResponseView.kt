/*
 * Renders one response (avatar, name, date, message, media, audio clips, error banner) from the
 * streams of a ResponseViewModel and sends taps back to that model. Assigning viewModel pushes the
 * model into a BehaviorRelay. Each subscription made in onAttachedToWindow uses switchMap on that
 * relay, so swapping the model drops the old model's streams and follows the new one. Every
 * subscription is tied to the view through bindToLifecycle. Copy and popup-menu events from the
 * model become clipboard writes and menus here.
 */
package renlabex.ui.common.response

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.databinding.ResponseViewBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.ViewDefaults
import renlabex.ui.base.EducationViewDefaults
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class ResponseView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_ResponseView(context, attrs, defStyleAttr) {

  @Inject
  lateinit var viewDefaults: ViewDefaults

  /**
   * Starts with an empty Optional, so the relay always holds a value. Assigning null stores empty
   * rather than clearing the relay.
   */
  private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<ResponseViewModel>())
  /**
   * The switchMap calls below read members of vm directly, so this stream yields only non-null
   * models and skips the empty start value.
   */
  private val viewModelObservable = viewModelRelay.filterNull()

  /**
   * Pool of spare audio child views, handed to ScrapHeap.prepareForCount with the audio layout id
   * whenever the clip count changes.
   */
  private val audioViewScrapHeap = LinkedList<ResponseAudioView>()
  private val binding = ResponseViewBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Loaded once and shared by every message update. The non-null assertion throws at construction
   * if the drawable cannot be resolved.
   */
  private val textContentBackground = ContextCompat.getDrawable(
    context,
    R.drawable.comment_background
  )!!

  init {
    // In the layout editor the defaults are assigned directly so the lateinit field is set before
    // anything reads it.
    if (isInEditMode) {
      viewDefaults = EducationViewDefaults
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable.switchMap { vm -> vm.avatarImageObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this).bindProfileImage(binding.avatar, 0, viewDefaults)

    viewModelObservable.switchMap { vm -> vm.nameObservable }
      .bindToLifecycle(this).bindText(binding.title)

    viewModelObservable.switchMap { vm -> vm.dateObservable }
      .bindToLifecycle(this).bindText(binding.date)

    viewModelObservable.switchMap { vm -> vm.messageObservable }
      .bindToLifecycle(this)
      .doOnNext {
        // An absent or empty message removes the bubble background. For example, "" gives a null
        // background and "hi" gives the comment background.
        binding.textContentContainer.background =
          if (it.unwrap().isNullOrEmpty()) null else textContentBackground
      }
      .bindText(binding.message)
    // true caps the message at 3 lines and false lets it grow without limit.
    viewModelObservable.switchMap { vm -> vm.limitLineCountObservable }.distinctUntilChanged()
      .bindToLifecycle(this).subscribe { binding.message.maxLines = if (it) 3 else Int.MAX_VALUE }

    viewModelObservable.switchMap { vm -> vm.mediaViewModelsObservable }
      .bindToLifecycle(this)
      .subscribe {
        binding.media.viewModel = it.unwrap()
        binding.media.visibility = if (it.isPresent) VISIBLE else GONE
      }

    viewModelObservable.switchMap { vm -> vm.mediaEnabledObservable }.distinctUntilChanged()
      .bindToLifecycle(this).subscribe {
        binding.media.isEnabled = it
        binding.media.isClickable = it
        binding.media.isLongClickable = it
      }

    // Click listening exists only while the model is enabled. Switching to an empty stream on
    // disable drops the listener, and mapping to vm makes sure the tap reaches the model that was
    // current when it happened.
    viewModelObservable.switchMap { vm ->
      vm.enabledObservable
        .switchMap { enabled -> if (enabled) binding.root.clicks() else Observable.empty() }
        .map { vm }
    }
      .bindToLifecycle(this)
      .subscribe { vm -> vm.shortTapped() }

    viewModelObservable.switchMap { vm ->
      vm.enabledObservable
        .switchMap { enabled -> if (enabled) binding.root.longClicks() else Observable.empty() }
        .map { vm }
    }
      .bindToLifecycle(this)
      .subscribe { vm -> vm.longTapped() }

    viewModelObservable.switchMap { vm -> vm.enabledObservable }
      .bindToLifecycle(this)
      .subscribe {
        isEnabled = it
        isClickable = it
        isLongClickable = it
      }

    viewModelObservable.switchMap { vm -> vm.errorObservable }.distinctUntilChanged()
      .bindToLifecycle(this).subscribe {
        binding.error.visibility = if (it.isPresent) VISIBLE else GONE
        binding.errorText.text = it.unwrap()
      }

    // A tap on the error text is handled as a long tap, and only while the model is enabled.
    viewModelObservable
      .switchMap { vm -> vm.enabledObservable.switchMap { if (it) binding.errorText.clicks() else Observable.empty() }.map { vm } }
      .bindToLifecycle(this)
      .subscribe { vm -> vm.longTapped() }

    viewModelObservable.switchMap { it.audioResponseViewModelsObservable }
      .bindToLifecycle(this)
      .subscribe { vmList ->
        val count = vmList.size
        // The cast below needs the container to hold a ResponseAudioView at each index from 0 to
        // count - 1 after this call.
        ScrapHeap.prepareForCount(
          count,
          binding.audioView,
          audioViewScrapHeap,
          R.layout.response_audio_view
        )
        vmList.forEachIndexed { index, vm ->
          val view = binding.audioView.getChildAt(index) as ResponseAudioView
          view.viewModel = vm
        }
        // An empty list hides the whole audio area.
        binding.audioView.visibility = if (vmList.isEmpty()) GONE else VISIBLE
      }

    // A pending upload dims the avatar and content to 40% opacity, and both return to fully opaque
    // when it ends.
    viewModelObservable.switchMap { vm -> vm.pendingUploadObservable }.bindToLifecycle(this)
      .subscribe { pendingUpload ->
        binding.avatar.alpha = if (pendingUpload) 0.4f else 1.0f
        binding.contentContainer.alpha = if (pendingUpload) 0.4f else 1.0f
      }

    // An empty Optional shows no menu.
    viewModelObservable.switchMap { it.showPopupMenuObservable }.bindToLifecycle(this)
      .subscribe { it.unwrap()?.showPopupMenu(binding.textContentContainer) }

    viewModelObservable.switchMap { it.copyTextObservable }.bindToLifecycle(this)
      .subscribe {
        Action.CopiedResponse.track()
        // Copies the text as currently shown in the message view. maxLines does not shorten that
        // text.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, binding.message.text)
        clipboard.setPrimaryClip(clip)
      }
  }

  /**
   * Returns null until a model has been assigned or after null is assigned.
   */
  var viewModel: ResponseViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())
}
