/*
 * Supplies a display modifier that leaves collection actors unchanged: normal importance, no
 * empty-subtitle override and no context-free display, so callers get plain defaults.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorContextFreeDisplayModifier
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayImportance
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayModifier
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedString

/**
 * Facade Children don't receive any extra modification.
 */
internal object FacadeCollectionActorDisplayModifier : CollectionActorDisplayModifier {
  override val importance: CollectionActorDisplayImportance = CollectionActorDisplayImportance.Normal

  /**
   * Null means no override text is supplied.
   */
  override val emptySubtitleOverride: RemoteFormattedString? = null

  /**
   * No context-free display modifier is provided.
   */
  override val contextFreeDisplay: CollectionActorContextFreeDisplayModifier? = null
}
