package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevik.nihou.listviewrefresh.PullToRefreshListView;
import com.dravevik.nihou.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's launcher: starts the app's launcher activity under Robolectric, against
 * the app server's stand-in, and prints what the home screen then shows, a line a row.
 * Run: mvn -B -ntp -q test-compile exec:java
 */
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Other HTTP, such as map tiles, goes to a closed port; loopback is exempt.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Host.startAppServer(context);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity home = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview)).getRefreshableView();
            // The header is row 0; the tracks follow it.
            if (!Host.idleUntil(() -> list.getAdapter().getCount() > 1, 20)) {
                throw new AssertionError("no tracks arrived from the app server");
            }
            System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getAdapter().getView(i, null, list), row);
                System.out.println(" -" + row);
            }
        }

        private static void texts(View view, StringBuilder row) {
            if (view instanceof TextView) {
                row.append(" | ").append(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), row);
                }
            }
        }
    }
}
