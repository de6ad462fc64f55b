package com.obderix.paint;

import java.util.ArrayList;

/**
 * Sticky EventBus event that hands the photo album's pictures to the picture viewer:
 * the image URLs, their descriptions in step with them, and the position tapped.
 */
public class FirstEvent {

    private ArrayList<String> urls;
    private ArrayList<String> contents;
    private int position;

    public FirstEvent(ArrayList<String> urls, ArrayList<String> contents, int position) {
        this.urls = urls;
        this.contents = contents;
        this.position = position;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public ArrayList<String> getContents() {
        return contents;
    }

    public int getPosition() {
        return position;
    }
}
