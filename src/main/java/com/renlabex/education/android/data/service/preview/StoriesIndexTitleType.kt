/*
 * Closed set of index title kinds: four fixed sections as singleton objects, plus child, classroom
 * and centre titles that carry a name.
 */
package com.renlabex.education.android.data.service.preview

sealed class StoriesIndexTitleType {
    object Pending : StoriesIndexTitleType()
    object Drafts : StoriesIndexTitleType()
    object SharedDrafts : StoriesIndexTitleType()
    object Reflections : StoriesIndexTitleType()
    /**
     * Data classes compare by displayName, so two titles with equal names are equal.
     */
    data class Child(val displayName: String) : StoriesIndexTitleType()
    data class Classroom(val displayName: String) : StoriesIndexTitleType()
    data class Centre(val displayName: String) : StoriesIndexTitleType()
}
