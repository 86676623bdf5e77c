/*
 * Builds a story-editor child preview whose flags are Rx observables derived from shared lists and
 * sets of child descriptors. The three public from factories all end in the id-based one, which
 * parses the HTML display name into a Spanned and turns each upstream collection into a per-child
 * Boolean by membership. canSelectObservable combines all three upstreams under a consent and
 * group-story rule. Each derived stream drops repeated values and is shared with replay, so
 * subscribers reuse one upstream subscription and get the latest value at once.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.content.Context
import android.text.Spanned
import child.data.Child
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

/**
 * Holds ready-made streams built by the factories, and adminFamilyIds stays an empty list unless a
 * caller passes one.
 */
class ConcreteDorroTiaChildPreview(
    override val childDescriptor: ChildDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    override val canSelectObservable: Observable<Boolean>,
    private val isSelectedObservable: Observable<Boolean>,
    private val isDisallowedInGroupStoriesObservable: Observable<Boolean>,
    private val isUnconsentedObservable: Observable<Boolean>,
    override val adminFamilyIds: List<String>? = listOf()
) : EditorChildPreview {

    /**
     * Returns the stream built by the factory unchanged, as the other flag accessors do.
     */
    override fun isSelectedObservable(): Observable<Boolean> = isSelectedObservable

    override fun isDisallowedInGroupStoriesObservable(): Observable<Boolean> = isDisallowedInGroupStoriesObservable

    override fun isUnconsentedObservable(): Observable<Boolean> = isUnconsentedObservable

    /**
     * Wraps the child id in a UserDescriptor, so the child can be addressed through the general
     * user type.
     */
    override fun userDescriptor(): UserDescriptor {
        return UserDescriptor.create(childDescriptor.id)
    }

    companion object {

        /**
         * Adapts a Child model, taking its profile medium through concreteMediumPreview, then
         * delegates to the id-based factory.
         */
        fun from(
            child: Child,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteDorroTiaChildPreview {
            return from(
                id = child.id,
                displayNameHtml = child.display_name,
                medium = child.profile_medium.concreteMediumPreview,
                context = context,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
            )
        }

        /**
         * Adapts a ConcreteChildPreview, whose displayName is passed on as HTML and parsed again
         * by the id-based factory.
         */
        fun from(
            child: ConcreteChildPreview,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteDorroTiaChildPreview {
            return from(
                id = child.id,
                displayNameHtml = child.displayName,
                medium = child.profileMedium,
                context = context,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
            )
        }

        /**
         * Core factory: the display text and all four flag streams are derived here from the id
         * and the three shared upstream collections.
         */
        fun from(
            id: String,
            displayNameHtml: String,
            medium: MediumPreview?,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteDorroTiaChildPreview {
            val descriptor = ChildDescriptor(id)

            // The Spanned keeps styling for spannedDisplayName, and its toString below gives the
            // plain displayName.
            val displayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)
            // True while the selected list holds this child; distinctUntilChanged passes only
            // flips, so a change to another child's selection emits nothing here.
            val isSelectedObservable = selectedChildrenObservable
                .map { children -> children.contains(descriptor) }
                .distinctUntilChanged()
                .replayingShare()
            val canSelectObservable = canSelectObservable(
                childDescriptor = descriptor,
                selectedChildrenObservable = selectedChildrenObservable,
                disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
            )
            // Same membership pattern as isSelectedObservable, applied to the disallowed set and,
            // below, to the unconsented set.
            val isDisallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable
                .map { children -> children.contains(descriptor) }
                .distinctUntilChanged()
                .replayingShare()
            val isUnconsentedObservable = unconsentedChildrenObservable
                .map { children -> children.contains(descriptor) }
                .distinctUntilChanged()
                .replayingShare()

            return ConcreteDorroTiaChildPreview(
                childDescriptor = ChildDescriptor(id),
                displayName = displayName.toString(),
                spannedDisplayName = displayName,
                profileMedium = medium,
                isSelectedObservable = isSelectedObservable,
                canSelectObservable = canSelectObservable,
                isDisallowedInGroupStoriesObservable = isDisallowedInGroupStoriesObservable,
                isUnconsentedObservable = isUnconsentedObservable
            )
        }

        /**
         * combineLatest waits until all three upstreams have emitted once, then re-evaluates the
         * rule on any later emission.
         */
        private fun canSelectObservable(
            childDescriptor: ChildDescriptor,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): Observable<Boolean> {
            // Example: selected [A], disallowed {A}, this child B consented: the list is not empty
            // and B is not disallowed, but the sole selected child A is, so false. With selected
            // [A, C] the sole-child check no longer applies and B gets true. A itself also gets
            // false, since it is disallowed and the list is not empty. With nothing selected,
            // every consented child gets true.
            return Observable.combineLatest(
                selectedChildrenObservable,
                disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable,
                Function3<List<ChildDescriptor>, Set<ChildDescriptor>, Set<ChildDescriptor>, Boolean>
                { selectedChildren, disallowGroupStories, unconsentedChildren ->
                    return@Function3 when {
                        // Unconsented children can't be chosen
                        unconsentedChildren.contains(childDescriptor) -> false

                        // Or if any combination of disallowed children would cause issues...
                        selectedChildren.isNotEmpty() && (
                                // This child is disallowed and a child is already selected
                                disallowGroupStories.contains(childDescriptor) ||

                                        // The only selected child is disallowed in group stories
                                        (
                                                selectedChildren.size == 1
                                                        && disallowGroupStories.contains(selectedChildren.first())
                                                )
                                ) -> false

                        else -> true
                    }
                }
            )
                .distinctUntilChanged()
                .replayingShare()
        }
    }
}
