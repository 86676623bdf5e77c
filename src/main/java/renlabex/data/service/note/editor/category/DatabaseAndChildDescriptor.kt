/*
 * An RxJava BiFunction that joins a Database and an optional ChildDescriptor into one Pair,
 * keeping both values unchanged and in that order.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.Database
import renlabex.data.service.user.ChildDescriptor

private object DatabaseAndChildDescriptor : BiFunction<Database, Optional<ChildDescriptor>, Pair<Database, Optional<ChildDescriptor>>> {
    override fun apply(database: Database, child: Optional<ChildDescriptor>): Pair<Database, Optional<ChildDescriptor>> = Pair(database,child)
}
