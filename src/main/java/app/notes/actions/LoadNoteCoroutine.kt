/*
 * Fills the editor's title and content fields from the stored note with this id, and leaves them
 * untouched when no note exists.
 */
package app.notes.actions

import com.example.notes.data.AppDatabase
import com.example.notes.ui.EditNoteActivity

suspend fun loadNoteCoroutine(activity: EditNoteActivity, noteId: Long) {
    val db = AppDatabase.get(activity)
    val note = db.noteDao().getById(noteId)
    if (note != null) {
    activity.binding.titleInput.setText(note.title)
    activity.binding.contentInput.setText(note.content)
}
}
