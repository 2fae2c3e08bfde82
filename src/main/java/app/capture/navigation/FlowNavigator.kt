/*
 * Shared navigation moves: pushing the loading or review screen, and unwinding the back stack down
 * to its bottom entry.
 */
package app.capture.navigation

import app.flow.LoadingScreen
import app.flow.ReviewScreen
import com.onfido.android.sdk.capture.internal.navigation.Navigator

/**
 * Navigation steps that the capture flows share.
 */
object FlowNavigator {
    fun showLoadingOverlay(navigator: Navigator) = navigator.navigateTo(LoadingScreen)

    fun finishCapturingFlow(navigator: Navigator) = navigator.backToWorkflowRoot()
}

/**
 * Leaves every screen above the bottom one, where the workflow runs its tasks.
 */
fun Navigator.backToWorkflowRoot() {
    // Leaves exactly one entry. With an empty or one-entry stack, the loop does nothing.
    while (backStack.size > 1) {
        exitCurrentScreen()
    }
}

fun Navigator.coverReviewScreen() = navigateTo(ReviewScreen)
