/*
 * Negates each Boolean it receives, so an upstream true becomes false and false becomes true.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImplActionsEnabledObservable1 : Function<Boolean, Boolean> {
    override fun apply(it: Boolean): Boolean {
        return !it
    }
}
