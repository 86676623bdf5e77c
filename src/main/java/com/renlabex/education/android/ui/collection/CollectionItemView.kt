/*
 * Shows a title and subtitle row whose text and selected styling follow observable streams from a
 * view model. The binding is created only once the layout has finished inflating, so the view must
 * come from XML before it attaches. On attach, three subscriptions switch to the current model's
 * title, subtitle and selection streams. Replacing the model drops the old model's streams, and
 * all three subscriptions end when the view detaches.
 */
package com.renlabex.education.android.ui.collection

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.TypefaceCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.CollectionItemViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class CollectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate, so reading it before inflation throws.
     */
    lateinit var binding: CollectionItemViewBinding

    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<CollectionItemViewModel>())

    private val viewModelObservable = viewModelRelay.filterNull()

    private val textColorPrimary: Int
    private val textColorSecondary: Int

    init {
        // Resolves both theme text colors once, at construction; an attribute the theme does not
        // define falls back to 0, which is fully transparent.
        val textColors = context.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary
            )
        ).run {
            val colors = IntArray(2) { i -> getColor(i, 0) }
            // The colors are copied out before recycling, because the TypedArray cannot be read
            // after it is returned.
            recycle()
            colors
        }

        textColorPrimary = textColors[0]
        textColorSecondary = textColors[1]
    }

    var viewModel: CollectionItemViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = CollectionItemViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { titleOptional -> binding.title.text = titleOptional.unwrap() }

        viewModelObservable.switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .subscribe { subtitleOptional -> binding.subtitle.text = subtitleOptional.unwrap() }

        viewModelObservable.switchMap { it.isSelectedObservable }
            .bindToLifecycle(this)
            .subscribe { isSelected ->
                if (isSelected) {
                    binding.title.setTextColor(textColorPrimary)
                    binding.subtitle.setTextColor(textColorPrimary)
                    // Weight 700 makes the selected subtitle bold and 400 below returns it to
                    // regular; each toggle rebuilds the typeface from the current one with an
                    // explicit weight, so toggling back and forth does not stack boldness.
                    binding.subtitle.typeface = TypefaceCompat.create(context, binding.subtitle.typeface, 700, false)
                } else {
                    binding.title.setTextColor(textColorSecondary)
                    binding.subtitle.setTextColor(textColorSecondary)
                    binding.subtitle.typeface = TypefaceCompat.create(context, binding.subtitle.typeface, 400, false)
                }
            }
    }
}
