/*
 * Tests the repository and NoteViewModel directly, with no screen, on a database reset before each
 * test. Notes are saved through the repository and read back with Flow.first or a one-shot query,
 * so each check sees the table as it stands at that moment.
 */
package com.example.notes

import app.notes.NoteViewModel
import com.example.notes.data.Note
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoteDataTest {
    private lateinit var viewModel: NoteViewModel
    /**
     * A getter, because viewModel is assigned only in setUp.
     */
    private val repository get() = viewModel.repository

    @Before
    fun setUp() {
        resetDatabase()
        viewModel = NoteViewModel(RuntimeEnvironment.getApplication())
    }

    @Test
    fun searchMatchesTitleOrContentNewestFirst() = runBlocking {
        repository.save(Note(title = "Lake trip", content = "tent", updatedAt = 1))
        repository.save(Note(title = "Shopping", content = "lake fish", updatedAt = 3))
        repository.save(Note(title = "Other", content = "nothing", updatedAt = 2))
        // The updatedAt values 1, 3 and 2 come back ordered 3, 2, 1, which gives Shopping, Other,
        // Lake trip.
        assertEquals(listOf("Shopping", "Other", "Lake trip"), repository.notes.first().map { it.title })
        // "lake" matches the title "Lake trip" and the content "lake fish", so matching ignores
        // case and covers both columns.
        assertEquals(listOf("Shopping", "Lake trip"), repository.search("lake").first().map { it.title })
        assertEquals(listOf("Other"), repository.search("noth").first().map { it.title })
    }

    @Test
    fun saveInsertsForIdZeroAndUpdatesOtherwise() = runBlocking {
        val id = repository.save(Note(title = "a", content = "1", updatedAt = 1))
        assertNotEquals(0L, id)
        repository.save(Note(id = id, title = "b", content = "2", updatedAt = 2))
        assertEquals(listOf(Note(id, "b", "2", 2)), repository.getAllOnce())
        // A second note with id 0 inserts a new row instead of replacing the first one.
        repository.save(Note(title = "c", content = "3", updatedAt = 3))
        assertEquals(2, repository.getAllOnce().size)
    }

    @Test
    fun undoAddThenUpdateRestoresUnderANewId() = runBlocking {
        val deleted = Note(id = repository.save(Note(title = "t", content = "c", updatedAt = 1)), title = "t", content = "c", updatedAt = 1)
        repository.delete(deleted)
        // Adding the deleted note's title again through add returns a fresh id. Update then writes
        // the original content and a new time under that id.
        val id = viewModel.add(deleted.title, "")
        viewModel.update(deleted.copy(id = id, updatedAt = 5))
        assertNotEquals(deleted.id, id)
        assertEquals(listOf(Note(id, "t", "c", 5)), repository.getAllOnce())
    }
}
