/*
 * Maps a string to true unless it has zero length; whitespace-only strings give true.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function

internal object IsNotEmpty : Function<String, Boolean> {
    override fun apply(string: String) = string.isNotEmpty()
}
