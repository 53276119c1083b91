package themes

import com.gardavio.artos.milchat.R

/** The themes that MarkerSymbolFactory loads a tinted marker's drawable with, one per marker tint. */
object MarkerIcons {
    val firstTintTheme = R.style.MarkerIconsFirstTint
    val secondTintTheme = R.style.MarkerIconsSecondTint
    val thirdTintTheme = R.style.MarkerIconsThirdTint
    val fourthTintTheme = R.style.MarkerIconsFourthTint
    val fifthTintTheme = R.style.MarkerIconsFifthTint
    val sixthTintTheme = R.style.MarkerIconsSixthTint
    val seventhTintTheme = R.style.MarkerIconsSeventhTint
}
