/*
 * Reasons a layer fails validation, passed to LayerView.showValidationError for display.
 */
package app.tactics

enum class LayerValidationError {
    EMPTY_LAYERS,
    LAYER_BLOCKED,
    TITLE_NOT_VALID,
    RADIUS_NOT_VALID,
}
