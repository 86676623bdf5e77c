/*
 * Pairs each incoming Database with a dirty flag fixed at construction, so downstream steps get
 * the database and the flag together.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import io.reactivex.rxjava3.functions.Function

internal class DatabaseWithDirtyFlag(
    private val isDirty: Boolean
) : Function<Database, Pair<Database, Boolean>> {
    override fun apply(it: Database): Pair<Database, Boolean> {
        return Pair(it, isDirty)
    }
}
