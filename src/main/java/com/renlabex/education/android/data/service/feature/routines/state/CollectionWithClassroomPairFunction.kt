/*
 * Pairs an optional collection descriptor with a classroom descriptor in a Kotlin Pair, as an
 * RxJava BiFunction for operators such as combineLatest or zip.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

import io.reactivex.rxjava3.functions.BiFunction

internal object CollectionWithClassroomPairFunction :
    BiFunction<Optional<CentreCollectionDescriptor>?, ClassroomDescriptor, Pair<Optional<CentreCollectionDescriptor>?, ClassroomDescriptor>> {
    override fun apply(
        optional: Optional<CentreCollectionDescriptor>?,
        classroomDescriptor: ClassroomDescriptor,
    ): Pair<Optional<CentreCollectionDescriptor>?, ClassroomDescriptor> {
        // The Optional parameter is itself nullable, and a null is stored in the pair as it is,
        // not turned into an empty Optional.
        return Pair(optional, classroomDescriptor)
    }
}
