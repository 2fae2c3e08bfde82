/*
 * Name and value pair compared field by field with exact String equality, so header names
 * differing only in letter case are unequal.
 */
package app.http.model

class HttpHeader(
    val name: String,
    val value: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeader) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 times the name hash plus the value hash, so swapping name and value changes
        // it.
        var result = name.hashCode()
        result = 31 * result + (value.hashCode())
        return result
    }

    override fun toString(): String {
        return "Header(name=$name, value=$value)"
    }
}
