package events

import callback.ViewCallback

/**
 * Базовый класс задачи с двумя целочисленными параметрами; наследники реализуют [bind].
 */
abstract class Task(@JvmField val priority: Int, @JvmField val order: Int) {

    abstract fun bind(callback: ViewCallback)
}
