package com.fendavel.braziusproductions.nhlpredictor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The jobs of the list, run as a user runs them: taps on the rows of MainActivity's RecyclerView.
 * Rows: 0 East, 1 Metropolitan, 2-9, 10 Atlantic, 11-18, 19 West, 20 Central, 21-27, 28 Pacific, 29-36.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class MainActivityTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun startShowsHeadersInArcadeFontAndTeamsWithoutPlaces() {
        val headers = listOf(0, 1, 10, 19, 20, 28)
        assertEquals(listOf("Eastern Conference", "Metropolitan", "Atlantic", "Western Conference", "Central", "Pacific"),
            headers.map { (row(it) as TextView).text.toString() })
        headers.forEach { assertEquals("fonts/arcade.otf", shadowOf((row(it) as TextView).typeface).fontDescription.familyName) }
        val teams = ((0..36) - headers).map { row(it) }
        assertEquals(31, teams.map { it.findViewById<TextView>(R.id.tv_name).text }.toSet().size)
        assertEquals(31, teams.map { shadowOf(it.findViewById<ImageView>(R.id.iv_logo).drawable).createdFromResId }.toSet().size)
        assertEquals(R.drawable.washington, shadowOf(row(2).findViewById<ImageView>(R.id.iv_logo).drawable).createdFromResId)
        assertTrue(teams.none { it.findViewById<TextView>(R.id.tv_place).visibility == View.VISIBLE })
    }
}
