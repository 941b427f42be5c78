package com.eldatix.clean.headlinenews.bean;

/**
 * A Baidu news channel tab: its title and the channel id the CPU feed is asked for.
 */
public class NewsChannel {
    public String name;
    public int id;

    public NewsChannel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
