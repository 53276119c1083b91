/*
 * Two fixed coefficient sets implement CoefficientSource as singleton objects of a sealed class,
 * so callers can pick one by type. Set B keeps delta through eta at zero, while set A fills them
 * in.
 */
package app.geo.projection

sealed class Coefficients : CoefficientSource {

    object CoefficientSetB : Coefficients() {
        override val alpha = 24.322
        override val beta = -121.372
        override val gamma = -75.847
        override val delta = 0.0
        override val epsilon = 0.0
        override val zeta = 0.0
        override val eta = 0.0
    }

    object CoefficientSetA : Coefficients() {
        override val alpha = 23.92
        override val beta = -141.27
        override val gamma = -80.9
        override val delta = 0.0
        override val epsilon = -0.35
        override val zeta = -0.82
        override val eta = -1.2e-7
    }
}
