/*
 * Checks that HttpHeader and HttpQuery behave as values, equal only on exact name and value, and
 * that HttpResponse counts only 2xx statuses as successful.
 */
package app.http.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class HttpModelsTest {
    @Test
    fun `headers and queries are equal only on exact name and value`() {
        assertEquals(HttpHeader("Accept", "json"), HttpHeader("Accept", "json"))
        assertEquals(HttpHeader("Accept", "json").hashCode(), HttpHeader("Accept", "json").hashCode())
        // Names differing only in letter case are not equal, so comparison is case-sensitive.
        assertNotEquals(HttpHeader("Accept", "json"), HttpHeader("accept", "json"))
        assertEquals(HttpQuery("page", "1"), HttpQuery("page", "1"))
        assertNotEquals(HttpQuery("page", "1"), HttpQuery("page", "2"))
    }

    @Test
    fun `only 2xx responses are successful`() {
        // The boundaries pin the range: 199 and 300 fail, 200 and 299 pass, so success is exactly
        // 200..299.
        val successful = listOf(199, 200, 299, 300, 404).map { HttpResponse(it, arrayListOf(), byteArrayOf()).isSuccessful }
        assertEquals(listOf(false, true, true, false, false), successful)
    }
}
