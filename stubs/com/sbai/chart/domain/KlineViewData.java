// Stand-in for the chart library's k-line bar (com.sbai.chart, not served by any registry):
// one candle of the k-line chart, as the market server's JSON gives it.
package com.sbai.chart.domain;

public class KlineViewData implements Comparable<KlineViewData> {
    private double openPrice;
    private double maxPrice;
    private double minPrice;
    private double closePrice;
    private long nowVolume;
    /** Start of the bar, milliseconds since the epoch. */
    private long timeStamp;
    /** The same instant as text, "yyyy-MM-dd HH:mm:ss". */
    private String time;

    public double getOpenPrice() { return openPrice; }
    public double getMaxPrice() { return maxPrice; }
    public double getMinPrice() { return minPrice; }
    public double getClosePrice() { return closePrice; }
    public long getNowVolume() { return nowVolume; }
    public long getTimeStamp() { return timeStamp; }
    public String getTime() { return time; }

    @Override
    public int compareTo(KlineViewData other) {
        return Long.compare(timeStamp, other.timeStamp);
    }
}
