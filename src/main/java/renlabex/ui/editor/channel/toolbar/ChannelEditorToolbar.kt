/*
 * Toolbar view for the channel editor that inherits its behaviour from EditorToolbar and binds its
 * own layout once inflation finishes.
 */
package renlabex.ui.editor.channel.toolbar

import android.content.Context
import android.util.AttributeSet
import renlabex.databinding.ChannelEditorToolbarBinding
import renlabex.ui.editor.common.toolbar.EditorToolbar

class ChannelEditorToolbar : EditorToolbar {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assigned only in onFinishInflate, so reading it before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChannelEditorToolbarBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ChannelEditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
