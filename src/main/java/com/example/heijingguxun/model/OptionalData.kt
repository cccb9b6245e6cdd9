package com.example.heijingguxun.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The table name defaults to the class name, and SQLite matches it case-insensitively against
 * "optionalData" in the DAO queries.
 */
@Entity
data class OptionalData(

    //自增长主键
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name: String? = null,
    var code: String? = null,
    var price: String? = null,      //当前价 Current
    var quoteChange: String? = null, //涨跌额
    var average: String? = null,    //均价
    var high: String? = null,       //最高
    var low: String? = null,        //最低
    var num: String? = null,        //量比
    var up: String? = null,         //涨速
    var down: String? = null,       //跌速
    var sell: String? = null,       //委比
    var open: String? = null,       //开盘
    var amplitude: String? = null   //振幅
) : Serializable
