/*
 * Supplies the FenmeVik button and the listeners used for measurement mode.
 */
package fenmevik

import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView

interface FenmeVikViewProvider {
    val fenmeVikButtonView: FenmeVikButtonView?

    fun getMeasurementButtonState(): FenmeVikButtonView.Listeners?
}
