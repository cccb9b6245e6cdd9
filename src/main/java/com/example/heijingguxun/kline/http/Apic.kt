/*
 * Builds the market server's single-quote, trend and kline requests as Api objects. Codes and the
 * kline type are URL-encoded, any null value drops its parameter, and the remaining pairs are
 * joined into a query string after Api.HOST plus the path.
 */
package com.example.heijingguxun.kline.http

import java.net.URLEncoder

/** The market server's requests. endTime arrives already URL-encoded (or null: the latest page). */
object Apic {
    fun reqSingleMarket(code: String?, exchangeCode: String?) =
        api("quota/market/single", "code" to enc(code), "exchangeCode" to enc(exchangeCode))

    fun reqTrendData(code: String, exchangeCode: String, endTime: String?) =
        api("quota/market/trend", "code" to enc(code), "exchangeCode" to enc(exchangeCode), "endTime" to endTime)

    fun reqKlineMarket(code: String, exchangeCode: String, klineType: String, endTime: String?) =
        api("quota/market/kline", "code" to enc(code), "exchangeCode" to enc(exchangeCode),
            "type" to enc(klineType), "endTime" to endTime)

    private fun enc(s: String?) = s?.let { URLEncoder.encode(it, "UTF-8") }

    /**
     * Example: reqTrendData("600000", "SH", null) gives HOST +
     * "quota/market/trend?code=600000&exchangeCode=SH". If every value is null, only a bare "?"
     * follows the path.
     */
    private fun api(path: String, vararg params: Pair<String, String?>) = Api(Api.HOST + path +
            params.filter { it.second != null }.joinToString("&", "?") { "${it.first}=${it.second}" })
}
