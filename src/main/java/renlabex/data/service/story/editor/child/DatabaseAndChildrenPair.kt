/*
 * BiFunction that joins the latest database and selected-children list into one Pair, as
 * combineLatest in DatabaseChildrenCombiner uses it.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import renlabex.Database
import renlabex.data.service.user.ChildDescriptor

internal object DatabaseAndChildrenPair
    : BiFunction<Database, List<ChildDescriptor>, Pair<Database, List<ChildDescriptor>>>
{
    override fun apply(database: Database, children: List<ChildDescriptor>): Pair<Database, List<ChildDescriptor>>
    {
        return Pair(database, children)
    }
}
