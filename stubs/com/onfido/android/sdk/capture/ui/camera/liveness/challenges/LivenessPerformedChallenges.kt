// Stand-in for the SDK's record of the liveness challenges a user performed.
package com.onfido.android.sdk.capture.ui.camera.liveness.challenges

data class LivenessPerformedChallenges(val challenges: List<String>)
