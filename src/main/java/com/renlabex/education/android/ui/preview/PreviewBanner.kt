/*
 * A LinearLayoutCompat that renders a PreviewBannerViewModel: title, accessory text and enabled
 * state, loading indicator, alignment and colour style. The model sits in a BehaviorRelay of
 * Optional. The property setter pushes into it, and each binding switchMaps over the present
 * models, so assigning a new model re-targets every stream. The binding is created in
 * onFinishInflate. The subscriptions are created in onAttachedToWindow and tied to the view's
 * lifecycle, so they rely on inflation having happened first. Accessory clicks are forwarded to
 * the current model's accessoryTapped.
 */
package com.renlabex.education.android.ui.preview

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
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.PreviewBannerBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

internal class PreviewBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate; reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PreviewBannerBinding

    /**
     * Seeded with an empty Optional so the relay always has a value, which the getter's non-null
     * assertion relies on.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<PreviewBannerViewModel>>(Optional.empty())
    /**
     * Emits only present models, so nothing is bound while the relay holds empty.
     */
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Assigning null does not clear the UI: the empty value is filtered out, so the switchMapped
     * streams keep following the previous model.
     */
    var viewModel: PreviewBannerViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to this view itself, so the child views must already be inflated, which is why
        // this runs here.
        binding = PreviewBannerBinding.bind(this)
    }

    /**
     * Runs on every attach; bindToLifecycle ends these subscriptions when the view detaches, so a
     * re-attach subscribes afresh without piling up.
     */
    override fun onAttachedToWindow() {
        // Enabled state and loading visibility both derive from viewStateObservable: only Disabled
        // turns the accessory off, and only Loading shows the progress view. A click switchMaps to
        // take(1) of the models, so it calls accessoryTapped once on whichever model is current.
        // Alignment is seeded with Start, so the Start layout is applied on attach even before a
        // model arrives.
        super.onAttachedToWindow()

        // title
        viewModelObservable
                .switchMap { it.titleObservable }
                .bindToLifecycle(this)
                .bindText(binding.bannerTitle)

        // accessory title
        viewModelObservable
                .switchMap { it.accessoryTitleObservable }
                .bindToLifecycle(this)
                .bindText(binding.bannerAccessory)

        // accessory enabled
        viewModelObservable
                .switchMap { it.viewStateObservable }
                .map { it != ViewState.Disabled }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { binding.bannerAccessory.isEnabled = it }

        // loading visible
        viewModelObservable
                .switchMap { it.viewStateObservable }
                .map { it == ViewState.Loading }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { binding.bannerLoading.visibility = if (it) View.VISIBLE else View.GONE }

        // accessory tapped
        binding.bannerAccessory.clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { it.accessoryTapped() }

        // alignment
        viewModelObservable
                .switchMap { it.alignmentObservable }
                .bindToLifecycle(this)
                .startWithItem(BannerAlignment.Start)
                .distinctUntilChanged()
                .subscribe { alignment ->
                    when (alignment) {
                        // A width of 0 with weight 1 lets the title take all the leftover width,
                        // pushing the accessory to the far edge.
                        BannerAlignment.Start -> {
                            binding.root.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            binding.bannerTitle.layoutParams = LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1f)
                        }
                        // With no weight and wrap_content width, the title and accessory shrink to
                        // their content, and CENTER gravity centres them together.
                        BannerAlignment.Center -> {
                            binding.root.gravity = Gravity.CENTER
                            binding.bannerTitle.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 0f)
                        }
                    }
                }

        // style colors
        viewModelObservable
                .switchMap { it.styleObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { style ->
                    val (foreground, background) = when (style) {
                        // This when is an expression, so it must cover every BannerStyle; a new
                        // style needs a foreground/background pair here.
                        BannerStyle.Blue -> ContextCompat.getColor(context, R.color.banner_blue_foreground) to ContextCompat.getColor(context, R.color.banner_blue_background)
                        BannerStyle.Grey -> ContextCompat.getColor(context, R.color.grey_01) to ContextCompat.getColor(context, R.color.grey_03)
                        BannerStyle.Yellow -> ContextCompat.getColor(context, R.color.banner_yellow_foreground) to ContextCompat.getColor(context, R.color.banner_yellow_background)
                        BannerStyle.Red -> ContextCompat.getColor(context, R.color.error) to ContextCompat.getColor(context, R.color.banner_red_background)
                        BannerStyle.Green -> ContextCompat.getColor(context, R.color.banner_green_foreground) to ContextCompat.getColor(context, R.color.banner_green_background)
                    }
                    binding.bannerTitle.setTextColor(foreground)
                    binding.bannerAccessory.setTextColor(foreground)
                    val foregroundList = ColorStateList.valueOf(foreground)
                    // tint the accessory's ripple (translucent) or its plain background
                    val drawable = binding.bannerAccessory.background.mutate()
                    if (drawable is RippleDrawable) {
                        // The AND keeps the RGB bits and caps alpha at 0x44, e.g. 0xFF336699
                        // becomes 0x44336699, a translucent ripple in the foreground hue.
                        drawable.setColor(ColorStateList.valueOf(foreground and 0x44ffffff))
                    } else {
                        // SRC_ATOP paints the colour only over the drawable's existing pixels,
                        // keeping its shape.
                        drawable.setColorFilter(foreground, PorterDuff.Mode.SRC_ATOP)
                    }
                    binding.bannerAccessory.background = drawable
                    binding.bannerLoading.indeterminateTintList = foregroundList
                    // The banner's own background gets the paired background colour.
                    setBackgroundColor(background)
                }
    }
}
