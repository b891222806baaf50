package com.fendavel.braziusproductions.nhlpredictor

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * Shows each conference's playoff teams, read from ListAdapter's whole list (extra "data") at its
 * fixed indices: rows 1 to 18 are the Eastern Conference, 20 to 36 the Western.
 */
class PlayoffActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playoff)
        val dataSet = intent.getParcelableArrayListExtra<Team>("data")!!
        findViewById<TextView>(R.id.tv_east).text = playoffTeams(dataSet, 1..18)
        findViewById<TextView>(R.id.tv_west).text = playoffTeams(dataSet, 20..36)
    }

    // Places 4 and 5 are the wild cards, shown as "WC" as in the list.
    private fun playoffTeams(dataSet: List<Team>, rows: IntRange) = rows.map { dataSet[it] }
        .filter { it.place != 0 }
        .joinToString("\n") { (if (it.place == 4 || it.place == 5) "WC" else it.place.toString()) + "  " + it.name }
}
