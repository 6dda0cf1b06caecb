/*
 * Holds one track's six string fields and turns them into a JSON object with the same keys JS
 * uses, so the shape JS sends in is the shape it gets back in song lists and current-track
 * reports.
 */
package org.cocos2dx.javascript.audioplayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One track, as JS sends it in event 6 and gets it back in events 4, 8 and 15.
 */
public class Audio {

    private String data;
    private String title;
    private String album;
    private String artist;
    private String id;
    private String thumbnail;

    /**
     * The arguments go data, title, album, artist, id, thumbnail, which is not the key order
     * toJson writes; LoadListSong passes cursor columns 1, 2, 3, 4, 0 to fit this order.
     */
    public Audio(String data, String title, String album, String artist, String id, String thumbnail) {
        this.data = data;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.id = id;
        this.thumbnail = thumbnail;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * The keys are the ones JS sends in event 6.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A null field leaves its key out of the object, since org.json's put removes a key when
        // given a null value.
        try {
            object.put("id", id);
            object.put("data", data);
            object.put("title", title);
            object.put("album", album);
            object.put("artist", artist);
            object.put("thumbnail", thumbnail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
