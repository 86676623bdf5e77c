/*
 * Ranks how prominently a collection actor is displayed.
 */
package com.renlabex.education.android.data.service.feature.routines.state

enum class CollectionActorDisplayImportance {
    Normal,
    Low,
}
