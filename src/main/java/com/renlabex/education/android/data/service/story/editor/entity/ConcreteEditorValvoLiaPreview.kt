/*
 * Implements EditorValvoLiaPreview by holding fixed preview fields plus a selection-state
 * Observable, built either directly or from a ValvoLia model.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.api.entity.LearningItemType
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor

import io.reactivex.rxjava3.core.Observable

import valvoLia.data.ValvoLia

class ConcreteEditorValvoLiaPreview(
  override val valvoLiaDescriptor: ValvoLiaDescriptor,
  override val name: String?,
  override val description: String?,
  override val type: LearningItemType,
  private val isSelectedObservable: Observable<Boolean>
) : EditorValvoLiaPreview {
  /**
   * Maps a ValvoLia: wraps its id in a descriptor and falls back to LearningItemType.Tag when its
   * type is null.
   */
  constructor(valvoLia: ValvoLia, isSelectedObservable: Observable<Boolean>) : this(
    valvoLiaDescriptor = ValvoLiaDescriptor(valvoLia.id),
    name = valvoLia.name,
    description = valvoLia.description,
    type = valvoLia.type ?: LearningItemType.Tag,
    isSelectedObservable = isSelectedObservable
  )

  /**
   * Returns the constructor-supplied stream unchanged, so selection state comes from the caller.
   */
  override fun isSelectedObservable(): Observable<Boolean> {
    return isSelectedObservable
  }
}
