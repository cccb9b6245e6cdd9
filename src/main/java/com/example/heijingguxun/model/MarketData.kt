package com.example.heijingguxun.model

import java.io.Serializable

/** One market's quote from the market server (quota/market/single); upDropSpeed is in percent. */
data class MarketData(
    var code: String? = null,
    var exchangeCode: String? = null,
    var name: String? = null,
    var lastPrice: Double = 0.0,
    var upDropPrice: Double = 0.0,
    var upDropSpeed: Double = 0.0,
    var highestPrice: Double = 0.0,
    var lowestPrice: Double = 0.0,
    var openPrice: Double = 0.0,
    var preSetPrice: Double = 0.0,
    var volume: Long = 0
) : Serializable
