/*
 * Starts every screen the app can open under Robolectric and collects the ones that fail to show
 * the fragment expected of them. Activities are built with their navigation Args as intent extras
 * through start. Editor routes, dashboard tabs and destinations inside show screens go through the
 * local helpers route, destination and within, each of which wraps its opening steps in a lambda.
 * Every path ends in check, which waits for a resumed, showing instance of the expected class,
 * records the class name of each shown fragment and turns any exception into a line in failures
 * instead of stopping the test. The AppDriver server runs once per class, and the single assertion
 * at the end reports the whole failure list.
 */
package renlabex.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import renlabex.ui.editor.channel.ChannelEditorDiscardWarningDialogFragment
import renlabex.ui.editor.channel.ChannelEditorRoute
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl
import renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorFragment
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragment
import renlabex.ui.editor.channel.settings.ChannelNotificationSettingsFragment
import renlabex.ui.editor.note.NoteEditorChildSelectorWarnStripLinksAlertDialogFragment
import renlabex.ui.editor.note.NoteEditorDiscardWarningDialogFragment
import renlabex.ui.editor.note.NoteEditorRoute
import renlabex.ui.editor.note.NoteEditorViewModelImpl
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorFragment
import renlabex.ui.editor.routine.RoutineEditorConfirmDeleteDialogFragment
import renlabex.ui.editor.routine.RoutineEditorDiscardWarningDialogFragment
import renlabex.ui.editor.routine.RoutineEditorRoute
import renlabex.ui.editor.routine.RoutineEditorViewModelImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Date
import java.util.TimeZone
import kotlin.reflect.KClass
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.data.service.story.show.StoryShowType
import renlabex.data.service.user.ChildDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.host.ShadowWebSettingsCompat
import renlabex.ui.activity.ActivityStreamFragment
import renlabex.ui.dashboard.DashboardActivity
import renlabex.ui.dashboard.create.CreateDialogFragment
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.editor.channel.ChannelEditorFragment
import renlabex.ui.editor.note.NoteEditorFragment
import renlabex.ui.editor.routine.RoutineEditorFragment
import renlabex.ui.editor.story.StoryEditorFragment
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorFragment
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorFragment
import renlabex.ui.educatorselector.StoryEducatorSelectorActivity
import renlabex.ui.educatorselector.StoryEducatorSelectorActivityArgs
import renlabex.ui.home.HomeFragment
import renlabex.ui.home.context.HomeContextDialogFragment
import renlabex.ui.home.routines.event.RoutinesEventChildDayFragment
import renlabex.ui.home.routines.event.RoutinesEventChildDayFragmentArgs
import renlabex.ui.home.routines.event.RoutinesEventIndexType
import renlabex.ui.media.show.MediaShowActivity
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowFragment
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.messages.index.MessagesFragment
import renlabex.ui.messages.show.ChannelShowFragment
import renlabex.ui.messages.show.ChannelShowFragmentArgs
import renlabex.ui.notification.NotificationOverlayActivity
import renlabex.ui.planning.PlanningShowActivity
import renlabex.ui.planning.PlanningShowActivityArgs
import renlabex.ui.planning.PlanningShowFragment
import renlabex.ui.settings.SettingsFragment
import renlabex.ui.settings.attendancekiosk.activities.AttendanceKioskActivity
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginFragment
import renlabex.ui.settings.centre.CentreSwitchFragment
import renlabex.ui.settings.logout.LogoutDialogFragment
import renlabex.ui.settings.notification.NotificationSettingsFragment
import renlabex.ui.settings.profile.ProfileSettingsFragment
import renlabex.ui.settings.story.draft.DraftStoriesFragment
import renlabex.ui.settings.story.pending.PendingStoriesFragment
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.show.variant.moment.MomentShowFragment
import renlabex.ui.show.variant.note.NoteShowFragment
import renlabex.ui.show.variant.post.PostShowFragment
import renlabex.ui.show.variant.story.StoryShowFragment
import renlabex.ui.story.activity.StoryActivityShowActivity
import renlabex.ui.story.activity.StoryActivityShowActivityArgs
import renlabex.ui.story.activity.StoryActivityShowFragment
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.ui.editor.valvoLia.ValvoLiaShowFragment
import renlabex.ui.editor.valvoLia.ValvoLiaShowFragmentArgs
import renlabex.ui.educatorselector.ChangeAuthorConfirmDialogFragment
import renlabex.ui.educatorselector.ChangeAuthorConfirmDialogFragmentArgs
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorDialogFragment
import renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorDialogFragmentArgs
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorDialogFragment
import renlabex.ui.educatorselector.ShareDraftEducatorSelectorDialogFragmentArgs
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskHomeFragment
import renlabex.ui.settings.story.draft.delete.DraftStoriesDeleteDialogFragment
import renlabex.ui.settings.story.draft.delete.DraftStoriesDeleteDialogFragmentArgs
import renlabex.ui.show.variant.note.NoteShowDeleteDialogFragment
import renlabex.ui.show.variant.note.NoteShowDeleteDialogFragmentArgs
import renlabex.ui.show.variant.post.PostShowDeleteDialogFragment
import renlabex.ui.show.variant.post.PostShowDeleteDialogFragmentArgs
import renlabex.ui.show.variant.story.StoryShowDeleteDialogFragment
import renlabex.ui.show.variant.story.StoryShowDeleteDialogFragmentArgs
import renlabex.ui.story.activity.StoryActivityShowDialogFragment
import renlabex.ui.story.activity.StoryActivityShowDialogFragmentArgs
import renlabex.ui.user.list.UserListDialogFragment
import renlabex.ui.user.list.UserListFragmentArgs
import renlabex.ui.user.list.UserListType

