/*
 * Deletes one note through the view model's repository, then runs onDone afterwards.
 */
package app.notes

import com.example.notes.data.Note

class DeleteNoteAction(
    private val viewModel: NoteViewModel,
    private val note: Note,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.repository.delete(note)
        onDone()
    }
}
