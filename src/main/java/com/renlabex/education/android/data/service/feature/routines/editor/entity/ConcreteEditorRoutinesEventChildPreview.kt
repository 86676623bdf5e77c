/*
 * Builds the child entries shown in the routine event editor, each one an EditorChildPreview. The
 * two convenience `from` overloads take a Child or a ChildPreview. Each unpacks its source into an
 * id, an HTML display name, a profile medium and admin family ids, then hands these to the full
 * overload, which does all the building. Selection state comes from the selected-children stream
 * the caller passes in, so every preview built from the same stream reacts to the same changes.
 * The remaining flags are fixed values.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.entity

import android.content.Context
import android.text.Spanned

import child.data.Child

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

import io.reactivex.rxjava3.core.Observable

/**
 * isDisallowedInGroupStoriesObservable defaults to a stream that emits false once and completes,
 * and the factories below never override it.
 */
class ConcreteEditorRoutinesEventChildPreview(
    override val childDescriptor: ChildDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    override val canSelectObservable: Observable<Boolean>,
    override val isSelectedObservable: Observable<Boolean>,
    override val isUnconsentedObservable: Observable<Boolean>,
    override val adminFamilyIds: List<String>?,
    override val isDisallowedInGroupStoriesObservable: Observable<Boolean> = Observable.just(false)
) : EditorChildPreview {

    /**
     * Built from the child id alone, so the display name and medium play no part in the user
     * identity.
     */
    override fun userDescriptor(): UserDescriptor = UserDescriptor.create(childDescriptor.id)

    companion object {
        // The raw profile_medium is converted with getConcreteMediumPreview, and admin_family_ids
        // is passed through unchanged, so it may be null.
        fun from(
            context: Context,
            child: Child,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): ConcreteEditorRoutinesEventChildPreview = from(
            context,
            child.id,
            child.display_name,
            getConcreteMediumPreview(child.profile_medium),
            htmlParser,
            selectedChildrenObservable,
            unconsentedChildrenObservable,
            child.admin_family_ids
        )

        // A ChildPreview carries no admin family ids, so an empty list is passed rather than null.
        fun from(
            context: Context,
            child: ChildPreview,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): ConcreteEditorRoutinesEventChildPreview = from(
            context,
            child.childDescriptor.id,
            child.displayName,
            child.profileMedium,
            htmlParser,
            selectedChildrenObservable,
            unconsentedChildrenObservable,
            emptyList()
        )

        fun from(
            context: Context,
            id: String,
            displayNameHtml: String,
            medium: MediumPreview?,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
            adminFamilyIds: List<String>?
        ): ConcreteEditorRoutinesEventChildPreview {
            val childDescriptor = ChildDescriptor(id)
            // The stored name may contain HTML, so it is parsed once here. toString on the
            // resulting Spanned keeps the text and drops the styling spans, giving the plain
            // displayName.
            val spannedDisplayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)
            val displayName = spannedDisplayName.toString()
            // Selection is always allowed in this editor, whatever the child.
            val canSelectObservable = Observable.just(true)
            // For example, if the preview is for B and the list changes from [A, B] to [A, C, B],
            // both map to true, so only one true is emitted. A later [A] emits false. Matching
            // uses ChildDescriptor equality. replayingShare lets all subscribers share one
            // upstream subscription and gives late subscribers the last value at once.
            val isSelectedObservable = selectedChildrenObservable
                .map { it.contains(childDescriptor) }
                .distinctUntilChanged()
                .replayingShare()
            // A constant false, independent of unconsentedChildrenObservable.
            val isUnconsentedObservable = Observable.just(false)

            return ConcreteEditorRoutinesEventChildPreview(
                childDescriptor = childDescriptor,
                displayName = displayName,
                spannedDisplayName = spannedDisplayName,
                profileMedium = medium,
                canSelectObservable = canSelectObservable,
                isSelectedObservable = isSelectedObservable,
                isUnconsentedObservable = isUnconsentedObservable,
                adminFamilyIds = adminFamilyIds
            )
        }
    }
}
