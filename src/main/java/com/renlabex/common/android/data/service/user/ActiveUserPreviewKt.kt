/*
 * Wraps a User in a new ConcreteActiveUserPreview each time the property is read.
 */
@file:JvmName("ActiveUserPreviewKt")

package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.model.entity.User

val User.concreteActiveUserPreview: ConcreteActiveUserPreview
    get() = ConcreteActiveUserPreview(this)
