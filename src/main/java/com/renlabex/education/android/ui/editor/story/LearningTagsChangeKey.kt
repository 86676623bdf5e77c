/*
 * Maps every learning-tag diff to one constant key, so an emission only signals the learning-tags
 * section and not what changed.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import io.reactivex.rxjava3.functions.Function

internal object LearningTagsChangeKey : Function<DiffedResult<ValvoLiaDescriptor>, String> {
    override fun apply(t: DiffedResult<ValvoLiaDescriptor>): String {
        return "learning_tags"
    }
}
