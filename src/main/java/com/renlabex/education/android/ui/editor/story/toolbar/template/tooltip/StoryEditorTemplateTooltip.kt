/*
 * Turns clicks on the tooltip layout into calls to its view model's tapped method.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StoryEditorTemplateTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var viewModel: StoryEditorTemplateToolTipViewModel? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The subscription starts on each attach, and bindToLifecycle ends it when the view
        // detaches, so clicks are not observed twice.
        clicks()
            .bindToLifecycle(this)
            .subscribe {
                // The view model is read when the click happens, so it can be set after attach;
                // while it is null, clicks are ignored.
                viewModel?.tapped()
            }
    }
}
