/*
 * Builds a story-editor entry for one child from three shared streams: the selected children, the
 * children barred from group stories and the unconsented children. It also turns the child's HTML
 * display name into formatted text. The two record-based `from` overloads pass their fields to the
 * id-based one. That overload maps each list or set stream to whether this child is in it, drops
 * repeated values and shares the result. It also combines all three streams into one flag that
 * says whether the child may be selected. The instance returns these stored streams through the
 * editor interfaces.
 */
package renlabex.data.service.story.editor.entity

import android.content.Context
import android.text.Spanned

import child.data.Child

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreview

/**
 * Holds values and streams computed once by `from`; adminFamilyIds keeps its empty-list default
 * because `from` never passes it.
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
  override val adminFamilyIds: List<String>? = emptyList()
) : EditorChildPreview {

    /**
     * Returns the stored stream itself, so every subscriber goes through the one replayingShare
     * built in `from`.
     */
    override fun isSelectedObservable() = isSelectedObservable

    override fun isDisallowedInGroupStoriesObservable() = isDisallowedInGroupStoriesObservable

    override fun isUnconsentedObservable() = isUnconsentedObservable

    /**
     * Creates a new UserDescriptor from the child id on each call.
     */
    override fun userDescriptor(): UserDescriptor = UserDescriptor.create(childDescriptor.id)

    companion object {

        // The record's display_name is treated as HTML, and its profile medium is converted with
        // concreteMediumPreview before delegating.
        fun from(
            child: Child,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteDorroTiaChildPreview = from(
            id = child.id,
            displayNameHtml = child.display_name,
            medium = child.profile_medium.concreteMediumPreview,
            context = context,
            htmlParser = htmlParser,
            selectedChildrenObservable = selectedChildrenObservable,
            disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
            unconsentedChildrenObservable = unconsentedChildrenObservable
        )


        // The preview's already-built displayName is passed in as HTML and parsed again by the
        // id-based overload.
        fun from(
            child: ConcreteChildPreview,
            context: Context,
            htmlParser: HtmlParser,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
        ): ConcreteDorroTiaChildPreview = from(
            id = child.id,
            displayNameHtml = child.displayName,
            medium = child.profileMedium,
            context = context,
            htmlParser = htmlParser,
            selectedChildrenObservable = selectedChildrenObservable,
            disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
            unconsentedChildrenObservable = unconsentedChildrenObservable
        )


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
            // This is the key for every contains check below, so matching relies on
            // ChildDescriptor equality.
            val childDescriptor = ChildDescriptor(id)
            // The Spanned result keeps formatting for spannedDisplayName; toString() below gives
            // the plain displayName.
            val displayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)
            // distinctUntilChanged stops emissions when other children are toggled and this
            // child's membership stays the same; replayingShare shares one upstream subscription
            // and replays the latest value to late subscribers.
            val isSelectedObservable = selectedChildrenObservable
                .map { it.contains(childDescriptor) }
                .distinctUntilChanged().replayingShare()
            val canSelectObservable = canSelectObservable(
                childDescriptor = childDescriptor,
                selectedChildrenObservable = selectedChildrenObservable,
                disallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable = unconsentedChildrenObservable
            )
            // Same pattern as the selection flag: membership, then deduplication, then a shared
            // stream.
            val isDisallowedInGroupStoriesObservable = disallowedInGroupStoriesObservable
                .map { it.contains(childDescriptor) }
                .distinctUntilChanged().replayingShare()
            val isUnconsentedObservable = unconsentedChildrenObservable
                .map { it.contains(childDescriptor) }
                .distinctUntilChanged().replayingShare()

            return ConcreteDorroTiaChildPreview(
                childDescriptor = ChildDescriptor(id),
                displayName = displayName.toString(),
                spannedDisplayName = displayName,
                profileMedium = medium,
                canSelectObservable = canSelectObservable,
                isSelectedObservable = isSelectedObservable,
                isDisallowedInGroupStoriesObservable = isDisallowedInGroupStoriesObservable,
                isUnconsentedObservable = isUnconsentedObservable
            )
        }

        // combineLatest emits only after all three sources have emitted at least once. Later it
        // re-evaluates whenever any of them emits. The when branches are checked in order. Example
        // with A selected and A disallowed: for B, nothing is unconsented, the selection is not
        // empty, B is allowed and there is one selection, so the result is !contains(A), which is
        // false. With A and C selected, B falls through to true.
        private fun canSelectObservable(
            childDescriptor: ChildDescriptor,
            selectedChildrenObservable: Observable<List<ChildDescriptor>>,
            disallowedInGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
            unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
        ): Observable<Boolean> = Observable
            .combineLatest(
                selectedChildrenObservable,
                disallowedInGroupStoriesObservable,
                unconsentedChildrenObservable,
                { selectedChildren, disallowGroupStories, unconsentedChildren ->
                    when {
                        // unconsented child cannot be selected
                        unconsentedChildren.contains(childDescriptor) -> false

                        // no one else is selected, any child can be selected
                        selectedChildren.isEmpty() -> true

                        // A child that disallows group stories is selectable only while nothing is
                        // selected. This also gives false for that child when it is the only one
                        // selected.
                        disallowGroupStories.contains(childDescriptor) -> false

                        // a single selected child that disallows group stories blocks any other selection
                        selectedChildren.size == 1 ->
                            !disallowGroupStories.contains(selectedChildren[0])

                        // otherwise the child can be selected
                        else -> true
                    }
                }
            )
            .distinctUntilChanged()
            .replayingShare()

    }
}
