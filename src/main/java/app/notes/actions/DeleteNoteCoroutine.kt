/*
 * Deletes the stored note with this id through the view model with a finishing callback; if no
 * note exists, it closes the editor at once.
 */
package app.notes.actions

import com.example.notes.data.AppDatabase
import com.example.notes.ui.EditNoteActivity

suspend fun deleteNoteCoroutine(activity: EditNoteActivity, noteId: Long) {
    val db = AppDatabase.get(activity)
    val note = db.noteDao().getById(noteId)
    if (note != null) {
    activity.viewModel.delete(note, HostCallback(activity, 1))
} else {
    activity.finish()
}
}
