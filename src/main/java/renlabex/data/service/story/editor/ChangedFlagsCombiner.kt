/*
 * Serves as an RxJava five-argument combiner that reduces a stored dirty flag and four change
 * flags to a single dirty result.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function5

internal object ChangedFlagsCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {
    /**
     * The result is true if any input is true, and false only when all five are false.
     */
    override fun apply(wasDirty: Boolean,
                       contentChanged: Boolean,
                       childrenChanged: Boolean,
                       learningTagsChanged: Boolean,
                       dateChanged: Boolean): Boolean =
            wasDirty
                    || contentChanged
                    || childrenChanged
                    || learningTagsChanged
                    || dateChanged
}
