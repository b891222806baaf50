package com.fendavel.braziusproductions.nhlpredictor

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of ListAdapter's list. A blank Team() is a header row; place 0 means no place yet and
 * isOut "x" marks an eliminated team.
 */
class Team(
    var name: String = "",
    var logo: Int = 0,
    var abbreviation: String = "",
    var division: String = "",
    var place: Int = 0,
    var isOut: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
        parcel.readString()!!, parcel.readInt(), parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(logo)
        dest.writeString(abbreviation)
        dest.writeString(division)
        dest.writeInt(place)
        dest.writeString(isOut)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel) = Team(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Team>(size)
    }
}
