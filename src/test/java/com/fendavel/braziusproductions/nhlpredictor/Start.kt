package com.fendavel.braziusproductions.nhlpredictor

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start here, with Robolectric as its host: `mvn -q test -Dtest=Start -Dtaps="A,B"`
 * opens MainActivity, taps the named teams in order, then prints every row and, if the taps
 * opened it, the playoff screen. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class Start {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        for (name in System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val position = (0 until 37).firstOrNull { row(it).findViewById<TextView>(R.id.tv_name)?.text == name }
            if (position == null) println("no team named $name") else row(position).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        for (position in 0 until 37) {
            val view = row(position)
            val name = view.findViewById<TextView>(R.id.tv_name)
            val place = view.findViewById<TextView>(R.id.tv_place)
            when {
                name == null -> println("== " + (view as TextView).text)
                place.visibility == View.VISIBLE -> println("   ${name.text}  ${place.text}")
                else -> println("   ${name.text}")
            }
        }
        val playoffs = shadowOf(activity).nextStartedActivity ?: return
        val screen = Robolectric.buildActivity(PlayoffActivity::class.java, playoffs).setup().get()
        println("\nPlayoffs\n== Eastern Conference\n" + screen.findViewById<TextView>(R.id.tv_east).text)
        println("== Western Conference\n" + screen.findViewById<TextView>(R.id.tv_west).text)
    }
}
