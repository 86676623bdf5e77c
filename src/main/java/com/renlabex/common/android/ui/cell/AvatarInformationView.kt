/*
 * Shows an avatar whose image and background tint come from one relay of image and color pairs;
 * callers may push a pair at any time. On attach, two subscriptions split each pair. The color
 * half, skipped when null, sets the background tint. The image half is wrapped as an optional and
 * passed to bindProfileImage with the injected defaults. Both subscriptions are bound to the
 * view's lifecycle, and the relay replays the latest pair, so values set before attach still
 * apply.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.skeleton.VeilConfigurationProvider
import com.renlabex.common.android.ui.skeleton.VeilLayout
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.toOptional
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AvatarInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): Hilt_AvatarInformationView(context, attrs, defStyleAttr), VeilConfigurationProvider {
    @Inject lateinit var viewDefaults: ViewDefaults

    /**
     * A BehaviorRelay keeps the latest pair, so a subscription made in onAttachedToWindow receives
     * what was set earlier.
     */
    private val iconAndColorRelay = BehaviorRelay.create<Pair<ImageSource?, ColorSource?>>()

    init {
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white))
        setBackgroundResource(R.drawable.avatar_information_background)
    }

    fun setIconAndColor(iconResId: Int, colorResId: Int) = iconAndColorRelay.accept(Drawable(iconResId) to ColorRes(colorResId))

    fun setIconAndColor(imageSource: ImageSource?, colorSource: ColorSource?) = iconAndColorRelay.accept(imageSource to colorSource)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor preview, nothing is subscribed, so only the init styling shows.
        if (isInEditMode) { return }

        // A null color leaves the current tint in place, and repeating the same color does not
        // re-tint.
        iconAndColorRelay
                .filter { it.second != null }
                .map { it.second!! }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe {
                    val colorStateList = when (it) {
                        is ColorRes -> ColorStateList.valueOf(ContextCompat.getColor(context, it.colorResId))
                        is ColorInt -> ColorStateList.valueOf(it.colorInt)
                    }
                    backgroundTintList = colorStateList
                }


        // A null image is not filtered out: it becomes an empty optional, which bindProfileImage
        // receives.
        iconAndColorRelay
                .map { it.first.toOptional() }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .bindProfileImage(this, viewDefaults)
    }

    /**
     * Passes half the measured width, so a 96 px wide view gives 48F; before measurement the width
     * is 0, giving 0F.
     */
    override val veilConfiguration: VeilLayout.Configuration
        get() = VeilLayout.Configuration(measuredWidth / 2F)

}
