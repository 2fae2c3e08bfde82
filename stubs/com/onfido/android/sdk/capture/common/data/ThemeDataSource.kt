// Stand-in for the SDK's theme data source: dark mode follows the night bits of the UI mode.
package com.onfido.android.sdk.capture.common.data

import android.content.res.Configuration

class ThemeDataSource(private val uiMode: Int) {
    fun isDarkModeEnabled(): Boolean =
        uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
