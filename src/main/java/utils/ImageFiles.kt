package utils

import android.content.Context
import android.os.Environment
import java.io.File

/** Files that the camera writes its photos to, in the app's own pictures folder (see file_paths.xml). */
object ImageFiles {
    fun createFile(context: Context, prefix: String): File =
        File.createTempFile("${prefix}_${System.currentTimeMillis()}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}
