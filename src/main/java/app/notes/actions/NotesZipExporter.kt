/*
 * Writes each note as its own text entry in a zip file at outputFile, replacing any existing file.
 * Each entry holds the title, a separator, the content and the formatted update time.
 */
package app.notes.actions

import com.example.notes.data.Note
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun exportNotes(outputFile: File, notes: List<Note>) {
    ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFile))).use { zos ->
        val df = DateFormat.getDateTimeInstance()
        notes.forEach { note ->
            val safeTitle = if (note.title.isBlank()) "note-${note.id}" else note.title.replace(Regex("[^a-zA-Z0-9-_ ]"), "_")
            // Appending the id keeps entry names distinct. A title of "a/b" with id 7 gives
            // "a_b-7.txt", and a blank title gives "note-7-7.txt".
            val entryName = "$safeTitle-${note.id}.txt"
            zos.putNextEntry(ZipEntry(entryName))
            val text = buildString {
                appendLine(if (note.title.isBlank()) "(No title)" else note.title)
                appendLine("----------------------------------------")
                appendLine(note.content)
                appendLine()
                append("Updated: ${df.format(Date(note.updatedAt))}")
            }
            // toByteArray encodes the text as UTF-8.
            zos.write(text.toByteArray())
            zos.closeEntry()
        }
    }
}
