/*
 * Runs DownloadVideoTask under Robolectric against a loopback HTTP server and checks what it
 * leaves behind. Setup starts the server, creates the music folder and launches the app through
 * Host. It then drains the startup scripts, so each test sees only the task's scripts. One test
 * fakes the clip's tracks and expects three things: an mp3 of the audio samples, a single event 15
 * script and a MediaStore row. The other expects a ../ title to write nothing and send nothing.
 */
package org.cocos2dx.javascript.asyntakcustom;

import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.host.Host;
import org.cocos2dx.javascript.Contanst;
import org.cocos2dx.javascript.audioplayer.Audio;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTaskTest {

    /**
     * Raw samples of the fake audio track; the finished mp3 must hold exactly these bytes.
     */
    private static final byte[] AUDIO = "audio samples".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String clip;
    private final File folder = new File(Contanst.pathMucsicApp);

    @Before
    public void serveAClip() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The body is never parsed: ShadowMediaExtractor serves the tracks registered for the
            // saved file's path.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        clip = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
        folder.mkdirs();
        Host.start();
        // Drains the scripts sent during app start, so the count in a test covers only the task.
        Host.js();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void theClipsAudioBecomesAnMp3InTheMusicFolder() throws Exception {
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 320, 240);
        long now = System.currentTimeMillis();
        // The temporary name holds the minute: serve the clip under this minute's and the next.
        for (long time : new long[]{now, now + 60000}) {
            // mm is minutes and hh the 12-hour hour, so 3:07 pm gives the two-digit year followed
            // by 0703.
            String videoPath = folder + "/video" + new SimpleDateFormat("yymmhh").format(new Date(time)) + ".mp4";
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath), video, new byte[]{9, 9});
            // Video is registered first, so the mp3 only matches if the audio track is picked
            // rather than the first track.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath), audio, AUDIO);
        }
        File mp3 = new File(folder, "Song.mp3");
        // The duration the JS event must report, keyed by the mp3's path.
        ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        // get() blocks until the background work ends; Host.js() later runs the main looper to
        // flush what is posted after it.
        new DownloadVideoTask(new Audio(clip, "Song", "Al", "Ar", "5", "t")).execute().get();

        assertArrayEquals(AUDIO, Files.readAllBytes(mp3.toPath()));
        // Only the mp3 may remain; the downloaded mp4 must be gone.
        assertArrayEquals(new String[]{"Song.mp3"}, folder.list());
        List<String> js = Host.js();
        assertEquals(1, js.size());
        // Strips the script's wrapper for event 15 and undoes backslash escaping, leaving the JSON
        // text.
        JSONObject done = new JSONObject(Host.data(js.get(0), "15"));
        assertEquals(mp3.getPath(), done.getString("data"));
        assertEquals("1000", done.getString("duration"));
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), done.getString("year"));
        // Reads the SQLite-backed provider that Host.start installed; only the first row is
        // checked.
        Cursor rows = Contanst.instance.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        rows.moveToFirst();
        assertEquals(mp3.getPath(), rows.getString(0));
        rows.close();
    }

    @Test
    public void aTitleOutsideTheFolderIsRefused() throws Exception {
        // A snapshot, since earlier tests may already have left files in the folder.
        String[] before = folder.list();
        new DownloadVideoTask(new Audio(clip, "../x", "Al", "Ar", "5", "t")).execute().get();
        // ../x would resolve to x.mp3 beside the folder, one level up.
        assertFalse(new File(folder.getParentFile(), "x.mp3").exists());
        assertArrayEquals(before, folder.list());
        assertEquals(0, Host.js().size());
    }
}
