/*
 * Pairs each emitted Database with the dirty flag fixed at construction, so downstream code
 * receives both together.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.Database

internal class DatabaseDirtyPairMapper(private val isDirty: Boolean) : Function<Database, Pair<Database, Boolean>> {
    override fun apply(it: Database): Pair<Database, Boolean> {
        return it to isDirty
    }
}
