/*
 * Renders one collection item as a title and a subtitle whose colours and subtitle weight follow
 * the item's selection state. A view model set through the property goes into a relay that keeps
 * the latest value. On each attach, three subscriptions switch onto the current model's streams
 * and write into the binding, and they end when the view detaches. The binding exists only after
 * inflation from XML, so the view must be inflated before it is attached.
 */
package renlabex.ui.collection

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.TypefaceCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.CollectionItemViewBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class CollectionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: CollectionItemViewBinding

    /**
     * Starts with an empty Optional, so the relay always holds a value and the getter's non-null
     * assertion holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<CollectionItemViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    private val textColorPrimary: Int

    private val textColorSecondary: Int

    init {
        val textColorAttrs = intArrayOf(android.R.attr.textColorPrimary, android.R.attr.textColorSecondary)
        val typedArray = context.theme.obtainStyledAttributes(textColorAttrs)
        // Index 0 is textColorPrimary and index 1 is textColorSecondary; a theme that lacks either
        // one yields 0.
        val colors = IntArray(2) { typedArray.getColor(it, 0) }
        typedArray.recycle()
        textColorPrimary = colors[0]
        textColorSecondary = colors[1]
    }

    var viewModel: CollectionItemViewModel?
        get() {
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CollectionItemViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's title stream whenever a new model is set.
        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { title ->
                val text = title.unwrap()
                binding.title.text = text
            }

        viewModelObservable.switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .subscribe { subtitle ->
                val text = subtitle.unwrap()
                binding.subtitle.text = text
            }

        viewModelObservable.switchMap { it.isSelectedObservable }
            .bindToLifecycle(this)
            .subscribe { isSelected ->
                if (isSelected) {
                    binding.title.setTextColor(textColorPrimary)
                    binding.subtitle.setTextColor(textColorPrimary)
                    // Weight 700 makes the selected subtitle bold, and 400 below restores normal
                    // weight.
                    binding.subtitle.typeface = TypefaceCompat.create(context, binding.subtitle.typeface, 700, false)
                } else {
                    binding.title.setTextColor(textColorSecondary)
                    binding.subtitle.setTextColor(textColorSecondary)
                    binding.subtitle.typeface = TypefaceCompat.create(context, binding.subtitle.typeface, 400, false)
                }
            }
    }
}
