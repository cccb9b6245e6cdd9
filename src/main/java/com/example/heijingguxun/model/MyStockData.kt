package com.example.heijingguxun.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MyStockData(

    //自增长主键
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name:String? = null,
    var current:String? = null,
    var close:String? = null,     //昨收
    var upDown: String? = null,   //涨跌幅
    var high:String? = null,
    var low: String? = null,
    var total_amount: String? = null,   //今日总手

) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The id goes through
     * readValue and a safe cast, so a null id stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(current)
        parcel.writeString(close)
        parcel.writeString(upDown)
        parcel.writeString(high)
        parcel.writeString(low)
        parcel.writeString(total_amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyStockData> {
        override fun createFromParcel(parcel: Parcel): MyStockData {
            return MyStockData(parcel)
        }

        override fun newArray(size: Int): Array<MyStockData?> {
            return arrayOfNulls(size)
        }
    }
}
