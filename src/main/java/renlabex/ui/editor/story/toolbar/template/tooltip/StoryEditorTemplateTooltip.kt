/*
 * A tooltip view that, while attached to a window, forwards its clicks to whatever view model is
 * set when each click happens.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StoryEditorTemplateTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var viewModel: StoryEditorTemplateToolTipViewModel? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made on each attach. bindToLifecycle ends it when the view
        // detaches, so clicks are not handled after detach.
        this
            .clicks()
            .bindToLifecycle(this)
            .subscribe {
                // viewModel is read at click time, so a model set after attach still gets taps.
                // While it is null, clicks are dropped.
                viewModel?.tapped()
            }
    }
}
