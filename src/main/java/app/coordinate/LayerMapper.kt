package app.coordinate

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto

/**
 * Маппинг между coordinator DTO и локальной моделью слоя.
 */

fun CoordinatorLayerDto.toLayer(): Layer = Layer(
    title       = this.name,
    description = this.description,
    type        = "PUBLIC",
)
