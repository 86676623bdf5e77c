/*
 * Extracts the children list from an optional NoteDetail.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

object DetailChildren : Function<Optional<NoteDetail>, List<ChildPreview>> {
  /**
   * An absent detail falls back to an empty list, so downstream operators always get a list to
   * map.
   */
  override fun apply(optional: Optional<NoteDetail>) =
    optional.unwrap()?.children ?: emptyList()
}
