package app.session

/**
 * Headers that every request of a session carries besides its token, e.g. a client or tenant
 * header the server expects.
 */
class SessionConfig(val headers: Map<String, String> = emptyMap())
