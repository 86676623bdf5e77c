/*
 * Passes a learning-tag diff only when it is a ChangeSet holding at least one Add or AddAll
 * operation.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.diff.DiffOperation
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.utility.diff.DiffedResult

object AddedLearningTagsPredicate : Predicate<DiffedResult<ValvoLiaDescriptor>> {
    override fun test(changes: DiffedResult<ValvoLiaDescriptor>) = changes.let {
        // Any other DiffedResult variant fails the test, and a ChangeSet with only non-add
        // operations fails too.
        when (changes) {
            is DiffedResult.ChangeSet -> changes.changes.operations.find {
                it is DiffOperation.Add || it is DiffOperation.AddAll
            } != null
            else -> false
        }
    }
}
