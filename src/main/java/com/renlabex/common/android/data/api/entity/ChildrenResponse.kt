/*
 * Holds the list of model Child entities returned by the API.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.model.entity.Child

data class ChildrenResponse(
    val children: List<Child>
)
