package app.capture.events

/**
 * What the toolbar shows for the exit flow.
 */
data class ExitState(
    val showExitButtons: Boolean = false,
    val hasExitFlow: Boolean = false,
    val isExitInDarkMode: Boolean = false
)
