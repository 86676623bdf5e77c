/*
 * ANDs two flags, so the result is true only when both are true.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.BiFunction

object CanSubmitCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(isNormal: Boolean, canSubmit: Boolean) =
        isNormal && canSubmit
}
