/*
 * Builds a new ConcreteUserPreview from a Child each time the property is read.
 */
@file:JvmName("ChildPreviewKt")

package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.model.entity.Child

val Child.concreteUserPreview: ConcreteUserPreview
    get() = ConcreteUserPreview(this)
