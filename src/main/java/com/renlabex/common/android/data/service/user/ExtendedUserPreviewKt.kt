/*
 * Wraps a User in a new ConcreteExtendedUserPreview each time the property is read.
 */
@file:JvmName("ExtendedUserPreviewKt")

package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.model.entity.User

val User.concreteExtendedUserPreview: ConcreteExtendedUserPreview
    get() = ConcreteExtendedUserPreview(this)
