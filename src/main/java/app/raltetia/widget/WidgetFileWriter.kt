package app.raltetia.widget

import android.content.Context

import java.io.FileOutputStream
import java.io.InputStream

internal class WidgetFileWriter(
    private val context: Context
) {

    /**
     * - Saves the provided stream to a file with the given name in the widget directory.
     * - Creates a file if it doesn't exists.
     * - Overwrites the file if it exists.
     *
     * @param name The file name
     * @param input The data to be written.
     * @return `true` if the file was written successfully, `false` otherwise.
     */
    fun saveFile(
        name: String,
        input: InputStream
    ): Boolean {
        // If the file cannot be opened, this returns false before `input` is read or closed.
        val writeStream: FileOutputStream = try {
            FileOutputStream(context.getWidgetFile(name))
        } catch (e: Exception) {
            return false
        }

        return try {
            // `use` closes both streams even when the copy throws. A failed copy can leave a
            // partly written file and still returns false.
            writeStream.use { os -> input.use { it.copyTo(os, 1024) } }
            true
        } catch (e: Exception) {
            false
        }
    }
}
