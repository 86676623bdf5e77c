/*
 * Applies a caller-supplied mapper to each list element, giving child descriptors in the same
 * order.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor

import io.reactivex.rxjava3.functions.Function

private class ListMapper<T : Any>(val mapper: (T) -> ChildDescriptor) :
    Function<List<T>, List<ChildDescriptor>> {
    override fun apply(values: List<T>) = values.map(mapper)
}
