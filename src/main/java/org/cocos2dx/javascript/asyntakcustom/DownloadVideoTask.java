/*
 * Downloads the media at the URL held in an Audio into the app's music folder, pulls its audio
 * track out into an .mp3 named after the title, and registers that file with the system media
 * store. download checks that the target name stays inside the folder, saves the stream to a
 * temporary .mp4, hands it to AudioExtractor, deletes the temporary file, then points the Audio at
 * the local .mp3 before notifying the activity and reading its duration. IOExceptions are logged
 * inside download; other exceptions are swallowed by doInBackground.
 */
package org.cocos2dx.javascript.asyntakcustom;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.javascript.Contanst;
import org.cocos2dx.javascript.audioplayer.Audio;
import org.cocos2dx.javascript.audioplayer.AudioExtractor;

public class DownloadVideoTask extends AsyncTask<String, Integer, String> {
    Audio audio = null;

    public DownloadVideoTask(Audio audio) {
        this.audio = audio;
    }
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
           download();
        } catch (Exception e) {
        }
        // The result is always null, so onPostExecute logs "null".
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("APP JS","-=-=  output   "+result );
    }

    @Override
    protected void onCancelled() {}

    public void download() {
        Log.d(Contanst.TAG,"-=-=   download ");
        // The pattern gives two-digit year, minutes, then 12-hour hour, e.g. 14:05 in 2021 gives
        // "video210502.mp4".
        String nameVideo = "video"+ new SimpleDateFormat("yymmhh").format(new Date())+".mp4";
        String nameMp3 =  audio.getTitle()+".mp3";
        Log.d(Contanst.TAG,"-=-=   nameMp3  "+nameMp3 );
        try
        {
            Log.d(Contanst.TAG,"-=-=   download1 "+audio.getData());
            String downloadsPath = Contanst.pathMucsicApp;
            File downloadFile = new File(downloadsPath);
            // mkdir creates only the last folder and its result is ignored, so an already existing
            // folder is fine.
            downloadFile.mkdir();
            String basePath = downloadFile.getCanonicalPath() + File.separator;
            // Checked before any network work: a title such as "../x" resolves outside the folder,
            // so the IOException skips the download and is only logged.
            if (!new File(downloadFile, nameMp3).getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + nameMp3);
            }
            URL url = new URL(  audio.getData());
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            File outputFile = new File(downloadFile, nameVideo);
            FileOutputStream fos = new FileOutputStream(outputFile);

            InputStream is = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            while ((len1 = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
            fos.close();
            is.close();
            c.disconnect();
            AudioExtractor audioExtractor = new AudioExtractor();
            audioExtractor.genVideoUsingMuxer(downloadsPath + "/" + nameVideo, downloadsPath + "/" + nameMp3, -1, -1, true, false);
            Log.d(Contanst.TAG,"-=-=>downloadsPath   "+downloadsPath + "/" + nameMp3 );
            // The temporary .mp4 is removed only after extraction returns; the Audio's data then
            // changes from the remote URL to the local .mp3 path, which both the activity callback
            // and the metadata read use.
            outputFile.delete();
            audio.setData(downloadsPath+"/"+nameMp3);
            Contanst.instance.donwloadFileDone(audio);
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            m.setDataSource(audio.getData());
            String duration = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            m.release();

            // YEAR records the current calendar year at download time, not a value read from the
            // file; duration is stored as the text the retriever returned.
            String year  = ""+Calendar.getInstance().get(Calendar.YEAR);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            values.put(MediaStore.Audio.Media.TITLE, audio.getTitle());
            values.put(MediaStore.Audio.Media.ALBUM, audio.getAlbum());
            values.put(MediaStore.Audio.Media.ARTIST, audio.getArtist());
            values.put(MediaStore.Audio.Media.YEAR, year);
            values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.DATA, downloadsPath+"/"+nameMp3);

            Contanst.instance.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        catch (IOException e)
        {
            Log.d(Contanst.TAG,"Error Download..."+e.toString());
        }
    }
}
