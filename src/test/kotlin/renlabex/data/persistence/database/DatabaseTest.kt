/*
 * Robolectric tests of the session SQLite database. Each test opens its own named session database
 * through SQLiteDatabaseOpenHelper, fills related tables with the generated query classes, and
 * checks what the read queries return. Together they cover a reactive query re-emitting after a
 * write, upserts on a repeated id, index ordering and the trim rules. Parent rows such as users
 * and children go in before the rows that refer to them, so the joined read queries find them.
 */
package renlabex.data.persistence.database

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.rx3.mapToOne
import app.cash.sqldelight.rx3.toObservable
import category.data.Category
import category.data.CategoryCentre
import centre.data.Centre
import channel.data.Channel
import channel.data.ChannelItem
import channel.data.ChannelPost
import channel.data.ChannelPostComment
import child.data.Child
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import moment.data.MomentAccessTime
import note.data.NoteAccessTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.host.AppTestRunner
import renlabex.data.api.model.entity.Media
import renlabex.utility.json.Serialization
import story.data.Story
import user.data.User

@RunWith(AppTestRunner::class)
class DatabaseTest {

    /**
     * One image media item, used as child photo, centre photo and note attachment; only its id
     * "m1" is checked.
     */
    private val photo = Media.create("m1", "u1", Media.MEDIA_TYPE_IMAGE, "image/png", "a.png", "1", null, 1, 1,
        null, null, null, null, null, null, null, null, null)

    @Test
    fun storiesAndNotesAreStoredAndReadBackAndQueriesEmitAfterAChange() {
        // openDatabase returns the database and a closeable, destructured here; the session name
        // keeps each test apart from the others.
        val (database, closeable) = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext(), Serialization.gson())
            .openDatabase("session-1")
        database.userQueries.insert(User("u1", null, "Jane Educator", "Jane", "Educator", null, null, null, null, null, null, null, null))
        database.childQueries.insert(Child("c1", "Mia", "Mia", "Lee", "Mia Lee", null, null, photo, null, Date(0), Date(0), null))
        val story = Story("s1", null, "u1", "Leaves", null, null, null, null, null, null, null, null, null, null, null,
            Date(0), Date(0), Date(0), null, null)
        database.storyQueries.insert(story)

        // With the trampoline scheduler each emission arrives on the calling thread before the
        // next line runs. Each pair joins the story's title with the display name of author "u1".
        val titles = database.storyQueries.storyDetail("s1").toObservable(Schedulers.trampoline()).mapToOne()
            .map { it.title to it.display_name }.test()
        // Inserting id "s1" again makes the observer receive a second value carrying the new
        // title.
        database.storyQueries.insert(story.copy(title = "Autumn leaves"))
        titles.assertValues("Leaves" to "Jane Educator", "Autumn leaves" to "Jane Educator")

