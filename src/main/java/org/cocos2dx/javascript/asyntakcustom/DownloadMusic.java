/*
 * Runs as an AsyncTask that streams a file from a URL fixed in the code to a fixed path on
 * external storage, logging percentage progress as it goes. doInBackground reads the content
 * length, copies the body in 4 KB chunks while publishing progress, and onProgressUpdate logs each
 * published value on the UI thread. Any failure is only logged, and the task's result is always
 * null.
 */
package org.cocos2dx.javascript.asyntakcustom;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.cocos2dx.javascript.Contanst;
import org.cocos2dx.javascript.audioplayer.Audio;

public class DownloadMusic extends AsyncTask<String,Integer,String> {

    Audio audio = null;
    public DownloadMusic(Audio audio) {
        this.audio = audio;
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.d(Contanst.TAG,"Download Music ne");
        try {
            URL url = new URL("https://r1---sn-8pxuuxa-i5oee.googlevideo.com/videoplayback?expire=1611136859&ei=-6oHYMG3OoSeqQHRjq-oCw&ip=203.0.113.5&id=o-AGg820M32xr--eLpDmA7EhZIQzkBWap7bG9JBvK8h0FN&itag=140&source=youtube&requiressl=yes&hcs=yes&mh=I2&mm=31,29&mn=sn-8pxuuxa-i5oee,sn-8pxuuxa-i5or&ms=au,rdu&mv=m&mvi=1&pl=48&rmhost=r3---sn-8pxuuxa-i5oee.googlevideo.com&shardbypass=yes&initcwndbps=1455000&vprv=1&mime=audio/mp4&ns=9sv1Ls7pIfS2D8CIqRBbb3IF&gir=yes&clen=14406206&dur=890.090&lmt=1609022348037229&mt=1611114996&fvip=3&keepalive=yes&c=MWEB&txp=5531432&n=gIWmlWq_rcgxhg&sparams=expire,ei,ip,id,itag,source,requiressl,vprv,mime,ns,gir,clen,dur,lmt&lsparams=hcs,mh,mm,mn,ms,mv,mvi,pl,rmhost,shardbypass,initcwndbps&lsig=AG3C_xAwRAIgXdxAcddnuc6_PiUGeHJsbjjR6vTu0NMIJ2N395EvI1cCIESHfqqN2AbUyH5bzaiJ1PcmfijVC2_bpgoA6RY4pP5E&sig=AOq0QJ8wRQIgW_g4eWaE0l3YhQXLr8obqAx1TYxRzZloA8nGXlUDSJoCIQCZ2qtbF3q9-KlJQnvbYP6danoAoIsAtOB4GykSCGX5QA==");
            // This connection only supplies the length header; the bytes themselves are read
            // through a second request opened by url.openStream below.
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");

            // HttpURLConnection returns -1 when the server sends no length; progress is then not
            // published.
            int fileLength = c.getContentLength(); // length of the file get

            InputStream input = new BufferedInputStream(url.openStream(),8192); // input stream to read file. 8KB buffer
            OutputStream output = new FileOutputStream("/sdcard/nameofthefile.mp4"); // output stream to write file in SD card

            byte[] data = new byte[4096];      // for buffered i/o
            long total = 0;
            int count;

            while ((count=input.read(data)) != -1) {
                total+=count;
                if (fileLength > 0) {
                    // total is a long, so total*100 cannot overflow on large files; e.g. 250 bytes
                    // received of 1000 publishes 25.
                    publishProgress((int)(total*100/fileLength));
                    Log.d(Contanst.TAG,"Download Progress:"+(int)(total*100/fileLength));
                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // Any failure, such as an unreachable URL or an unwritable path, is logged here and
            // the task still returns null.
            Log.e("Error: ", e.toString());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Arrays.toString prints the varargs array, e.g. "Progress:[25]".
        Log.d(Contanst.TAG,"Progress:"+Arrays.toString(values));

    }
}
