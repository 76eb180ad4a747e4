/*
 * Deletes all notes through the view model's repository, then invokes onDone.
 */
package app.notes

import app.notes.actions.HostCallback

class DeleteAllNotesAction(
    private val viewModel: NoteViewModel,
    private val onDone: HostCallback
) {
    suspend operator fun invoke() {
        viewModel.repository.deleteAll()
        onDone()
    }
}
