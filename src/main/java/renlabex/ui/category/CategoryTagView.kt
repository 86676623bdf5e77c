/*
 * A Material chip that draws its text, colors and icon from a CategoryTagViewModel. The model is
 * kept in a behavior relay wrapped in an Optional, and the bindings read the filtered stream built
 * from that relay. When the chip attaches to a window, two subscriptions tied to the view
 * lifecycle push the message text and the styling into the chip. Because the relay replays its
 * latest value, a model set before attachment is still applied.
 */
package renlabex.ui.category

import android.content.Context
import android.content.res.ColorStateList.valueOf
import android.util.AttributeSet
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import com.google.android.material.chip.Chip
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class CategoryTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Chip(context, attrs, defStyleAttr) {

    private val viewModelRelay = BehaviorRelay.createDefault<Optional<CategoryTagViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: CategoryTagViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The message is cast to CharSequence? to fit the Optional<out CharSequence> type, and
        // repeated identical messages are dropped.
        viewModelObservable
            .map<Optional<out CharSequence>> { model -> (model.message as CharSequence?).toOptional() }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindText(this, 0)

        viewModelObservable
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                val foregroundColor = viewModel.foregroundColor
                val backgroundColor = viewModel.backgroundColor
                val imageTintColor = viewModel.imageTintColor
                val icon = viewModel.icon

                // A resource color is resolved through ContextCompat.getColor, while a ColorInt is
                // applied as it is.
                when (foregroundColor) {
                    is ColorRes -> setTextColor(getColor(context, foregroundColor.colorResId))
                    is ColorInt -> setTextColor(foregroundColor.colorInt)
                }

                // A ColorInt is wrapped in a single-color ColorStateList, because
                // chipBackgroundColor takes a state list.
                when (backgroundColor) {
                    is ColorRes -> setChipBackgroundColorResource(backgroundColor.colorResId)
                    is ColorInt -> chipBackgroundColor = valueOf(backgroundColor.colorInt)
                }

                // A null tint sets chipIconTint to null; otherwise the resolved color becomes a
                // single-color state list.
                chipIconTint = imageTintColor
                    ?.let { tint ->
                        when (tint) {
                            is ColorRes -> getColor(context, tint.colorResId)
                            is ColorInt -> tint.colorInt
                        }
                    }
                    ?.let { color -> valueOf(color) }

                // The icon is cleared when either the icon or its drawableResId is null.
                chipIcon = icon?.drawableResId?.let { icon -> getDrawable(context, icon) }
            }
    }
}
