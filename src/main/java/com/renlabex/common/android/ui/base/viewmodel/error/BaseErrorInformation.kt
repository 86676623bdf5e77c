/*
 * Parcelable holder for an error's optional title, message and action text.
 */
package com.renlabex.common.android.ui.base.viewmodel.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseErrorInformation(
    val title: String?,
    val message: String?,
    val action: String?,
) : Parcelable
