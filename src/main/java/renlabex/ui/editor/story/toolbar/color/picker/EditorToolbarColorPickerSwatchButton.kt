/*
 * Renders one colour swatch as a tinted swatch image, with a checkmark shown while its view model
 * reports it is selected. The view model is held in a BehaviorRelay. On attach, two switchMap
 * chains follow the current model's selection stream and colour stream, so assigning a new
 * viewModel rebinds both without new subscriptions. Taps are tracked for analytics and forwarded
 * to the view model's tapped().
 */
package renlabex.ui.editor.story.toolbar.color.picker

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.databinding.EditorToolbarColorPickerSwatchButtonBinding
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.editor.story.toolbar.color.picker.viewmodel.ColorSwatchViewModel
import renlabex.utility.extension.colorByUpdatingHSB
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.screenWithColor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.view.isNightMode

class EditorToolbarColorPickerSwatchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: EditorToolbarColorPickerSwatchButtonBinding

    /**
     * The relay is seeded with an empty Optional so the getter's !! never fails; assigning null
     * stores an empty Optional and reads back as null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ColorSwatchViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    var viewModel: ColorSwatchViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.binding = EditorToolbarColorPickerSwatchButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val swatch = binding.swatch
        val checkmark = binding.checkmark
        // The fill colour is read once per attach. In night mode, a swatch whose colour equals
        // this fill keeps it unchanged, while every other colour is adjusted and screened over it.
        val fillColor = context.getColor(R.color.content_fill_color)

        viewModelObservable.
                switchMap { it.isSelectedObservable }.
                bindToLifecycle(this).
                subscribe {
                    if (it) {
                        checkmark.visibility = View.VISIBLE
                    } else {
                        // GONE rather than INVISIBLE, so a hidden checkmark takes up no layout
                        // space.
                        checkmark.visibility = View.GONE
                    }
                }

        viewModelObservable.
                switchMap { it.colorObservable }.
                bindToLifecycle(this).
                subscribe {
                    // A ColorRes is resolved through this view's context, while a ColorInt is used
                    // as is.
                    val color = when (it) {
                        is ColorRes -> context.getColor(it.colorResId)
                        is ColorInt -> it.colorInt
                    }.let {
                        // In night mode, tone the colour down and screen it over the fill colour
                        if (context.isNightMode()) {
                            // The colours are compared as packed ARGB ints, so only an exact match
                            // skips the adjustment. Any other colour gets saturation 0.6 and
                            // brightness 0.15 through colorByUpdatingHSB before being screened.
                            if (it == fillColor) fillColor
                            else fillColor.screenWithColor(it.colorByUpdatingHSB(s = 0.6f, b = 0.15f))
                        } else {
                            it
                        }
                    }
                    // SRC_IN fills the swatch drawable's shape with the colour itself.
                    swatch.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }

        // Clicks are observed on the swatch image rather than on the whole frame. With no view
        // model set, a tap is tracked but nothing else happens.
        swatch.clicks().bindToLifecycle(this).subscribe {
            track(Action.StoryEditorSelectBackgroundColor)
            viewModel?.tapped()
        }
    }

}
