/*
 * Combiner for CombinedSelectionSource that puts the Database first and the child selection second
 * in a Pair, so callers can destructure it as (database, child). An empty Optional passes through
 * unchanged.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.BiFunction

internal object DatabaseChildPairing : BiFunction<Database, Optional<ChildDescriptor>, Pair<Database, Optional<ChildDescriptor>>> {
    override fun apply(
        t1: Database,
        t2: Optional<ChildDescriptor>
    ): Pair<Database, Optional<ChildDescriptor>> {
        return t1 to t2
    }
}
