package app.analytics2

/** A user event posted to MapEventDispatcher's user channel. */
class UserLocationEvent
