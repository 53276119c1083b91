package app.map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.util2.BitmapCache
import map.marker.MarkerObjectItem
import org.oscim.layers.marker.MarkerItem
import org.oscim.layers.marker.MarkerSymbol

/**
 * Провайдер символов и кастомных маркеров для карты.
 *
 * Отвечает за создание символов кластеров, MIL-STD маркеров и пользовательских маркеров (USER)
 * для отображения на карте.
 *
 * @param context Контекст приложения
 * @param defaultUserIconDrawable Иконка по умолчанию для пользователей
 * @param cydaZoBitmapFactory Фабрика для создания битмапов символов MIL-STD
 * @param userBitmapFactory Фабрика для создания аватаров пользователей
 * @param cydaZoMapItemsBitmapCache Кэш для готовых символов MIL-STD с аннотациями
 */


class MarkerBitmapProvider(
    context: Context,
    defaultUserIconDrawable: Drawable,
    private val cydaZoBitmapFactory: MarkerBitmapSource,
    private val userBitmapFactory: MarkerBitmapSource,
    private val cydaZoMapItemsBitmapCache: BitmapCache,

    ) {

    /**
     * A fun interface, so a lambda can be passed. A null result means no bitmap is available for
     * that marker.
     */
    fun interface MarkerBitmapSource {
        fun getBitmap(marker: MarkerItem): Bitmap?
    }


    /** Фабрика символов для маркеров MIL-STD различных размеров */
    private val cydaZoSymbols = MarkerSymbolFactory(context, 60)

    /** Рендерер подписей для маркеров MIL-STD */
    private val labelRenderer = MarkerLabelRenderer(context, cydaZoMapItemsBitmapCache)

    /** Рендерер пользовательских иконок для USER маркеров */
    private val userRenderer = UserIconRenderer(context, defaultUserIconDrawable)

    /**
     * Возвращает символ кластера в зависимости от количества меток.
     *
     * @param pointNumber количество точек в кластере
     * @return [MarkerSymbol], символ с позиционированием по центру
     */
    fun getCydaZoSymbol(pointNumber: Int): MarkerSymbol? = cydaZoSymbols.selectSymbol(pointNumber)

    /**
     * Создаёт символ на карте для MIL-STD метки.
     *
     * @param marker [MarkerItem], для которого создаётся символ
     * @return [MarkerSymbol] или null, если не удалось создать
     */
    fun createCydaZoItem(marker: MarkerItem): MarkerSymbol? {
        // Markers that are not MarkerObjectItem, and those whose bitmap is null, give null instead
        // of a symbol.
        return (marker as? MarkerObjectItem)?.let { cydaZo ->
            cydaZoBitmapFactory.getBitmap(cydaZo)?.let { src ->
                labelRenderer.createSymbolItem(
                    src, cydaZo.symbol, marker.title, marker.description
                )
            }
        }
    }

    /**
     * Создаёт пользовательский символ (аватар) для USER метки.
     *
     * @param marker [MarkerItem], для которого создаётся символ
     * @return [MarkerSymbol] с отрисованным аватаром и подписью
     */
    fun createUserItem(marker: MarkerItem): MarkerSymbol =
        userRenderer.createUserSymbol(marker.title, userBitmapFactory.getBitmap(marker))

    /**
     * The empty companion lets extensions be declared on MarkerBitmapProvider.Companion.
     */
    companion object
}
