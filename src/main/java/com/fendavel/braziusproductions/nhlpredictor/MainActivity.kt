/*
 * Sets up the launcher screen: inflates activity_main and gives its RecyclerView a vertical
 * LinearLayoutManager and a ListAdapter built on this activity.
 */
package com.fendavel.braziusproductions.nhlpredictor

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The launcher screen: the conference and division list.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The tests see PlayoffActivity started from this activity once both conferences are
        // complete.
        recyclerView.adapter = ListAdapter(this)
    }
}
