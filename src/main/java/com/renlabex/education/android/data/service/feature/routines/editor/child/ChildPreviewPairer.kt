/*
 * Pairs a child preview with the name to show for it.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object ChildPreviewPairer :
  BiFunction<CollectionChildPreview,
    Optional<String>, Pair<CollectionChildPreview,String>> {
  /**
   * If unwrap yields null, the child's own displayName is used, so an override of "Sam" wins while
   * an absent name falls back to the preview's name.
   */
  override fun apply(child: CollectionChildPreview, displayName: Optional<String>):
    Pair<CollectionChildPreview, String> =
    child to (displayName.unwrap() ?: child.displayName)
}
