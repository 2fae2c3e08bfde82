/*
 * Derives upload timing bounds from a frequency's base step and carries a per-job batch limit.
 */
package app.upload.config

import upload.UploadFrequency

class DataUploadConfiguration(
    private val frequency: UploadFrequency,
    val maxBatchesPerUploadJob: Int,
) {
    val baseInterval = frequency.baseStepMs
    /**
     * Example: a base step of 1000 gives min 5000 and max 10000, while baseInterval stays at 1000,
     * below min.
     */
    val minInterval = frequency.baseStepMs * 5
    val maxInterval = frequency.baseStepMs * 10

    /**
     * Equality uses only frequency and the batch limit; the intervals follow from frequency, so
     * they need no separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataUploadConfiguration) return false

        if (frequency != other.frequency) return false
        if (maxBatchesPerUploadJob != other.maxBatchesPerUploadJob) return false

        return true
    }

    override fun hashCode(): Int {
        var result = frequency.hashCode()
        result = 31 * result + maxBatchesPerUploadJob
        return result
    }

    override fun toString(): String {
        return "DataUploadConfiguration(frequency=$frequency, maxBatchesPerUploadJob=$maxBatchesPerUploadJob)"
    }

    companion object
}
