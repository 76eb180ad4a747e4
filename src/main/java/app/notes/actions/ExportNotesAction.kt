/*
 * Exports the notes to a zip file and offers it for sharing. All notes are read once on the IO
 * dispatcher and then written to the zip file. A snackbar shows the file's path, and its Share
 * action opens a chooser for a send intent. The intent carries a content URI from the app's file
 * provider and grants the receiving app read access.
 */
package app.notes.actions

import android.content.Intent
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.example.notes.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MainActivity.exportNotesAction(zipFile: File) {
    // The notes are read in full before writing starts, so the zip holds that single snapshot.
    val notes = withContext(Dispatchers.IO) {
        viewModel.repository.getAllOnce()
    }

    withContext(Dispatchers.IO) {
        exportNotes(zipFile, notes)
    }

    // The authority is built from the package name, so it has to match the provider's declared
    // authority or getUriForFile fails.
    val authority = "${applicationContext.packageName}.fileprovider"
    // getUriForFile picks the most specific configured root that contains the file and keeps "/"
    // unescaped, so subdirectories stay path segments in the URI.
    val fileUri = FileProvider.getUriForFile(this, authority, zipFile)

    val share = Intent(Intent.ACTION_SEND).apply {
        type = "application/zip"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        // The receiver gets no file access, so without this grant it could not open the URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    val snackbar = Snackbar.make(
        binding.recyclerView,
        "Exported to ${zipFile.absolutePath}",
        Snackbar.LENGTH_LONG,
    )
    snackbar.setAction("Share") {
        val chooser = Intent.createChooser(share, "Share exported notes")
        startActivity(chooser)
    }
    snackbar.show()
}
