/*
 * A predicate over diffs of selected learning-tag descriptors that passes only a change set with
 * at least one addition; every other DiffedResult variant fails.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.diff.DiffOperation
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import io.reactivex.rxjava3.functions.Predicate

internal object LearningTagsChangeFilter : Predicate<DiffedResult<ValvoLiaDescriptor>> {
    override fun test(t: DiffedResult<ValvoLiaDescriptor>): Boolean {
        return when(t) {
            is DiffedResult.ChangeSet -> {
                // A change set made only of removals or other operations returns false, and an
                // empty operation list also returns false.
                t.changes.operations
                        .any { operation ->
                            when (operation) {
                                is DiffOperation.Add -> true
                                is DiffOperation.AddAll -> true
                                else -> false
                            }
                        }
            }
            else -> false
        }
    }
}
