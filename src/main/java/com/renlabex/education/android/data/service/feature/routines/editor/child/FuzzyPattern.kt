/*
 * Converts user search text into an FTS5 fuzzy query pattern through the shared
 * fts5FuzzyQueryPattern extension.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.util.fts5FuzzyQueryPattern
import io.reactivex.rxjava3.functions.Function

internal object FuzzyPattern : Function<String, String> {
  override fun apply(it: String): String = it.fts5FuzzyQueryPattern
}
