/*
 * Combines context-free display details with an importance and an optional empty-subtitle
 * override.
 */
package com.renlabex.education.android.data.service.feature.routines.state

interface CollectionActorDisplayModifier {
    val contextFreeDisplay: CollectionActorContextFreeDisplayModifier
    val importance: CollectionActorDisplayImportance

    val emptySubtitleOverride: RemoteFormattedString?
}
