package app.geo.projection

/**
 * Datum shift from a local datum to WGS84: alpha, beta, gamma move the centre (metres), delta,
 * epsilon, zeta turn the axes (arc seconds) and eta scales (parts, not ppm).
 */
interface CoefficientSource {
    val alpha: Double
    val beta: Double
    val gamma: Double
    val delta: Double
    val epsilon: Double
    val zeta: Double
    val eta: Double
}
