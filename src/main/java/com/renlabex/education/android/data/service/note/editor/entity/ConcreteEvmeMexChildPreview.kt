/*
 * Builds editor child previews whose selection and consent flags come from shared lists of
 * selected and unconsented children. The first two `from` overloads turn a `Child` row or a
 * `ConcreteChildPreview` into an id, an HTML display name and a medium, then hand them to the
 * third. The third parses the name once and maps both shared streams to per-child booleans. The
 * instance only stores these values and returns them through the `EditorChildPreview` methods.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import android.content.Context
import android.text.Spanned

import child.data.Child

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview

import io.reactivex.rxjava3.core.Observable

/**
 * Holds precomputed streams, so creating it starts no work; values are read only when callers
 * subscribe.
 */
class ConcreteEvmeMexChildPreview(
    override val childDescriptor: ChildDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    override val canSelectObservable: Observable<Boolean>,
    private val isSelectedObservable: Observable<Boolean>,
    private val isUnconsentedObservable: Observable<Boolean>,
    override val adminFamilyIds: List<String>? = emptyList(),
) : EditorChildPreview {
    /**
     * Returns the same stored stream on every call, so all subscribers share one upstream
     * subscription and new ones get the latest value at once.
     */
    override fun isSelectedObservable(): Observable<Boolean> = isSelectedObservable
    override fun isUnconsentedObservable(): Observable<Boolean> = isUnconsentedObservable

    /**
     * Builds a new `UserDescriptor` from the child id on each call.
     */
    override fun userDescriptor(): UserDescriptor = UserDescriptor.create(childDescriptor.id)

    /**
     * A single constant stream reused by every call: children built here are never reported as
     * disallowed in group stories.
     */
    private val isDisallowedInGroupStoriesObservable = Observable.just(false)
    override fun isDisallowedInGroupStoriesObservable(): Observable<Boolean> = isDisallowedInGroupStoriesObservable

    companion object {
        fun from(
            child: Child,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteEvmeMexChildPreview {
            // The row's `display_name` is passed as HTML, and its profile medium is converted
            // through `concreteMediumPreview` before delegating.
            return from(
                id = child.id,
                displayNameHtml = child.display_name,
                medium = child.profile_medium.concreteMediumPreview,
                context = context,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
            )
        }

        fun from(
            preview: ConcreteChildPreview,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteEvmeMexChildPreview {
            // The preview's already-built display name is parsed again as HTML, so both overloads
            // take the same path.
            return from(
                id = preview.id,
                displayNameHtml = preview.displayName,
                medium = preview.profileMedium,
                context = context,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
            )
        }

        fun from(
            id: String,
            displayNameHtml: String,
            medium: MediumPreview?,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteEvmeMexChildPreview {
            // The map lambdas below test membership against this descriptor, so a child matches
            // only when `ChildDescriptor` equality holds.
            val childDescriptor = ChildDescriptor(id)

            // Parsed once, and `displayName` is taken as the plain text of this `Spanned`, so the
            // two names always agree.
            val spannedDisplayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)

            return ConcreteEvmeMexChildPreview(
                childDescriptor = ChildDescriptor(id),
                displayName = spannedDisplayName.toString(),
                spannedDisplayName = spannedDisplayName,
                profileMedium = medium,
                canSelectObservable = unconsentedChildrenObservable
                    .map { !it.contains(childDescriptor) }
                    .distinctUntilChanged(),
                isSelectedObservable = selectedChildrenObservable
                    .map { it.contains(childDescriptor) }
                    .distinctUntilChanged()
                    .replayingShare(),
                isUnconsentedObservable = unconsentedChildrenObservable
                    .map { it.contains(childDescriptor) }
                    .distinctUntilChanged()
                    .replayingShare(),
            )
        }
    }
}
