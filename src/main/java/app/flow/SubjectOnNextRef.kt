/*
 * Pushes each UiState into the given BehaviorSubject, which replays the latest state to new
 * subscribers.
 */
package app.flow

import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.UiState

private class SubjectOnNextRef(
    private val subject: BehaviorSubject<UiState>
) : (UiState) -> Unit {
    override fun invoke(s: UiState) {
        subject.onNext(s)
    }
}
