package app.flow

import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import ui.CaptureUiEvent.CaptureEventType

/**
 * Returns the AvcHostResult carried by a MotionCaptured event, whether success or error.
 */
private object MotionResultGetter : (CaptureEventType.MotionCaptured) -> AvcHostResult {
    override fun invoke(event: CaptureEventType.MotionCaptured): AvcHostResult =
        event.avcHostResult
}
