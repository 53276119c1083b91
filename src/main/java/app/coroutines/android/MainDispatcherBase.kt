/*
 * Sealed base type for main-thread dispatchers, such as the one HandlerFactory exposes.
 */
package app.coroutines.android

import wb.G0_2
import wb.X_2

sealed class MainDispatcherBase : G0_2(), X_2
