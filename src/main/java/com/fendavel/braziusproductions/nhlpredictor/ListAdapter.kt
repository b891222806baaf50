/*
 * Backs a RecyclerView that lets the user pick the playoff seeding of each NHL conference by
 * tapping teams in a fixed list of four divisions with section headers. The list is built once in
 * the constructor, and row positions are hard-coded throughout: headers sit at 0, 1, 10, 19, 20
 * and 28, and the team ranges are 1..9, 11..18, 21..27 and 29..36. A tap on a team row goes
 * through changeEastPlaces or changeWestPlaces to changeDivisionPlaces. That method either gives
 * the team the next division place or takes its place back, updates the shared division,
 * conference and wild-card counters, and marks teams that can no longer qualify with "x". Once a
 * second conference gets its eighth pick, the whole list is sent to PlayoffActivity.
 */
package com.fendavel.braziusproductions.nhlpredictor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Uses the generic RecyclerView.ViewHolder type so one adapter can hand out both header and team
 * holders; every bind casts back to the concrete holder class.
 */
class ListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Insertion order in init fixes every index range used below; the finished list has 37
     * entries.
     */
    private val dataSet = ArrayList<Team>()
    /**
     * Places handed out so far in each division; the next pick in a division gets this count plus
     * one.
     */
    var metropolitanPlace = 0
    var atlanticPlace = 0
    var centralPlace = 0
    var pacificPlace = 0
    /**
     * Teams picked per conference; a count above 7 marks every unpicked team of that conference as
     * out.
     */
    var westCounter = 0
    var eastCounter = 0
    /**
     * Wild-card spots taken per conference; when this reaches 2, the unpicked teams of the
     * division that took the second one are marked out.
     */
    var westWcCounter = 0
    var eastWcCounter = 0
    /**
     * Set when a conference's picks are complete and cleared by any undo in it; the playoff screen
     * opens only when both are set.
     */
    var eastDone = false
    var westDone = false

    init {
        // Blank entries fill the header slots so list positions line up with the titles set in
        // onBindViewHolder; these two are positions 0 and 1.
        this.dataSet.add(Team())
        this.dataSet.add(Team())

        // Metropolitan teams occupy positions 2 to 9.
        this.dataSet.add(Team(name = "Washington Capitals", logo = R.drawable.washington, abbreviation = "Wsh", division = Util.metropolitan))
        this.dataSet.add(Team(name = "Pittsburgh Penguins", logo = R.drawable.penguins, abbreviation = "Pit", division = Util.metropolitan))
        this.dataSet.add(Team(name = "Columbus Blue Jackets", logo = R.drawable.columbus, abbreviation = "Cbj", division = Util.metropolitan))
        this.dataSet.add(Team(name = "NY Islanders", logo = R.drawable.ny_islanders, abbreviation = "Nyi", division = Util.metropolitan))
        this.dataSet.add(Team(name = "NY Rangers", logo = R.drawable.ny_rangers, abbreviation = "Nyr", division = Util.metropolitan))
        this.dataSet.add(Team(name = "Carolina Hurricanes", logo = R.drawable.carolina, abbreviation = "Car", division = Util.metropolitan))
        this.dataSet.add(Team(name = "New Jersey Devils", logo = R.drawable.newjersey_devils, abbreviation = "Njd", division = Util.metropolitan))
        this.dataSet.add(Team(name = "Philadelphia Flyers", logo = R.drawable.philadelphia, abbreviation = "Phi", division = Util.metropolitan))

        // Header slot at position 10.
        this.dataSet.add(Team())

        // Atlantic teams occupy positions 11 to 18.
        this.dataSet.add(Team(name = "Tampa Bay Lightning", logo = R.drawable.tampa_bay, abbreviation = "Tbl", division = Util.atlantic))
        this.dataSet.add(Team(name = "Toronto Maple Leafs", logo = R.drawable.toronto, abbreviation = "Tor", division = Util.atlantic))
        this.dataSet.add(Team(name = "Detroit Red Wings", logo = R.drawable.red_wings, abbreviation = "Det", division = Util.atlantic))
        this.dataSet.add(Team(name = "Boston Bruins", logo = R.drawable.boston, abbreviation = "Bos", division = Util.atlantic))
        this.dataSet.add(Team(name = "Buffalo Sabres", logo = R.drawable.buffalo, abbreviation = "Buf", division = Util.atlantic))
        this.dataSet.add(Team(name = "Montreal Canadiens", logo = R.drawable.montreal, abbreviation = "Mtl", division = Util.atlantic))
        this.dataSet.add(Team(name = "Florida Panthers", logo = R.drawable.florida, abbreviation = "Fla", division = Util.atlantic))
        this.dataSet.add(Team(name = "Ottawa Senators", logo = R.drawable.ottawa, abbreviation = "Ott", division = Util.atlantic))

        // Header slots at positions 19 and 20.
        this.dataSet.add(Team())
        this.dataSet.add(Team())

        // Central has seven teams, at positions 21 to 27.
        this.dataSet.add(Team(name = "Winnipeg Jets", logo = R.drawable.winnipeg, abbreviation = "Wpg", division = Util.central))
        this.dataSet.add(Team(name = "Nashville Predators", logo = R.drawable.nashville, abbreviation = "Nsh", division = Util.central))
        this.dataSet.add(Team(name = "Dallas Stars", logo = R.drawable.dallas, abbreviation = "Dal", division = Util.central))
        this.dataSet.add(Team(name = "Colorado Avalanche", logo = R.drawable.colorado, abbreviation = "Col", division = Util.central))
        this.dataSet.add(Team(name = "Minnesota Wild", logo = R.drawable.minnesota, abbreviation = "Min", division = Util.central))
        this.dataSet.add(Team(name = "Chicago Blackhawks", logo = R.drawable.chicago, abbreviation = "Chi", division = Util.central))
        this.dataSet.add(Team(name = "St.Louis Blues", logo = R.drawable.st_louis, abbreviation = "Stl", division = Util.central))

        // Header slot at position 28.
        this.dataSet.add(Team())

        // Pacific teams occupy positions 29 to 36, the last index.
        this.dataSet.add(Team(name = "Calgary Flames", logo = R.drawable.calgary, abbreviation = "Cgy", division = Util.pacific))
        this.dataSet.add(Team(name = "Vegas Golden Knights", logo = R.drawable.vegas_golden_knights, abbreviation = "Vgk", division = Util.pacific))
        this.dataSet.add(Team(name = "San Jose Sharks", logo = R.drawable.san_jose, abbreviation = "Sjs", division = Util.pacific))
        this.dataSet.add(Team(name = "Anaheim Ducks", logo = R.drawable.anaheim, abbreviation = "Ana", division = Util.pacific))
        this.dataSet.add(Team(name = "Vancouver Canucks", logo = R.drawable.vancouver, abbreviation = "Van", division = Util.pacific))
        this.dataSet.add(Team(name = "Edmonton Oilers", logo = R.drawable.edmontom, abbreviation = "Edm", division = Util.pacific))
        this.dataSet.add(Team(name = "Arizona Coyotes", logo = R.drawable.arizona, abbreviation = "Ari", division = Util.pacific))
        this.dataSet.add(Team(name = "LA Kings", logo = R.drawable.la, abbreviation = "Lak", division = Util.pacific))

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class ViewHolder(itemView: View, var name: TextView, var logo: ImageView) : RecyclerView.ViewHolder(itemView){
        val layout = itemView.findViewById<RelativeLayout>(R.id.relative_layout)
        /**
         * Shows the place, "WC" or a red "x". Its visibility also records whether the team
         * currently holds a place, which changeDivisionPlaces reads.
         */
        var place = itemView.findViewById<TextView>(R.id.tv_place)
    }

    private inner class HeaderViewHolder(headerView: View): RecyclerView.ViewHolder(headerView){
        val title: TextView = headerView.findViewById(R.id.textView)

        init {
            // Loads the font from assets each time a header holder is created, so the file must be
            // present under assets/fonts.
            title.typeface = Typeface.createFromAsset(context.assets,"fonts/arcade.otf")
        }
    }

    /**
     * Looks up the name and logo views once, so binding does not repeat findViewById.
     */
    private fun getPopulatedVH(v: View): ViewHolder {
        val name = v.findViewById<TextView>(R.id.tv_name)
        val logo = v.findViewById<ImageView>(R.id.iv_logo)
        return ViewHolder(v, name, logo)
    }


    /**
     * viewType equals the position (see getItemViewType), so the header test receives a list
     * index. Both team branches inflate the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        return if (Util.isHeader(viewType)) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.section_header, parent, false)
            HeaderViewHolder(view)
        } else if (Util.isEast(viewType)) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_conferences, parent, false)
            getPopulatedVH(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_conferences, parent, false)
            getPopulatedVH(view)
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder's position indexes dataSet directly, so the header indices below depend on
        // the order used in init.
        val pos = holder.adapterPosition
        val currentListItem = this.dataSet[pos]
        if (Util.isHeader(pos)) {
            val headerHolder = holder as HeaderViewHolder
            // Each blank header entry gets its title from its fixed index: 0 and 19 are conference
            // titles, and the rest are division names.
            when (pos) {
                0 -> headerHolder.title.text = "Eastern Conference"
                1 -> headerHolder.title.text = "Metropolitan"
                10 -> headerHolder.title.text = "Atlantic"
                19 -> headerHolder.title.text = "Western Conference"
                20 -> headerHolder.title.text = "Central"
                28 -> headerHolder.title.text = "Pacific"
            }
        } else {
            val viewHolder = holder as ViewHolder
            viewHolder.logo.setImageResource(currentListItem.logo)
            viewHolder.name.text = currentListItem.name

            // An unpicked, non-eliminated team hides the label, an eliminated team shows a red x,
            // and a picked team shows its place in black.
            if(currentListItem.place == 0 && currentListItem.isOut != "x"){
                viewHolder.place.visibility = View.INVISIBLE
            }
            if(currentListItem.isOut == "x"){
                viewHolder.place.setTextColor(Color.RED)
                viewHolder.place.text = currentListItem.isOut
                viewHolder.place.visibility = View.VISIBLE
            }else{
                viewHolder.place.setTextColor(Color.BLACK)
            }
            if(currentListItem.place != 0) {
                // Places 4 and 5 are wild-card spots, so the fourth Atlantic pick, for example,
                // shows WC rather than 4.
                if (currentListItem.place == 4 || currentListItem.place == 5) {
                    viewHolder.place.text = "WC"
                } else
                    viewHolder.place.text = currentListItem.place.toString()

                viewHolder.place.setTextColor(Color.BLACK)
            }
            // The listener captures pos and currentListItem from this bind. notifyDataSetChanged
            // in the change methods rebinds the row and replaces the listener.
            viewHolder.itemView.setOnClickListener {
                // Positions 1..18 are the Eastern conference; any other team row goes to the West
                // handler.
                if (1 <= pos && 18 >= pos) {
                    changeEastPlaces(viewHolder, pos)
                } else {
                    changeWestPlaces(viewHolder, pos)
                }

                // Flips the label after the place change. The rebind queued by that change then
                // sets the final visibility from place and isOut.
                if(viewHolder.place.visibility == View.VISIBLE && currentListItem.isOut != "x"){
                    viewHolder.place.visibility = View.INVISIBLE
                }else{
                    viewHolder.place.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Toggles the pick at pos within the division spanning from..to. A visible label means the
     * team holds a place or is out, so the first branch takes a place back. Otherwise a team that
     * is not out gets the next place. Taps on teams marked x change nothing in either branch.
     */
    fun changeDivisionPlaces(holder: ViewHolder, pos: Int, from: Int, to: Int, division: String) {
        if (holder.place.visibility == View.VISIBLE) {
            if (dataSet[pos].isOut != "x") {
                Log.e("Position",pos.toString())
                Log.e("from",from.toString())
                Log.e("Place",dataSet[pos].place.toString())
                // Taking back any place of a division that holds a wild card (more than 3 places)
                // frees one, as the teams below move up. That reopens the slot for the sibling
                // division of the same conference, so its eliminated teams come back. Metropolitan
                // pairs with Atlantic, and Central with Pacific.
                val freesWildCard = getDivisionCounter(division) > 3
                // The from value identifies the division (1, 11, 21 or 29), and each loop walks
                // the sibling division's positions.
                if (from == 1 && freesWildCard) {
                    for (i in 11..18){
                        if(dataSet[i].isOut == "x"){
                            dataSet[i].isOut = ""
                        }
                    }
                }
                if (from == 11 && freesWildCard) {
                    for (i in 1..9){
                        if(dataSet[i].isOut == "x"){
                            dataSet[i].isOut = ""
                        }
                    }
                }

                if (from == 21 && freesWildCard) {
                    for (i in 29..36){
                        if(dataSet[i].isOut == "x"){
                            dataSet[i].isOut = ""
                        }
                    }
                }
                if (from == 29 && freesWildCard) {
                    for (i in 21..27){
                        if(dataSet[i].isOut == "x"){
                            dataSet[i].isOut = ""
                        }
                    }
                }

                // Lowering the conference count and clearing its done flag keeps the playoff
                // screen closed until that conference is completed again.
                if (division == Util.metropolitan || division == Util.atlantic) {
                    eastCounter--
                    eastDone = false
                } else {
                    westCounter--
                    westDone = false
                }
                subtractDivisionCounter(division)
                // Closes the gap left by the removed place. In the example above, after taking
                // back place 3, places 4 and 5 become 3 and 4, so the division counter, now 4,
                // again equals the highest place. Unplaced rows lose their x, which brings back
                // teams eliminated in this division.
                for (i in from..to) {
                    if (dataSet[i].place > dataSet[pos].place) {
                        dataSet[i].place -= 1
                    }
                    if (dataSet[i].place == 0 ) {
                        dataSet[i].isOut = ""
                    }
                }
                dataSet[pos].isOut = ""
                // The wild-card count drops only when the division had more than three places
                // before the undo.
                if(division == Util.metropolitan || division == Util.atlantic){
                    if(freesWildCard)
                        eastWcCounter--
                }else{
                    if(freesWildCard)
                        westWcCounter--
                }
                // Cleared last because the shift loop above compares against this team's old
                // place.
                dataSet[pos].place = 0
                notifyDataSetChanged()

                Log.d("eastCounter", eastCounter.toString())
                Log.d("division", getDivisionCounter(division).toString())
            }
        } else if(dataSet[pos].isOut != "x") {
            // Adding a pick raises the conference count first. The division counter then rises
            // only if the division has fewer than six places.
            if (division == Util.metropolitan || division == Util.atlantic)
                eastCounter++
            else
                westCounter++

            if (getDivisionCounter(division) < 6) {
                addDivisionCounter(division)
                // The new place equals the new division count, so the third pick in Central gets
                // 3.
                dataSet[pos].place = getDivisionCounter(division)
                holder.place.text = getDivisionCounter(division).toString()

                // Places 4 and 5 are wild cards. For Metropolitan and Pacific the wild-card count
                // is not checked, while Atlantic and Central take one only while fewer than two
                // are taken in their conference. The second wild card marks the rest of this
                // division with x.
                if (getDivisionCounter(division) > 3) {
                    if (division == Util.metropolitan || (division == Util.atlantic && eastWcCounter < 2)) {
                        eastWcCounter++
                        holder.place.text = "WC"
                        if(eastWcCounter > 1)
                            eliminateDivisionTeams(from, to)
                    } else if (division == Util.pacific || (division == Util.central && westWcCounter < 2)) {
                        westWcCounter++
                        holder.place.text = "WC"
                        if(westWcCounter > 1)
                            eliminateDivisionTeams(from, to)
                    }
                }
            }
            // Eight picks complete a conference, so every unpicked row in 1..19 is marked x and
            // eastDone is set; the West uses range 20..36.
            if(eastCounter > 7){
                eliminateTeams(1, 19, "east")
            }
            if(westCounter > 7){
                eliminateTeams(20, 36, "west")
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Marks every row in the range without a place as out and resets its place to 0; picked teams
     * keep their places.
     */
    private fun eliminateDivisionTeams(from: Int, to: Int) {
        for (i in from..to) {
            if (dataSet[i].place < 1){
                dataSet[i].isOut = "x"
                dataSet[i].place = 0
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Applies the same marking across a whole conference, then records it as done. The conference
     * that completes the pair opens the playoff screen.
     */
    private fun eliminateTeams(from: Int, to: Int, conference: String) {
        for (i in from..to) {
            if (dataSet[i].place < 1){
                dataSet[i].isOut = "x"
                dataSet[i].place = 0
            }
        }
        if(conference == "east")
            eastDone = true
        else
            westDone = true
        if(westDone && eastDone){
            startPlayoffActivity()
        }
        notifyDataSetChanged()
    }

    /**
     * Matches the division against the Util constants; an unrecognised division changes no
     * counter.
     */
    fun addDivisionCounter(div: String) {
        if (div == Util.metropolitan)
            metropolitanPlace += 1
        else if (div == Util.atlantic)
            atlanticPlace += 1
        else if (div == Util.central)
            centralPlace += 1
        else if (div == Util.pacific)
            pacificPlace += 1
    }

    fun subtractDivisionCounter(div: String) {
        if (div == Util.metropolitan)
            metropolitanPlace -= 1
        else if (div == Util.atlantic)
            atlanticPlace -= 1
        else if (div == Util.central)
            centralPlace -= 1
        else if (div == Util.pacific)
            pacificPlace -= 1
    }

    /**
     * Returns 0 for an unrecognised division, which changeDivisionPlaces then treats as an empty
     * division.
     */
    fun getDivisionCounter(div: String): Int {
        if (div == Util.metropolitan)
            return metropolitanPlace
        if (div == Util.atlantic)
            return atlanticPlace
        if (div == Util.central)
            return centralPlace
        if (div == Util.pacific)
            return pacificPlace
        return 0
    }

    /**
     * Maps an East position to its division's range; position 10, the Atlantic header, matches
     * neither range.
     */
    fun changeEastPlaces(holder: ViewHolder, pos: Int) {
        if (1 <= pos && 9 >= pos) {
            changeDivisionPlaces(holder, pos, 1, 9, Util.metropolitan)
        } else if (11 <= pos && 18 >= pos) {
            changeDivisionPlaces(holder, pos, 11, 18, Util.atlantic)
        }
    }

    /**
     * Passes the full list, header entries included, under the key "data".
     * putParcelableArrayListExtra needs Team to be Parcelable.
     */
    fun startPlayoffActivity() {
        val intent = Intent(context,PlayoffActivity::class.java)
        intent.putParcelableArrayListExtra("data", dataSet )
        context.startActivity(intent)
    }

    /**
     * West counterpart of changeEastPlaces: 21..27 is Central and 29..36 is Pacific, with 28 as
     * the Pacific header.
     */
    fun changeWestPlaces(holder: ViewHolder, pos: Int) {
        if (21 <= pos && 27 >= pos) {
            changeDivisionPlaces(holder, pos, 21, 27, Util.central)

        } else if (29 <= pos && 36 >= pos) {
            changeDivisionPlaces(holder, pos, 29, 36, Util.pacific)

        }
    }

    /**
     * Counts the header entries too, so this is 37, since dataSet is filled only in init.
     */
    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Ids equal positions, which stay stable because no shown code adds, removes or reorders
     * entries after init.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, which lets onCreateViewHolder pick the header or team
     * layout from the index. RecyclerView pools holders by type, so no row reuses another
     * position's holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
