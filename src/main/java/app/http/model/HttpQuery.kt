/*
 * Query parameter pair compared on both fields with exact, case-sensitive String equality; its
 * text form starts with Query rather than the class name.
 */
package app.http.model

class HttpQuery(
    val name: String,
    val value: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpQuery) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Mixing with 31 keeps pairs such as a=b and b=a from sharing a hash.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Query(name=$name, value=$value)"
    }
}
