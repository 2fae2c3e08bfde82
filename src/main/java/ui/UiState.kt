package ui

/**
 * The state that the flow's screen renders.
 */
class UiState
