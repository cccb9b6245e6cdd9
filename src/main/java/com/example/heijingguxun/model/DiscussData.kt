/*
 * Describes a forum post that Room stores in the DiscussData table and that can travel in a Parcel
 * between Android components. The constructor copies its six arguments into the mutable properties
 * that Room reads and writes. The Parcel constructor reads fields back in exactly the order
 * writeToParcel writes them: id, phone, avatar, nick, time, content.
 */
package com.example.heijingguxun.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A forum post. The constructor keeps the parameter names its callers pass; phone is the author's.
 */
@Entity
class DiscussData(id_: Int?, title: String, imgUrl: String, name: String, date: String, detail: String) : Parcelable {
    @PrimaryKey(autoGenerate = true)
    var id = id_
    var phone = title
    var avatar = imgUrl
    var nick = name
    var time = date
    var content = detail

    /**
     * A null id survives through readValue, and a missing string becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(phone)
        parcel.writeString(avatar)
        parcel.writeString(nick)
        parcel.writeString(time)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscussData> {
        override fun createFromParcel(parcel: Parcel): DiscussData = DiscussData(parcel)

        override fun newArray(size: Int): Array<DiscussData?> = arrayOfNulls(size)
    }
}
