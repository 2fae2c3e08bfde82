package tracking

/**
 * Tracks the user's journey through the capture flows.
 */
class JourneyTracker
