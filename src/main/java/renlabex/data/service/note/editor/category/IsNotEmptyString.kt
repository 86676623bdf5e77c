/*
 * Function returning true only for strings whose length is above zero.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function

internal object IsNotEmptyString : Function<String, Boolean> {
	override fun apply(it: String) = it.isNotEmpty()
}
