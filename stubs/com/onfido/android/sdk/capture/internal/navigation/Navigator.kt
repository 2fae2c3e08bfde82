// Stand-in for the SDK's screen navigator: a real back stack of navigation keys, top last.
package com.onfido.android.sdk.capture.internal.navigation

interface Screen

class Navigator {
    private val stack = ArrayList<Screen>()

    val backStack: List<Screen>
        get() = stack.toList()

    fun navigateTo(screen: Screen) {
        stack.add(screen)
    }

    fun exitCurrentScreen() {
        stack.removeLastOrNull()
    }
}
