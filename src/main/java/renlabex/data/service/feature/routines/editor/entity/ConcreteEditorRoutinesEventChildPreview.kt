/*
 * Turns a child into an EditorChildPreview for the routine event editor. The child can be a
 * ChildPreview or a Child record. Both of those from overloads reduce their input to an id, an
 * HTML display name, a medium and admin family ids, then hand off to the third overload. That
 * overload parses the name once and derives the child's selection state from a shared list of
 * selected descriptors. The instance only stores these values and returns the stored observables
 * from its accessor methods.
 */
package renlabex.data.service.feature.routines.editor.entity

import android.content.Context
import android.text.Spanned
import child.data.Child
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview

internal class ConcreteEditorRoutinesEventChildPreview(
    override val childDescriptor: ChildDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    override val canSelectObservable: Observable<Boolean>,
    private val isSelectedObservable: Observable<Boolean>,
    private val isUnconsentedObservable: Observable<Boolean>,
    override val adminFamilyIds: List<String>?,
    private val isDisallowedInGroupStoriesObservable: Observable<Boolean> = Observable.just(false)
) : EditorChildPreview {

    /**
     * Returns the same observable instance on every call, so all callers share the replayingShare
     * stream built in from.
     */
    override fun isSelectedObservable() =
        isSelectedObservable

    override fun isUnconsentedObservable() =
        isUnconsentedObservable

    override fun isDisallowedInGroupStoriesObservable() =
        isDisallowedInGroupStoriesObservable

    /**
     * The user descriptor is built from the child descriptor's id, so both descriptors carry the
     * same id string.
     */
    override fun userDescriptor() =
        UserDescriptor.create(childDescriptor.id)

    companion object {
        fun from(
            context: Context,
            child: ChildPreview,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): ConcreteEditorRoutinesEventChildPreview {
            // A ChildPreview supplies no admin family ids here, so an empty list is passed instead
            // of null.
            return from(
                context = context,
                id = child.childDescriptor.id,
                displayNameHtml = child.displayName,
                medium = child.profileMedium,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
                adminFamilyIds = emptyList()
            )
        }

        fun from(
            context: Context,
            child: Child,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): ConcreteEditorRoutinesEventChildPreview {
            // The Child record's own admin_family_ids are passed through, and its profile_medium
            // is converted with concreteMediumPreview before use.
            return from(
                context = context,
                id = child.id,
                displayNameHtml = child.display_name,
                medium = child.profile_medium.concreteMediumPreview,
                htmlParser = htmlParser,
                selectedChildrenObservable = selectedChildrenObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable,
                adminFamilyIds = child.admin_family_ids
            )
        }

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
            // The descriptor is built once and is reused both for the instance and for the
            // membership check in the selection stream.
            val childDescriptor =
                ChildDescriptor(id)

            // The name is parsed once. The plain displayName is the toString of this same Spanned,
            // so the plain and styled names always hold the same text.
            val displayNameText =
                htmlParser.userDisplayNameToSpanned(context, displayNameHtml)

            // Every child built here is selectable, because this stream emits true once and
            // completes.
            val canSelectObservable =
                Observable.just(true)

            // Emits true when this child's descriptor is in the latest selected list, matched with
            // in (contains). Example: for child B, the list [A, B] gives true and then [A] gives
            // false. A later [A, C] emits nothing because the value stays false. replayingShare
            // keeps one upstream subscription and replays the last value to new subscribers.
            val selectedObservable =
                selectedChildrenObservable
                    .map { childDescriptor in it }
                    .distinctUntilChanged()
                    .replayingShare()

            val unconsentedObservable = Observable.just(false)

            // isDisallowedInGroupStoriesObservable is not passed here, so it takes its default,
            // which emits false.
            return ConcreteEditorRoutinesEventChildPreview(
                childDescriptor = childDescriptor,
                displayName = displayNameText.toString(),
                spannedDisplayName = displayNameText,
                profileMedium = medium,
                canSelectObservable = canSelectObservable,
                isSelectedObservable = selectedObservable,
                isUnconsentedObservable = unconsentedObservable,
                adminFamilyIds = adminFamilyIds
            )
        }
    }
}
