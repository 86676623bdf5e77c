/*
 * Maps a User to the name from getFirstNameWithFirstLetterOfLastName, for use in RxJava chains.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.model.entity.User

import io.reactivex.rxjava3.functions.Function

private object FirstNameMapper : Function<User, String> {
    override fun apply(user: User) =
        getFirstNameWithFirstLetterOfLastName(user)
}
