package renlabex.data.service.story.editor.entity

import renlabex.data.service.feature.routines.entity.CollectionChildPreview

/**
 * Editor counterpart for [CollectionChildPreview].
 */
interface EditorCollectionChildPreview : EditorChildPreview, CollectionChildPreview
