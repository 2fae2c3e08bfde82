/*
 * Two callback-based entry points. Each delivers at most one Uri, even when picking files.
 */
package app.filechooser

import android.net.Uri

/**
 * Captures a photo or picks a file for the screen that hosts the WebView; null when nothing came
 * back.
 */
interface PickerDelegate {
    fun capture(onResult: (Uri?) -> Unit)

    fun pickFiles(acceptTypes: Array<String>, onResult: (Uri?) -> Unit)
}
