/*
 * Wraps a non-null list of API child models.
 */
package renlabex.data.api.entity

import renlabex.data.api.model.entity.Child

data class ChildrenResponse(
    val children: List<Child>
)
