package errors

/**
 * Thrown where a flow meets a state that none of its branches handles.
 */
class UnknownStateException : IllegalStateException()
