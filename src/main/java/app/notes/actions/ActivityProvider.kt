package app.notes.actions

import com.example.notes.ui.MainActivity

// Supplies one of three activity-provided values, chosen by kind.
fun MainActivity.activityProvider(kind: Int): () -> Any = {
    when (kind) {
        // Every kind other than 0 and 1 returns the last value.
        0 -> defaultViewModelProviderFactory
        1 -> viewModelStore
        else -> defaultViewModelCreationExtras
    }
}
