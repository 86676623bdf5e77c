/*
 * Derives a ValvoLiaDescriptor from a ValvoLia row by wrapping its id.
 */
@file:JvmName("StoriesEditorLearningTagsFolderServiceImplKt")

package renlabex.data.service.story.editor.tag

import valvoLia.data.ValvoLia
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor

val ValvoLia.valvoLiaDescriptor get() = ValvoLiaDescriptor(this.id)
