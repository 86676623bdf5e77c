/*
 * Gathers the database, user and centre descriptor into one Triple. The triple order is database,
 * descriptor, user, which differs from the argument order.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.User
import io.reactivex.rxjava3.functions.Function3

internal object SeedTripleCombiner :
    Function3<Database, User, CentreDescriptor, Triple<Database, CentreDescriptor, User>> {
    override fun apply(
        database: Database,
        user: User,
        descriptor: CentreDescriptor,
    ): Triple<Database, CentreDescriptor, User> = Triple(database, descriptor, user)
}
