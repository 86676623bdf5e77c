/*
 * Custom view for one story-activity summary row. Setting a view model pushes it into a behavior
 * relay. Once the view is attached to a window, it subscribes to the view model's title, subtitle
 * and avatar streams and renders them into the bound views. switchMap drops the previous model's
 * streams when a new model is set. The subscriptions are tied to the view's lifecycle, and the
 * binding must already exist when the view is attached.
 */
package renlabex.ui.story.activity

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.StoryActivitySummaryCellBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class StoryActivitySummaryCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_StoryActivitySummaryCell(context, attrs, defStyleAttr) {

  @Inject
  lateinit var viewDefaults: ViewDefaults

  lateinit var binding: StoryActivitySummaryCellBinding

  var viewModel: StoryActivitySummaryCellViewModel?
    get() = viewModelRelay.value?.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }
  /**
   * The relay starts out holding an empty Optional, so the getter yields nothing until a view
   * model is set.
   */
  private val viewModelRelay =
      BehaviorRelay.createDefault<Optional<StoryActivitySummaryCellViewModel>>(Optional.empty())
  internal val viewModelObservable = viewModelRelay.filterNull()

  override fun onFinishInflate() {
    super.onFinishInflate()
    // This binding must run before onAttachedToWindow, which reads the title, subtitle and icon
    // views from it.
    binding = renlabex.databinding.StoryActivitySummaryCellBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // distinctUntilChanged skips re-rendering when a newly set view model emits the same title as
    // the last one.
    viewModelObservable.switchMap(StoryActivitySummaryCellViewModel::titleObservable)
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindText(binding.title, 0)
    viewModelObservable.switchMap(StoryActivitySummaryCellViewModel::subtitleObservable)
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindText(binding.subtitle)
    viewModelObservable.switchMap(StoryActivitySummaryCellViewModel::avatarImageObservable)
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindProfileImage(binding.icon, viewDefaults = viewDefaults)
  }
}
