/*
 * Status, headers and raw body bytes; success means a status from 200 to 299 inclusive.
 */
package app.http.model

class HttpResponse(
    val statusCode: Int,
    headers: ArrayList<HttpHeader>,
    val body: ByteArray
) {
    val headers: List<HttpHeader> = headers

    val isSuccessful: Boolean
        get() = statusCode in 200..299
}
