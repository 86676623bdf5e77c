/*
 * Converts the optional centre-id row for an editor story into a CentreDescriptor.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import dorroTia.data.FindCentreIdById

import io.reactivex.rxjava3.functions.Function

@Suppress("CheckResult")
object UnwrapCentreId : Function<Optional<FindCentreIdById>, CentreDescriptor>
{
    override fun apply(optional: Optional<FindCentreIdById>): CentreDescriptor
    {
        // If unwrap gives null or the row's centre_id is null, this throws PersistenceError with
        // ConcurrentAccess, which fails the preload stream.
        return CentreDescriptor(optional.unwrap()?.centre_id ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess))
    }
}
