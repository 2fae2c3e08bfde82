package capture.model

import kotlinx.serialization.Serializable

/**
 * The bootstrap part of the hosted module's JS configuration; it carries no fields of its own.
 */
@Serializable
data object CaptureSDKBootstrap
