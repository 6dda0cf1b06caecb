/*
 * Queries MediaStore's external audio table for rows whose IS_MUSIC is not 0. It builds an Audio
 * for each row, using an album-art content URI made from the album id, and sends the collected
 * JSON array to JS base64-encoded under GET_LIST_SONG. The query runs through Contanst.instance's
 * ContentResolver, so the activity must exist first.
 */
package org.cocos2dx.javascript.loadsong;

import android.database.Cursor;
import android.provider.MediaStore;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Contanst;
import org.cocos2dx.javascript.audioplayer.Audio;
import org.json.JSONArray;

/**
 * Reads the music that MediaStore holds and sends it to JS as event 4.
 */
public class LoadListSong {

    public void loadLocalSongs() {
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID};
        JSONArray songs = new JSONArray();
        // The selection IS_MUSIC != ? with the argument "0" keeps only rows marked as music; no
        // sort order is given, so rows come in the provider's order.
        Cursor cursor = Contanst.instance.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, null);
        // When the cursor is null, the empty array is still sent, so JS always hears back, with
        // the base64 of "[]".
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 id, 1 data, 2 title, 3 album, 4 artist,
                // 5 album id, so an album id of 9 gives the URI ending in albumart/9.
                Audio audio = new Audio(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(0),
                        "content://media/external/audio/albumart/" + cursor.getLong(5));
                songs.put(audio.toJson());
            }
            cursor.close();
        }
        // Like event 8, the list goes base64-encoded.
        AppActivity.sendToJavascript(Contanst.GET_LIST_SONG, Contanst.encodeBase64String(songs.toString()));
    }
}
