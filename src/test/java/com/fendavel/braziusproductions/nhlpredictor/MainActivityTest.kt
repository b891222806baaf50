/*
 * Drives MainActivity under Robolectric as a user would, tapping RecyclerView rows and reading
 * each row's place slot. JUnit makes a fresh instance per test, so every test starts from an
 * untouched list. The h4000dp screen keeps all 37 rows bound for row(), and tap() idles the main
 * looper after each click so that checks see settled state.
 */
package com.fendavel.braziusproductions.nhlpredictor

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    private fun tap(vararg positions: Int) = positions.forEach {
        row(it).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the place slot shows, "-" while it is hidden. */
    private fun places(rows: IntRange) = rows.map {
        val place = row(it).findViewById<TextView>(R.id.tv_place)
        if (place.visibility == View.VISIBLE) place.text.toString() else "-"
    }

    /**
     * For example, after taps on 2, 3 and 4, rows 2..5 read 1, 2, 3 and a hidden slot, giving "1 2
     * 3 -".
     */
    private fun assertPlaces(expected: String, rows: IntRange) = assertEquals(expected, places(rows).joinToString(" "))

    /**
     * Four rows each of Metropolitan and Atlantic, so each division fills 1, 2, 3 and one wild
     * card, which is eight places and completes the East.
     */
    private val east = intArrayOf(2, 3, 4, 5, 11, 12, 13, 14)
    /**
     * Three Central rows and five Pacific rows, so Pacific takes both West wild cards.
     */
    private val west = intArrayOf(21, 22, 23, 29, 30, 31, 32, 33)

    @Test
    fun startShowsHeadersInArcadeFontAndTeamsWithoutPlaces() {
        val headers = listOf(0, 1, 10, 19, 20, 28)
        assertEquals(listOf("Eastern Conference", "Metropolitan", "Atlantic", "Western Conference", "Central", "Pacific"),
            headers.map { (row(it) as TextView).text.toString() })
        headers.forEach { assertEquals("fonts/arcade.otf", shadowOf((row(it) as TextView).typeface).fontDescription.familyName) }
        val teams = ((0..36) - headers).map { row(it) }
        // Each of the 31 team rows has a distinct name.
        assertEquals(31, teams.map { it.findViewById<TextView>(R.id.tv_name).text }.toSet().size)
        assertEquals(31, teams.map { shadowOf(it.findViewById<ImageView>(R.id.iv_logo).drawable).createdFromResId }.toSet().size)
        assertEquals(R.drawable.washington, shadowOf(row(2).findViewById<ImageView>(R.id.iv_logo).drawable).createdFromResId)
        assertTrue(teams.none { it.findViewById<TextView>(R.id.tv_place).visibility == View.VISIBLE })
    }

    @Test
    fun divisionPlacesAreGivenAndTakenBackClosingTheGap() {
        tap(2, 3, 4)
        assertPlaces("1 2 3 -", 2..5)
        tap(3)
        // Taking back place 2 moves the row that had 3 up to 2.
        assertPlaces("1 - 2 -", 2..5)
        tap(5)
        assertPlaces("1 - 2 3", 2..5)
        assertPlaces("- - - - - - -", 11..17)
    }

    @Test
    fun secondWildCardEliminatesItsDivisionUntilTakenBack() {
        tap(2, 3, 4, 5, 6)
        // The fourth and fifth taps take both wild cards, which marks the rest of Metropolitan x
        // while Atlantic stays open.
        assertPlaces("1 2 3 WC WC x x x", 2..9)
        assertPlaces("- - - - - - - -", 11..18)
        tap(7)
        assertPlaces("1 2 3 WC WC x x x", 2..9)
        tap(6)
        assertPlaces("1 2 3 WC - - - -", 2..9)
        // Taking back the wild card clears the x marks, so row 7 takes it and row 6 falls out
        // again.
        tap(7)
        assertPlaces("1 2 3 WC x WC x x", 2..9)
    }

    @Test
    fun eighthPlaceCompletesConferenceAndAnyTakeBackReopensIt() {
        tap(*east)
        // Eight places complete the conference, and every unplaced East row shows x.
        assertPlaces("1 2 3 WC x x x x", 2..9)
        assertPlaces("1 2 3 WC x x x x", 11..18)
        assertPlaces("- - - - - - -", 21..27)
        tap(2)
        // Removing Metropolitan's first place shifts the rest up, so its wild card becomes 3, and
        // the x marks clear in both divisions.
        assertPlaces("- 1 2 3 - - - -", 2..9)
        assertPlaces("1 2 3 WC - - - -", 11..18)
        tap(15)
        // Row 15 then takes the second wild card, eliminating the rest of Atlantic.
        assertPlaces("1 2 3 WC WC x x x", 11..18)
    }

    @Test
    fun takeBackReopensOnlyDivisionsThatCanStillBePlaced() {
        // Metropolitan holds both wild cards: taking back an Atlantic place leaves it out.
        tap(2, 3, 4, 5, 6, 11, 12, 13)
        tap(11)
        // Metropolitan still holds both wild cards and stays eliminated, while Atlantic closes its
        // gap.
        assertPlaces("1 2 3 WC WC x x x", 2..9)
        assertPlaces("- 1 2 - - - - -", 11..18)
        // Pacific holds both: taking back any of its places frees a wild card for Central too.
        tap(21, 22, 23, 29, 30, 31, 32, 33)
        assertPlaces("1 2 3 x x x x", 21..27)
        tap(29)
        assertPlaces("1 2 3 - - - -", 21..27)
        // Pacific shifts up and keeps one wild card, which leaves the other open to Central.
        assertPlaces("- 1 2 3 WC - - -", 29..36)
    }

    @Test
    fun wildCardCounterCountsOnlyHeldWildCards() {
        // Taking back an Atlantic place with no wild card keeps the Metropolitan one counted.
        tap(2, 3, 4, 5, 11, 11, 6)
        // Row 11 was placed and then taken back, so Atlantic never held a wild card and row 6 gets
        // the second one.
        assertPlaces("1 2 3 WC WC x x x", 2..9)
        tap(7)
        assertPlaces("1 2 3 WC WC x x x", 2..9)
    }

    @Test
    fun bothConferencesCompleteOpenPlayoffsWithTheWholeList() {
        tap(*east)
        assertNull(shadowOf(activity).nextStartedActivity)
        tap(*west)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayoffActivity::class.java.name, intent.component!!.className)
        // All 37 rows travel, headers included, because PlayoffActivity reads fixed indices.
        assertEquals(37, intent.getParcelableArrayListExtra<Team>("data")!!.size)
        val playoffs = Robolectric.buildActivity(PlayoffActivity::class.java, intent).setup().get()
        // Lines follow list order, and places 4 and 5 print as WC.
        assertEquals("1  Washington Capitals\n2  Pittsburgh Penguins\n3  Columbus Blue Jackets\nWC  NY Islanders\n" +
            "1  Tampa Bay Lightning\n2  Toronto Maple Leafs\n3  Detroit Red Wings\nWC  Boston Bruins",
            playoffs.findViewById<TextView>(R.id.tv_east).text.toString())
        assertEquals("1  Winnipeg Jets\n2  Nashville Predators\n3  Dallas Stars\n1  Calgary Flames\n" +
            "2  Vegas Golden Knights\n3  San Jose Sharks\nWC  Anaheim Ducks\nWC  Vancouver Canucks",
            playoffs.findViewById<TextView>(R.id.tv_west).text.toString())
    }
}
