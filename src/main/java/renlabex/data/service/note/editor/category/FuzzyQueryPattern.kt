/*
 * Converts search text into an FTS5 fuzzy query pattern; the conversion may throw IOException.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import renlabex.utility.extension.fts5FuzzyQueryPattern

internal object FuzzyQueryPattern : Function<String, String> {
	@Throws(IOException::class)
	override fun apply(it: String) = it.fts5FuzzyQueryPattern
}
