package upload

/**
 * How often collected data is uploaded, as the length of one step.
 */
data class UploadFrequency(val baseStepMs: Long)
