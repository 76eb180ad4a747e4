/*
 * Keeps the notes screen's data: a repository over the app database and a notes list that follows
 * the search text. Setting a query swaps the source: blank text gives all notes, other text gives
 * search results, and flatMapLatest drops the previous source's collection. save and delete launch
 * in viewModelScope and call onDone after the repository call returns.
 */
package app.notes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.notes.data.AppDatabase
import com.example.notes.data.Note
import com.example.notes.data.NoteRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NoteViewModel(app: Application) : AndroidViewModel(app) {
    val repository = NoteRepository(AppDatabase.get(app).noteDao())
    private val queryState = MutableStateFlow("")
    /**
     * Starts as an empty list; upstream stays collected 5000 ms after the last subscriber leaves.
     */
    val notes = queryState
        .flatMapLatest { q -> if (q.isBlank()) repository.notes else repository.search(q) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun save(noteId: Long?, title: String, content: String, onDone: () -> Unit) {
        viewModelScope.launch {
            // A null noteId is saved as id 0.
            repository.save(
                Note(
                    id = noteId ?: 0L,
                    title = title,
                    content = content,
                    updatedAt = System.currentTimeMillis()
                )
            )
            onDone()
        }
    }

    fun setQuery(q: String) {
        queryState.value = q
    }

    fun delete(note: Note, onDone: () -> Unit) {
        viewModelScope.launch { DeleteNoteAction(this@NoteViewModel, note, onDone)() }
    }

    /** Stores a new note and returns its id. */
    suspend fun add(title: String, content: String): Long =
        repository.save(Note(title = title, content = content, updatedAt = System.currentTimeMillis()))

    /** Overwrites the row of [note]'s id with all of its fields. */
    suspend fun update(note: Note) {
        repository.save(note)
    }
}
