/*
 * Combines a centre descriptor with an optional category preview into a Pair, and serves as the
 * combiner for combineLatest in LoadCentreAndCategory.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.functions.BiFunction

internal object CentreCategoryPairFunction : BiFunction<CentreDescriptor, Optional<CategoryPreview>,
    Pair<CentreDescriptor, Optional<CategoryPreview>>> {

  /**
   * An empty Optional stays empty in the pair, because nothing is unwrapped here.
   */
  override fun apply(
    centreDescriptor: CentreDescriptor,
    categoryPreview: Optional<CategoryPreview>
  ): Pair<CentreDescriptor, Optional<CategoryPreview>> = centreDescriptor to categoryPreview
}
