package api

/**
 * The API version that an endpoint belongs to.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiVersion(val version: String)
