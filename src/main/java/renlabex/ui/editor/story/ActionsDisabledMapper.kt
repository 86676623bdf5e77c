/*
 * Rx mapper that negates each Boolean: true becomes false, false becomes true.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function

object ActionsDisabledMapper : Function<Boolean, Boolean> {
    override fun apply(b: Boolean) = !b
}
