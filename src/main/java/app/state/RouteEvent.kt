/*
 * One-off route events: saved, stopped or paused.
 */
package app.state

enum class RouteEvent {
    ROUTE_SAVED, ROUTE_STOPPED, ROUTE_PAUSED
}
