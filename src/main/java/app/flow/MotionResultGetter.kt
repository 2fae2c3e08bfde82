package app.flow

import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Returns the AvcHostResult carried by an AvcHostResultEvent, whether success or error.
 */
private object MotionResultGetter : (CaptureEventType.AvcHostResultEvent) -> AvcHostResult {
    override fun invoke(event: CaptureEventType.AvcHostResultEvent): AvcHostResult =
        event.avcHostResult
}
