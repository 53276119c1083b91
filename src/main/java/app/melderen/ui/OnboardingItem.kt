/*
 * Holds one onboarding page's two strings and its drawable resource id, with value equality over
 * all three fields. hashCode combines them as 31 * (31 * h(title) + h(info)) + drawableRes, so it
 * stays consistent with equals.
 */
package app.melderen.ui

import androidx.annotation.DrawableRes

class OnboardingItem(
    val title: String,
    val info: String,
    @DrawableRes
    val drawableRes: Int
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingItem) return false
    
        if (title != other.title) return false
        if (info != other.info) return false
        if (drawableRes != other.drawableRes) return false
    
        return true
    }
    
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + drawableRes
        return result
    }
    
    override fun toString(): String {
        return "ChartElevationOnboardItem(title=$title, info=$info, drawable=$drawableRes)"
    }

}
