/*
 * Vertical layout styling that holds a nullable background colour under "background_color".
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class VerticalLayoutBlockStyles(
  @SerializedName("background_color") val backgroundColor: String? = null)
