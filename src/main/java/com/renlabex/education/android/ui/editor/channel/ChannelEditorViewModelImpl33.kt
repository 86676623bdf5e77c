package com.renlabex.education.android.ui.editor.channel

import io.reactivex.rxjava3.functions.Predicate

/**
 * Only continue if the return value is true.
 */
internal object ChannelEditorViewModelImpl33 : Predicate<Boolean> {
    /**
     * A false value is filtered out, so the next step runs only on true.
     */
    override fun test(value: Boolean): Boolean = value
}
