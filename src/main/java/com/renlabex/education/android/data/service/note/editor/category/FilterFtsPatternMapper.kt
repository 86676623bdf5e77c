/*
 * Maps a filter string to its FTS5 fuzzy query pattern through the fts5FuzzyQueryPattern
 * extension.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.util.fts5FuzzyQueryPattern
import io.reactivex.rxjava3.functions.Function

internal object FilterFtsPatternMapper : Function<String, String> {
    override fun apply(s: String): String = s.fts5FuzzyQueryPattern
}
