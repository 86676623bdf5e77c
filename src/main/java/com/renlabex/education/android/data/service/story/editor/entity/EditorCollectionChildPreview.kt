/*
 * Joins the editor child preview and collection child preview contracts, adding no members.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview

interface EditorCollectionChildPreview : EditorChildPreview, CollectionChildPreview
