/*
 * Returns the editor's view-model factory for index 0, its ViewModelStore for 1, and its default
 * creation extras for any other index.
 */
package app.notes.actions

import com.example.notes.ui.EditNoteActivity

class EditNoteStoreProvider(val activity: EditNoteActivity, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
