/*
 * Maps any learning-tag diff to the constant key learning_tags, ignoring its contents.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.utility.diff.DiffedResult

object LearningTagsKeyMapper : Function<DiffedResult<ValvoLiaDescriptor>, String> {
    override fun apply(it: DiffedResult<ValvoLiaDescriptor>) = "learning_tags"
}
