package com.fendavel.braziusproductions.nhlpredictor

/**
 * Division names and the row checks for ListAdapter's fixed positions.
 */
object Util {
    const val metropolitan = "Metropolitan"
    const val atlantic = "Atlantic"
    const val central = "Central"
    const val pacific = "Pacific"

    private val headers = setOf(0, 1, 10, 19, 20, 28)

    fun isHeader(position: Int) = position in headers

    /** Rows 0 to 18 belong to the Eastern Conference. */
    fun isEast(position: Int) = position in 0..18
}
