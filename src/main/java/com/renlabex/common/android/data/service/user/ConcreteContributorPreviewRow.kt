/*
 * Gson-mapped row pairing a contributor id with the JSON display_name field.
 */
package com.renlabex.common.android.data.service.user

import com.google.gson.annotations.SerializedName

data class ConcreteContributorPreviewRow(

        val id: String,

        @SerializedName("display_name")
        val displayName: String
)
