/*
 * Creates a new ConcreteUserPreview from a User each time the property is read.
 */
@file:JvmName("UserPreviewKt")

package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.model.entity.User

val User.concreteUserPreview: ConcreteUserPreview
    get() = ConcreteUserPreview(this)
