package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** One card of a help carousel: its picture, title and explanation. */
data class HelpCarouselItem(
    val image: Painter,
    val title: String,
    val subtitle: String,
)

/** The carousel's page dots: the shown card's, and the others'. */
val ActiveDotColor = Color(0xFF2E2E2E)

val InactiveDotColor = Color(0xFFC4C4C4)
