package app.map.ruler

/** The ruler's action buttons on the map's mode button. */
enum class RulerButton {
    ADD,
    REMOVE,
    CHART,
    SAVE,
    SECTOR_ANGLE,
}
