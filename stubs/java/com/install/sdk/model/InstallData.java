package com.install.sdk.model;

/** Stand-in: channel and JSON data of an install. */
public class InstallData {
    private final String channel, data;

    public InstallData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() { return channel; }

    public String getData() { return data; }

    @Override
    public String toString() { return "InstallData{" + channel + "," + data + "}"; }
}
