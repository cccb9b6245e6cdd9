// Stand-in for the chart library's trend point (com.sbai.chart, not served by any registry):
// one price point of the intraday trend, as the market server's JSON gives it.
package com.sbai.chart.domain;

public class TrendData implements Comparable<TrendData> {
    /** "yyyy-MM-dd HH:mm:ss", so text order is time order. */
    private String time;
    private double lastPrice;
    private long volume;

    public String getTime() { return time; }
    public double getLastPrice() { return lastPrice; }
    public long getVolume() { return volume; }

    @Override
    public int compareTo(TrendData other) {
        return time.compareTo(other.time);
    }
}
