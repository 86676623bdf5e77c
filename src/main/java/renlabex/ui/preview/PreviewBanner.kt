/*
 * Renders a banner row with a title, an optional accessory button and a loading indicator, driven
 * by a swappable view model. The model sits in a relay, and each binding made on window attach
 * uses switchMap, so replacing the model drops the old model's streams and follows the new one.
 * The layout is bound in onFinishInflate, which must run before attach. Accessory taps are passed
 * to whichever model is current, and style and alignment changes restyle colours and reposition
 * the title.
 */
package renlabex.ui.preview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.databinding.PreviewBannerBinding
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

class PreviewBanner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  /**
   * Created with an empty Optional, so the relay holds a value from construction and the getter's
   * non-null assertion holds.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<PreviewBannerViewModel>>(Optional.empty())
  /**
   * Because the relay is a BehaviorRelay, each new subscriber first receives the current model.
   */
  private val viewModelObservable: Observable<PreviewBannerViewModel> = viewModelRelay.filterNull()
  var viewModel: PreviewBannerViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  lateinit var binding: PreviewBannerBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The binding is lateinit, so attaching a banner that was not inflated from a layout would
    // fail when the bindings below read it.
    binding = PreviewBannerBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable.switchMap { it.titleObservable }
      .bindToLifecycle(this)
      .bindText(binding.bannerTitle)

    viewModelObservable.switchMap { it.accessoryTitleObservable }
      .bindToLifecycle(this)
      .bindText(binding.bannerAccessory)

    // Only Disabled turns the accessory off; every other state leaves it enabled.
    viewModelObservable.switchMap { it.viewStateObservable }
      .map { it != ViewState.Disabled }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { isActive -> binding.bannerAccessory.isEnabled = isActive }

    // Only Loading shows the spinner; any other state hides it with GONE, so it takes no space.
    viewModelObservable.switchMap { it.viewStateObservable }
      .map { it == ViewState.Loading }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { isLoading -> binding.bannerLoading.visibility = if (isLoading) View.VISIBLE else View.GONE }

    // take(1) reads the model current at tap time, so a tap reaches the model set most recently
    // rather than one captured at attach.
    binding.bannerAccessory.clicks()
      .switchMap { viewModelObservable.take(1) }
      .bindToLifecycle(this)
      .subscribe { it.accessoryTapped() }

    // startWithItem applies Start before any model emits, and distinctUntilChanged then skips
    // re-applying the layout when the model's first alignment is also Start.
    viewModelObservable.switchMap { it.alignmentObservable }
      .bindToLifecycle(this)
      .startWithItem(BannerAlignment.Start)
      .distinctUntilChanged()
      .subscribe { alignment ->
        when (alignment) {
          BannerAlignment.Start -> {
            binding.root.gravity = Gravity.START or Gravity.CENTER_VERTICAL

            // Zero width with weight 1 makes the title fill the remaining space, pushing the
            // accessory to the far end.
            binding.bannerTitle.layoutParams =
              LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1.0F)
          }
          BannerAlignment.Center -> {
            binding.root.gravity = Gravity.CENTER

            // Wrapping the title with no weight lets the centred gravity centre the title and
            // accessory together.
            binding.bannerTitle.layoutParams =
              LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                0.0F
              )
          }
        }
      }

    viewModelObservable.switchMap { it.styleObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { style ->
        val (themeForegroundColour, themeBackgroundColour) = when (style) {
          // Each style maps to a pair of foreground and background colour resources, which are
          // then resolved to colour ints for the current context.
          BannerStyle.Blue -> R.color.banner_blue_foreground to
            R.color.banner_blue_background
          BannerStyle.Grey -> R.color.grey_01 to R.color.grey_03
          BannerStyle.Yellow -> R.color.banner_yellow_foreground to
            R.color.banner_yellow_background
          BannerStyle.Red -> R.color.error to R.color.banner_red_background
          BannerStyle.Green -> R.color.banner_green_foreground to
            R.color.banner_green_background
        }
          .let { pair ->
            ContextCompat.getColor(context, pair.first) to ContextCompat.getColor(context, pair.second)
          }

        binding.bannerTitle.setTextColor(themeForegroundColour)
        binding.bannerAccessory.setTextColor(themeForegroundColour)

        // mutate keeps this recolouring from reaching other views that share the same drawable
        // state.
        val accessory = binding.bannerAccessory.background.mutate().also { drawable ->
          // Ripples use a translucent version of the foreground colour
          val fadedColorList = ColorStateList.valueOf(themeForegroundColour and 0x44FFFFFF)
          if (drawable is RippleDrawable) {
            drawable.setColor(fadedColorList)
          } else {
            // A plain background is tinted by drawing the foreground colour over it with SRC_ATOP.
            drawable.setColorFilter(themeForegroundColour, PorterDuff.Mode.SRC_ATOP)
          }
        }
        binding.bannerAccessory.background = accessory

        binding.bannerLoading.setIndeterminateTintList(ColorStateList.valueOf(themeForegroundColour))

        setBackgroundColor(themeBackgroundColour)
      }
  }
}