/**
 * Each screen starts as the app opens it (its activity with its Args, or a destination of the dashboard's graph), for
 * the seed educator against the server replacement, and shows its fragment: every screen that fails is listed.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowWebSettingsCompat::class])
class ScreensStartTest {

    /**
     * Application context used to build each activity's launching Intent in start.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds one line per screen that failed, filled by check; collecting rather than throwing lets
     * later screens still run, and the final assertion reports all of them at once.
     */
    private val failures = mutableListOf<String>()

    @Test
    fun eachScreenStartsAndShowsItsFragment() {
        // Signs in once before any screen opens, so every screen below starts signed in.
        AppDriver.signIn()
        val story = StoryDescriptor("701")
        val possums = ClassroomDescriptor("311", "301")
        val mia = ChildDescriptor("201")
        // Taken once, so the routine editor, its route checks and the child-day destination all
        // receive the same instant.
        val today = Date()
        val zone = TimeZone.getTimeZone("Australia/Sydney")

        // Wraps an editor type into the Bundle that EditorActivity reads as its Args, so each line
        // below differs only in the type and the fragment it expects.
        fun editor(type: EditorType) = EditorActivityArgs(type).toBundle()
        screen(EditorActivity::class, editor(EditorType.Story(StoryEditorType.Create)), StoryEditorFragment::class)
        screen(EditorActivity::class, editor(EditorType.Story(StoryEditorType.Edit(story))), StoryEditorFragment::class)
        // A new note opens on its child selector: the editor shows it once visible.
        screen(EditorActivity::class, editor(EditorType.Note(NoteEditorType.Create)), NoteEditorChildSelectorFragment::class)
        screen(EditorActivity::class, editor(EditorType.Note(NoteEditorType.Edit(NoteDescriptor("801")))), NoteEditorFragment::class)
        screen(EditorActivity::class, editor(EditorType.Channel(ChannelPostEditorType.ContextualCreate(ChannelDescriptor("1101")))), ChannelEditorFragment::class)
        // The routine is created for a one-child list, today's date in the zone above and the
        // classroom.
        screen(EditorActivity::class, editor(EditorType.Routine(RoutinesEventEditorType.Create(
            RoutineTypeDescriptor("attendance"), listOf(mia), today, zone, possums))), RoutineEditorFragment::class)

        // The editors' own screens, reached through the routes of the editor's view model, which the editor takes.
        fun <M : ViewModel> route(type: EditorType, graph: Int, model: Class<M>, expected: KClass<out Fragment>, go: (M) -> Unit) =
            check(expected.simpleName!!, expected) {
                // Each route case starts its own EditorActivity, so the navigation of one route
                // cannot leave the next case on a different screen.
                start(EditorActivity::class, editor(type))!!.also { activity ->
                    val entry = AppDriver.settle {
                        // Searches every NavHostFragment in the tree for a back-stack entry of the
                        // editor's graph; getBackStackEntry throws when the graph is not on that
                        // host's stack, and runCatching turns that into null so the search moves
                        // on. The takeIf holds the result back until some fragment inside a
                        // NavHostFragment is resumed, so the route is sent only once the graph's
                        // first screen is up.
                        fragments(activity).filterIsInstance<NavHostFragment>().firstNotNullOfOrNull { host ->
                            runCatching { host.navController.getBackStackEntry(graph) }.getOrNull()
                        }?.takeIf { fragments(activity).any { it.parentFragment is NavHostFragment && it.isResumed } }
                    }!!
                    // ViewModelProvider keyed on the graph's back-stack entry returns the model
                    // stored under that entry, creating one only if none is stored, and go sends
                    // the route through it.
                    go(ViewModelProvider(entry)[model])
                }
            }
        // One editor type per editor family; each route call below reuses its value but starts a
        // fresh activity from it.
        val note = EditorType.Note(NoteEditorType.ContextualCreate(possums, mia))
        val channel = EditorType.Channel(ChannelPostEditorType.ContextualCreate(ChannelDescriptor("1101")))
        val routine = EditorType.Routine(RoutinesEventEditorType.Create(RoutineTypeDescriptor("attendance"), listOf(mia), today, zone, possums))
        route(note, R.id.note_editor_navigation, NoteEditorViewModelImpl::class.java, NoteEditorChildSelectorFragment::class) { it.presentChildSelector() }
        route(note, R.id.note_editor_navigation, NoteEditorViewModelImpl::class.java, NoteEditorDiscardWarningDialogFragment::class) { it.route(NoteEditorRoute.DiscardWarningDialog) }
        route(note, R.id.note_editor_navigation, NoteEditorViewModelImpl::class.java, NoteEditorChildSelectorWarnStripLinksAlertDialogFragment::class) { it.route(NoteEditorRoute.StripLinksWarningDialog) }
        route(channel, R.id.channel_editor_navigation, ChannelEditorViewModelImpl::class.java, ChannelEditorClassroomSelectorFragment::class) { it.route(ChannelEditorRoute.ClassroomSelector(false, null)) }
        route(channel, R.id.channel_editor_navigation, ChannelEditorViewModelImpl::class.java, ChannelEditorRecipientSelectorFragment::class) { it.route(ChannelEditorRoute.RecipientSelector(false, emptyList())) }
        route(channel, R.id.channel_editor_navigation, ChannelEditorViewModelImpl::class.java, ChannelNotificationSettingsFragment::class) { it.route(ChannelEditorRoute.NotificationSettings) }
        route(channel, R.id.channel_editor_navigation, ChannelEditorViewModelImpl::class.java, ChannelEditorDiscardWarningDialogFragment::class) { it.route(ChannelEditorRoute.DiscardWarningDialog) }
        route(routine, R.id.routine_editor_navigation, RoutineEditorViewModelImpl::class.java, RoutineEditorDiscardWarningDialogFragment::class) { it.route(RoutineEditorRoute.DiscardWarningDialog) }
        route(routine, R.id.routine_editor_navigation, RoutineEditorViewModelImpl::class.java, RoutineEditorConfirmDeleteDialogFragment::class) { it.route(RoutineEditorRoute.ConfirmDeleteDialog) }

        // Same as editor above, but builds the Bundle that ShowActivity reads as its Args.
        fun show(type: ShowType) = ShowActivityArgs(type).toBundle()
        screen(ShowActivity::class, show(ShowType.Story(StoryShowType(story))), StoryShowFragment::class)
        screen(ShowActivity::class, show(ShowType.Note(NoteShowType(NoteDescriptor("801")))), NoteShowFragment::class)
        screen(ShowActivity::class, show(ShowType.Moment(MomentShowType(MomentDescriptor("901")))), MomentShowFragment::class)
        screen(ShowActivity::class, show(ShowType.Post(PostShowType(ChannelItemDescriptor("1111", "1101")))), PostShowFragment::class)
        screen(PlanningShowActivity::class, PlanningShowActivityArgs(LorbeTraDescriptor("1001")).toBundle(), PlanningShowFragment::class)
        screen(MediaShowActivity::class, MediaShowActivityArgs(MediaShowType(listOf(MediaShowItem.Descriptor(MediumDescriptor("601"))), 0)).toBundle(), MediaShowFragment::class)
        screen(StoryActivityShowActivity::class, StoryActivityShowActivityArgs(story).toBundle(), StoryActivityShowFragment::class)
        screen(StoryEducatorSelectorActivity::class, StoryEducatorSelectorActivityArgs(SelectorType.ShareWithEducators(story)).toBundle(), ShareDraftEducatorSelectorFragment::class)
        screen(StoryEducatorSelectorActivity::class, StoryEducatorSelectorActivityArgs(SelectorType.ChangeAuthor(story)).toBundle(), ChangeAuthorEducatorSelectorFragment::class)
        // The kiosk activity takes no Args, so it starts with an empty Bundle, and its check name
        // is the class name followed by a space with nothing after it.
        screen(AttendanceKioskActivity::class, Bundle(), KioskLoginFragment::class)
        // With no expected fragment, check only requires the activity to start and be non-null;
        // any fragments it does show are still recorded.
        screen(NotificationOverlayActivity::class, NotificationOverlayActivity.toBundle("story-701"), null)

        // The dashboard's tabs and the destinations the app navigates to within them.
        val dashboard = start(DashboardActivity::class, Bundle())!! as FragmentActivity
        // These lookups run outside check, so a missing bar or host throws straight out of the
        // test instead of being added to failures.
        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.nav_view)!!
        // The one NavController used by every destination call, so each navigation starts from the
        // state that the previous cases left behind.
        val navController = (dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Unlike screen and route, every destination case reuses the single dashboard: it selects
        // the tab, waits, then navigates to id with args when given; with id null, only the tab's
        // own start fragment is checked. The lambda returns the same dashboard each time, so check
        // searches its whole fragment tree.
        fun destination(tab: Int, expected: KClass<out Fragment>, id: Int? = null, args: Bundle? = null) =
            check(expected.simpleName!!, expected) {
                tabs.selectedItemId = tab
                // The block always returns null, so the result is discarded and the call is made
                // only for the waiting settle does before it gives up.
                AppDriver.settle<Unit>(1) { null }
                // navigate accepts either a destination id or an action id; the user-list case
                // below passes a global action id.
                id?.let { navController.navigate(it, args) }
                dashboard
            }
        destination(R.id.home_navigation, HomeFragment::class)
        destination(R.id.home_navigation, HomeContextDialogFragment::class, R.id.homeContextDialogFragment)
        destination(R.id.home_navigation, RoutinesEventChildDayFragment::class, R.id.routinesEventChildDayFragment,
            RoutinesEventChildDayFragmentArgs(RoutinesEventIndexType.ChildDay(mia, possums, today, zone, null)).toBundle())
        destination(R.id.home_navigation, CreateDialogFragment::class, R.id.createDialogFragment)
        destination(R.id.community_navigation, MessagesFragment::class)
        destination(R.id.community_navigation, ChannelShowFragment::class, R.id.channelShowFragment, ChannelShowFragmentArgs(ChannelDescriptor("1101")).toBundle())
        destination(R.id.activity_navigation, ActivityStreamFragment::class)
        destination(R.id.profile_navigation, SettingsFragment::class)
        destination(R.id.profile_navigation, ProfileSettingsFragment::class, R.id.profileSettingsFragment)
        destination(R.id.profile_navigation, CentreSwitchFragment::class, R.id.centreSwitchFragment)
        destination(R.id.profile_navigation, DraftStoriesFragment::class, R.id.draftStoriesFragment)
        destination(R.id.profile_navigation, PendingStoriesFragment::class, R.id.pendingStoriesFragment)
        destination(R.id.profile_navigation, NotificationSettingsFragment::class, R.id.notificationSettingsFragment)
        destination(R.id.profile_navigation, LogoutDialogFragment::class, R.id.logoutDialogFragment)

        destination(R.id.profile_navigation, StoryActivityShowDialogFragment::class, R.id.storyActivityShowDialogFragment,
            StoryActivityShowDialogFragmentArgs(story).toBundle())
        destination(R.id.profile_navigation, ShareDraftEducatorSelectorDialogFragment::class, R.id.shareDraftEducatorSelectorDialogFragment,
            ShareDraftEducatorSelectorDialogFragmentArgs(StoryDescriptor("702")).toBundle())
        destination(R.id.profile_navigation, ChangeAuthorEducatorSelectorDialogFragment::class, R.id.changeAuthorEducatorSelectorDialogFragment,
            ChangeAuthorEducatorSelectorDialogFragmentArgs(StoryDescriptor("702")).toBundle())
        destination(R.id.profile_navigation, ChangeAuthorConfirmDialogFragment::class, R.id.changeAuthorConfirmDialogFragment,
            ChangeAuthorConfirmDialogFragmentArgs("Sam Teacher").toBundle())
        destination(R.id.profile_navigation, DraftStoriesDeleteDialogFragment::class, R.id.draftStoriesDeleteDialogFragment,
            DraftStoriesDeleteDialogFragmentArgs(1).toBundle())
        destination(R.id.community_navigation, UserListDialogFragment::class, R.id.action_global_to_user_list_dialog_navigation,
            UserListFragmentArgs(UserListType.StoryLikes(story)).toBundle())

        // Destinations within the show screens and the kiosk, with the arguments the app gives them.
        fun within(activity: KClass<out Activity>, args: Bundle, expected: KClass<out Fragment>, id: Int, destinationArgs: Bundle) =
            check(expected.simpleName!!, expected) {
                // Each case starts a fresh activity, then waits for the first NavHostFragment
                // whose controller has a current destination, meaning its graph is set; the !!
                // turns a host that never appears into a failure for this case.
                start(activity, args)!!.also { shown ->
                    AppDriver.settle {
                        fragments(shown).filterIsInstance<NavHostFragment>().firstOrNull()?.navController?.takeIf { it.currentDestination != null }
                    }!!.navigate(id, destinationArgs)
                }
            }
        // These values are shared between the show Args and the dialog Args, so each dialog opens
        // for the same item its screen shows.
        val note801 = NoteShowType(NoteDescriptor("801"))
        val post1111 = PostShowType(ChannelItemDescriptor("1111", "1101"))
        val story701 = StoryShowType(story)
        within(ShowActivity::class, show(ShowType.Note(note801)), NoteShowDeleteDialogFragment::class, R.id.showDeleteDialogFragment,
            NoteShowDeleteDialogFragmentArgs(note801).toBundle())
        within(ShowActivity::class, show(ShowType.Post(post1111)), PostShowDeleteDialogFragment::class, R.id.showDeleteDialogFragment,
            PostShowDeleteDialogFragmentArgs(post1111).toBundle())
        within(ShowActivity::class, show(ShowType.Story(story701)), StoryShowDeleteDialogFragment::class, R.id.showDeleteDialogFragment,
            StoryShowDeleteDialogFragmentArgs(story701).toBundle())
        within(ShowActivity::class, show(ShowType.Story(story701)), ValvoLiaShowFragment::class, R.id.valvoLiaShowFragment,
            ValvoLiaShowFragmentArgs(ValvoLiaDescriptor("503")).toBundle())
        // The kiosk's home and notes screens are shown by the kiosk job test (KioskJobTest), after a parent's login.

        println("Fragments shown: " + shownClasses.sorted().joinToString())
        // Passes only when failures is empty; otherwise the message lists each failing screen's
        // name with its cause chain.
        assertEquals("screens that fail:\n" + failures.joinToString("\n"), 0, failures.size)
    }

    /**
     * A sorted set of the simple names of every fragment seen showing in any check; repeats across
     * screens collapse, so the printed list names each class once.
     */
    private val shownClasses = sortedSetOf<String>()

    /**
     * setup takes the activity through create, start and resume and makes it visible, so the
     * returned activity is already resumed; exceptions thrown while it starts reach the caller,
     * and inside check they become failures.
     */
    private fun start(activity: KClass<out Activity>, args: Bundle): Activity? =
        Robolectric.buildActivity(activity.java, Intent(app, activity.java).putExtras(args)).setup().get()

    /** Starts [activity] with [args] as the app opens it; it must show an [expected] fragment. */
    private fun screen(activity: KClass<out Activity>, args: Bundle, expected: KClass<out Fragment>?) =
        check("${activity.simpleName} ${args.keySet().joinToString { args.get(it).toString() }}", expected) { start(activity, args) }

    /**
     * Runs open, then, when expected is set, waits for a fragment of that class that is resumed
     * and showing; if none appears, the error lists every fragment class present. A null from open
     * or any exception is caught and stored as the name plus its cause chain, so an
     * IllegalStateException with message a, caused by an IOException with message b, is stored as
     * "name: IllegalStateException: a <- IOException: b".
     */
    private fun check(name: String, expected: KClass<out Fragment>?, open: () -> Activity?) {
        runCatching {
            val activity = open()!!
            if (expected != null) {
                // isInstance also accepts subclasses, so a subclass of the expected fragment
                // passes as well.
                AppDriver.settle { fragments(activity).firstOrNull { expected.isInstance(it) && it.isResumed && shows(it) } }
                    ?: error("no ${expected.simpleName} shown; shown: ${fragments(activity).map { it.javaClass.simpleName }}")
            }
            // Waits once more before recording, so the recorded classes reflect the screen after
            // it settles, not only the moment the expected fragment appeared.
            AppDriver.settle<Unit>(1) { null }
            fragments(activity).filter { shows(it) }.forEach { shownClasses += it.javaClass.simpleName }
        }.onFailure { error ->
            failures += "$name: " + generateSequence(error) { it.cause }.joinToString(" <- ") { "${it.javaClass.simpleName}: ${it.message}" }
        }
    }

    /**
     * A fragment counts as shown when it has a view or, for a DialogFragment, when its dialog is
     * showing; a dialog that was created but not shown does not count.
     */
    private fun shows(fragment: Fragment) = fragment.view != null || (fragment as? DialogFragment)?.dialog?.isShowing == true

    /**
     * Returns every fragment of the activity in pre-order, each followed by all fragments below it
     * through its child manager; for an activity that is not a FragmentActivity the list is empty,
     * so any expected fragment then fails.
     */
    private fun fragments(activity: Activity): List<Fragment> {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return (activity as? FragmentActivity)?.let { all(it.supportFragmentManager) }.orEmpty()
    }

    companion object {
        /**
         * The server runs once for the whole class, starting before the test's signIn and stopping
         * after all checks.
         */
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
