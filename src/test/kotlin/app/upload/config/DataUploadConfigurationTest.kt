/*
 * Checks the three intervals DataUploadConfiguration derives from its upload frequency, and that
 * equality covers both the frequency and the batch count.
 */
package app.upload.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import upload.UploadFrequency

class DataUploadConfigurationTest {
    @Test
    fun `intervals are 1, 5 and 10 steps, and equality follows frequency and batches`() {
        val configuration = DataUploadConfiguration(UploadFrequency(1000), 3)
        // Worked example: with UploadFrequency(1000), the base interval is 1000, the minimum is 5
        // × 1000 = 5000 and the maximum is 10 × 1000 = 10000.
        assertEquals(listOf(1000L, 5000L, 10000L), listOf(configuration.baseInterval, configuration.minInterval, configuration.maxInterval))
        assertEquals(configuration, DataUploadConfiguration(UploadFrequency(1000), 3))
        assertEquals(configuration.hashCode(), DataUploadConfiguration(UploadFrequency(1000), 3).hashCode())
        // Changing only the frequency, or only the batch count, breaks equality.
        assertNotEquals(configuration, DataUploadConfiguration(UploadFrequency(2000), 3))
        assertNotEquals(configuration, DataUploadConfiguration(UploadFrequency(1000), 4))
    }
}
