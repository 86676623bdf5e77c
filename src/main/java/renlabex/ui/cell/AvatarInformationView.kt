/*
 * Shows an icon over a tinted background. The setters push an icon and colour pair into a
 * BehaviorRelay. When the view attaches, two subscriptions start, each bound to the view's
 * lifecycle. One turns the colour source into the background tint. The other passes the icon to
 * bindProfileImage. The veil configuration is derived from the measured width.
 */
package renlabex.ui.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.R
import renlabex.ui.ViewDefaults
import renlabex.ui.skeleton.VeilConfigurationProvider
import renlabex.ui.skeleton.VeilLayout
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.toOptional

@AndroidEntryPoint
class AvatarInformationView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    Hilt_AvatarInformationView(context, attrs, defStyleAttr), VeilConfigurationProvider {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    // BehaviorRelay replays the latest pair to each new subscriber, so values set before the view
    // is attached still take effect on attach.
    private val iconAndColorRelay = BehaviorRelay.create<Pair<ImageSource?, ColorSource?>>()

    init {
        // Image tint is fixed to white, and the background tint is set later from the colour
        // source.
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white))
        setBackgroundResource(R.drawable.avatar_information_background)
    }

    override val veilConfiguration: VeilLayout.Configuration get() {
        // A 48 px wide view gives 24f.
        val halfWidth = measuredWidth / 2f
        return VeilLayout.Configuration(halfWidth)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip both subscriptions, and the second one needs the injected
        // viewDefaults.
        if (isInEditMode)
            return
        // A null colour leaves the current background tint unchanged, and repeated equal colours
        // are ignored.
        iconAndColorRelay
            .filter { pair -> pair.second != null }
            .map { pair -> pair.second!! }
            .distinctUntilChanged()
            .bindToLifecycle(this).subscribe { colorSource ->
            backgroundTintList =
                when (colorSource) {
                    is ColorRes -> ColorStateList.valueOf(ContextCompat.getColor(context, colorSource.colorResId))
                    is ColorInt -> ColorStateList.valueOf(colorSource.colorInt)
                }
        }
        // A null icon becomes an empty Optional, so clearing the icon still reaches
        // bindProfileImage.
        iconAndColorRelay
            .map { pair -> pair.first.toOptional() }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(
                this,
                8,
                viewDefaults
            )
    }

    @Suppress("unused")
    fun setIconAndColor(@DrawableRes iconResId: Int, @androidx.annotation.ColorRes colorResId: Int) {
        // Resource IDs are wrapped as Drawable and ColorRes sources.
        iconAndColorRelay.accept(Drawable(iconResId) to ColorRes(colorResId))
    }

    @Suppress("unused")
    fun setIconAndColor(imageSource: ImageSource?, colorSource: ColorSource?) {
        iconAndColorRelay.accept(imageSource to colorSource)
    }
}
