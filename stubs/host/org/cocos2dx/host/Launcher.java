// Host part, not app code: starts the app under Robolectric, as a device would at launch, then
// passes each JS call of a file (EVT<TAB>DATA a line) to AppActivity.onCallFromJavascript, as the
// cocos JS bridge does, and prints what JS gets, each toast and each activity started.
// Run: mvn -q test-compile exec:java -Dexec.args=calls.txt
package org.cocos2dx.host;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private int toasts;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("launcher.calls", args[0]);
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppActivity activity = Host.start().get();
        Application app = RuntimeEnvironment.getApplication();
        print(activity, app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("launcher.calls")))) {
            if (line.isEmpty()) {
                continue;
            }
            String[] call = line.split("\t", 2);
            System.out.println("> " + line);
            AppActivity.onCallFromJavascript(call[0], call.length > 1 ? call[1] : "");
            print(activity, app);
        }
    }

    private void print(AppActivity activity, Application app) {
        for (String script : Host.js()) {
            System.out.println("JS: " + script);
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (shown.size() > toasts) {
            toasts = shown.size();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Activity: " + started);
        }
    }
}
