/*
 * Bundles an optional context-free display, an importance level and an optional empty-subtitle
 * override for one collection actor.
 */
package renlabex.data.service.feature.routines.state

interface CollectionActorDisplayModifier {

    val contextFreeDisplay: CollectionActorContextFreeDisplayModifier?

    val importance: CollectionActorDisplayImportance

    val emptySubtitleOverride: RemoteFormattedString?
}
