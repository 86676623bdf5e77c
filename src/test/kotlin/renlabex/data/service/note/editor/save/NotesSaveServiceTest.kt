package renlabex.data.service.note.editor.save

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.data.api.entity.Category
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexRow
import renlabex.data.session.EducationSession
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner

/** The note save service of a logged-in session: a save writes the pending row, and its upload is the server call. */
@RunWith(AppTestRunner::class)
class NotesSaveServiceTest {

    /** An editor note for [child] as the editor leaves it: dirty, not yet on the server. */
    private fun editorNote(session: EducationSession, content: String, child: String): EvmeMexDescriptor {
        val row = EvmeMexRow.generateNew("101", "301", child, null)
            .copy(content = content, category = Category("401", "#2A9D8F", "Wellbeing"), is_dirty = true)
        session.database.evmeMexQueries.insert(row)
        return EvmeMexDescriptor(row.id, null)
    }

    @Before fun clearRequests() = AppDriver.server.clearRequests()

    @Test
    fun aSavedNoteIsUploadedAsTheServerCallAndAFailedUploadKeepsItsRow() {
        AppDriver.login(AppDriver.start())
        val session = AppDriver.session()

        // A saved note: its pending row is uploaded as the create call, then the editor row is done with.
        val note = editorNote(session, "Mia painted a rainbow.", "201")
        session.notesSaveService.save(note)
        val created = AppDriver.settle { AppDriver.server.requests("POST", "/?notes").firstOrNull() }
        assertNotNull("the upload creates the note on the server", created)
        val body = created!!.json().getAsJsonObject("note")
        assertEquals(listOf("201", "401", "Mia painted a rainbow."), listOf("child_id", "category_id", "content").map { body.get(it).asString })
        assertNotNull(AppDriver.settle { session.database.evmeMexQueries.findContentById(note.id).executeAsOneOrNull() == null })
        assertEquals("Mia painted a rainbow.", AppDriver.server.store().list("notes").last().get("content").asString)

        // A note the server refuses (blank content, 422): the row stays, marked Error, for a retry.
        AppDriver.server.clearRequests()
        val refused = editorNote(session, " ", "202")
        session.notesSaveService.save(refused)
        assertNotNull(AppDriver.settle { AppDriver.server.requests("POST", "/?notes").firstOrNull() })
        assertEquals(NoteSaveStatus.Error,
            AppDriver.settle { session.database.evmeMexSaveQueries.status(refused.id).executeAsOneOrNull()?.takeIf { it == NoteSaveStatus.Error } })
        assertNotNull("the editor note stays for a retry", session.database.evmeMexQueries.findContentById(refused.id).executeAsOneOrNull())
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
