package renlabex.data.persistence.database

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.rx3.mapToOne
import app.cash.sqldelight.rx3.toObservable
import child.data.Child
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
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

    private val photo = Media.create("m1", "u1", Media.MEDIA_TYPE_IMAGE, "image/png", "a.png", "1", null, 1, 1,
        null, null, null, null, null, null, null, null, null)

    @Test
    fun storiesAndNotesAreStoredAndReadBackAndQueriesEmitAfterAChange() {
        val (database, closeable) = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext(), Serialization.gson())
            .openDatabase("session-1")
        database.userQueries.insert(User("u1", null, "Jane Educator", "Jane", "Educator", null, null, null, null, null, null, null, null))
        database.childQueries.insert(Child("c1", "Mia", "Mia", "Lee", "Mia Lee", null, null, photo, null, Date(0), Date(0), null))
        val story = Story("s1", null, "u1", "Leaves", null, null, null, null, null, null, null, null, null, null, null,
            Date(0), Date(0), Date(0), null, null)
        database.storyQueries.insert(story)

        val titles = database.storyQueries.storyDetail("s1").toObservable(Schedulers.trampoline()).mapToOne()
            .map { it.title to it.display_name }.test()
        database.storyQueries.insert(story.copy(title = "Autumn leaves"))
        titles.assertValues("Leaves" to "Jane Educator", "Autumn leaves" to "Jane Educator")

        database.noteQueries.insertPreviewFromShow("n1", "u1", null, "c1", listOf(photo), "Painted with leaves", null,
            null, null, 0, null, Date(0), Date(0))
        val note = database.noteQueries.noteDetail("n1").executeAsOne()
        assertEquals("Painted with leaves" to "Mia Lee", note.content to note.display_name_)
        assertEquals(listOf("m1"), note.media?.map { it._id })
        closeable.close()
    }
}
