/*
 * A migration bound: either a specific build version code or Base, the bound below all of them.
 */
package com.renlabex.common.android.utility.migration

sealed class ApplicationVersion {
    data class BuildVersion(val version: Int) : ApplicationVersion()
    object Base : ApplicationVersion()
}