        // The note preview refers to user u1 and child c1; the detail's display_name_ is the
        // child's "Mia Lee".
        database.noteQueries.insertPreviewFromShow("n1", "u1", null, "c1", listOf(photo), "Painted with leaves", null,
            null, null, 0, null, Date(0), Date(0))
        val note = database.noteQueries.noteDetail("n1").executeAsOne()
        assertEquals("Painted with leaves" to "Mia Lee", note.content to note.display_name_)
        assertEquals(listOf("m1"), note.media?.map { it._id })
        closeable.close()
    }

    @Test
    fun aChannelStoredAgainTakesItsNewerUpdateAndCommentsOfAPostGoAfterItsHighestIndex() {
        val (database, closeable) = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext(), Serialization.gson())
            .openDatabase("session-2")
        // A later page of channels brings one again, updated since.
        val channel = Channel("ch1", 0, null, "Room 1", null, null, 2, 0, 1, Date(0), Date(1_000), null, null, null)
        database.channelQueries.insert(channel)
        // The second insert of ch1 raises updated_at from 1000 ms to 5000 ms, and the row read
        // back must hold 5000.
        database.channelQueries.insert(channel.copy(updated_at = Date(5_000)))
        assertEquals(5_000L, database.channelQueries.row("ch1").executeAsOne().updated_at.time)

        // A post's comments stored at indexes 0 to 2: the next page of comments is put after 2.
        database.userQueries.insert(User("u1", null, "Jane Educator", "Jane", "Educator", null, null, null, null, null, null, null, null))
        database.channelItemQueries.insert(ChannelItem("i1", "ch1", 0, null, Date(0), Date(0)))
        database.channelPostQueries.insert(ChannelPost("p1", "i1", "u1", "Welcome", null, 3, false, false, Date(0), Date(0), null))
        (0L..2L).forEach {
            // The sixth argument is the comment's insertion index, here 0, 1 and 2.
            database.channelPostCommentQueries.insert(ChannelPostComment("c$it", "i1", "ch1", "p1", "u1", it, "Jane", "Hi", null, Date(0), Date(0), null))
        }
        // The highest stored index is 2, so the next page of comments starts at 3.
        assertEquals(2L, database.channelPostCommentQueries.maxInsertionIndex("i1").executeAsOne().insertion_index)
        closeable.close()
    }

    @Test
    fun aCentreListsOnlyItsOwnCategoriesOnceEach() {
        val (database, closeable) = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext(), Serialization.gson())
            .openDatabase("session-3")
        listOf("301" to "Sunny Hill", "302" to "River Bend").forEachIndexed { index, (id, name) ->
            database.centreQueries.insert(Centre(id, index.toLong(), name, photo, null, null, null, false))
        }
        // Categories 401 and 402 go to centre 301 at indexes 0 and 1, and 403 goes to centre 302.
        // The expected list for 301 follows that index order and leaves out 403.
        listOf(Triple("401", "Wellbeing", "301"), Triple("402", "Health", "301"), Triple("403", "Outdoors", "302")).forEachIndexed { index, (id, name, centre) ->
            database.categoryQueries.insert(Category(id, "#30CB75", name))
            database.categoryCentreQueries.insert(CategoryCentre(id, centre, index.toLong()))
        }
        assertEquals(listOf("Wellbeing", "Health"), database.categoryQueries.indexForCentre("301").executeAsList().map { it.name })
        closeable.close()
    }

    @Test
    fun trimKeepsMomentsAndNotesOpenedThisWeekThatNoIndexHolds() {
        val (database, closeable) = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext(), Serialization.gson())
            .openDatabase("session-4")
        database.userQueries.insert(User("u1", null, "Jane Educator", "Jane", "Educator", null, null, null, null, null, null, null, null))
        val now = Date()
        // Thirty days is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is beyond Int range;
        // the 30L keeps the arithmetic in Long.
        val weeksAgo = Date(now.time - 30L * 24 * 60 * 60 * 1000)
        // Each id gets a preview row and an access time: mo1 opened now and mo2 thirty days ago.
        // The notes below follow the same pattern.
        listOf("mo1" to now, "mo2" to weeksAgo).forEach { (id, opened) ->
            database.momentQueries.insertPreviewFromIndex(id, "u1", null, "Sand play", null, null, 0, 0, null, Date(0), Date(0), Date(0))
            database.momentAccessTimeQueries.touch(MomentAccessTime(id, opened))
        }
        listOf("n1" to now, "n2" to weeksAgo).forEach { (id, opened) ->
            database.noteQueries.insertPreviewFromShow(id, "u1", null, null, listOf(photo), "Painted", null, null, null, 0, null, Date(0), Date(0))
            database.noteAccessTimeQueries.touch(NoteAccessTime(id, opened))
        }
        database.momentQueries.trim()
        database.noteQueries.trim()
        // doesExist gives 1 or 0: the item opened now survives trim, and the thirty-day-old one is
        // removed.
        assertEquals(listOf(1L, 0L), listOf("mo1", "mo2").map { database.momentQueries.doesExist(it).executeAsOne() })
        assertEquals(listOf(1L, 0L), listOf("n1", "n2").map { database.noteQueries.doesExist(it).executeAsOne() })
        closeable.close()
    }
}
