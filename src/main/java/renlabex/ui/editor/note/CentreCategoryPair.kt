/*
 * Pairs a centre with its optional category, acting as the combining function in
 * CentreCategoryCombiner.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.feature.centre.CentreDescriptor

object CentreCategoryPair : BiFunction<CentreDescriptor, Optional<CategoryPreview>,
    Pair<CentreDescriptor, Optional<CategoryPreview>>> {
    /**
     * An empty category is kept as an empty Optional.
     */
    override fun apply(centre: CentreDescriptor, category: Optional<CategoryPreview>) = centre to category
}
