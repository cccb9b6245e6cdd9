package com.example.heijingguxun.model;

/**
 * One hot-money seat: its name, a picture URL and an introduction.
 */
public class HotMoneyData {
    private final String name;
    private final String pic;
    private final String intro;

    public HotMoneyData(String name, String pic, String intro) {
        this.name = name;
        this.pic = pic;
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getIntro() {
        return intro;
    }
}
