package app.notes.actions

import D.d_2
import Z0.k_2
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.example.notes.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Loads the notes and writes the zip on the IO dispatcher, then builds the share URI on the
 * caller's context.
 */
suspend fun MainActivity.exportNotesAction(mainActivity: MainActivity, zipFile: File) {
    val notes = withContext(Dispatchers.IO) {
        viewModel.repository.getAllOnce()
    }

    withContext(Dispatchers.IO) {
        notesZipExporter(zipFile, notes)
    }

    val authority = "${applicationContext.packageName}.fileprovider"
    val fileProvider = FileProvider.getPathStrategy(mainActivity, authority)
    // The canonical path resolves ".." and symlinks, so the root match below compares real
    // locations.
    val canonicalPath = try {
        zipFile.canonicalPath
    } catch (e: IOException) {
        throw IllegalArgumentException("Failed to resolve canonical path for $zipFile")
    }
    // Pick the most specific configured root that contains the file.
    var match: Map.Entry<String, File>? = null
    for (entry in fileProvider.b.entries) {
        val rootPath = entry.value.path
        if (d_2.a(canonicalPath, rootPath)) {
            // The longest root wins. For a file under both "/data/files" and
            // "/data/files/exports", it matches "/data/files/exports".
            if (match == null || rootPath.length > match.value.path.length) {
                match = entry
            }
        }
    }
    if (match == null) {
        throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
    }

    val rootPath = match.value.path
    // Strips the root and its separator. Root "/data/files" and file "/data/files/exports/n.zip"
    // give "exports/n.zip".
    val relativePath = if (rootPath.endsWith("/")) {
        canonicalPath.substring(rootPath.length)
    } else {
        canonicalPath.substring(rootPath.length + 1)
    }
    // The second argument keeps "/" unescaped, so subdirectories stay path segments in the URI.
    val encodedPath = "${Uri.encode(match.key)}/${Uri.encode(relativePath, "/")}"
    val fileUri = Uri.Builder()
        .scheme("content")
        .authority(fileProvider.a)
        .encodedPath(encodedPath)
        .build()

    val share = Intent(Intent.ACTION_SEND).apply {
        type = "application/zip"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        // Without this grant, the receiving app cannot open the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    val snackbar = k_2.f(
        binding.recyclerView,
        "Exported to ${zipFile.absolutePath}",
        0,
    )
    snackbar.g("Share") {
        val chooser = Intent.createChooser(share, "Share exported notes")
        startActivity(chooser)
    }
    snackbar.h()
}
