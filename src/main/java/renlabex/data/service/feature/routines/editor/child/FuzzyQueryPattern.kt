/*
 * Converts a search string into an FTS5 fuzzy query pattern via the fts5FuzzyQueryPattern
 * extension; apply is declared to throw IOException.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import renlabex.utility.extension.fts5FuzzyQueryPattern

internal object FuzzyQueryPattern : Function<String, String> {
    @Throws(IOException::class)
    override fun apply(string: String) =
        string.fts5FuzzyQueryPattern
}
