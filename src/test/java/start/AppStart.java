/*
 * Starts the app through its launcher intent under Robolectric, runs the main looper for 100
 * rounds, prints the toolbar title, every drawer row and each laid-out list row as bracketed
 * visible texts, and saves a PNG of the window. It starts its own StaticFileServer on the stub
 * files, or uses one already bound to the port. Native graphics mode makes drawing produce real
 * pixels for the screenshot.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.banglaappsgarden.bdsong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;

import server.StaticFileServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the app from its launcher entry under Robolectric, with the server replacement
 * running, lets it settle, prints what the screen shows and saves it as target/start.png.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        try {
            // A BindException means something already listens on the port, and the run continues
            // against it; a server started here is never stopped.
            StaticFileServer.start(StaticFileServer.PORT, Paths.get("stubs/server/files"));
        } catch (BindException alreadyRunning) {
            System.out.println("Using the server replacement already running on port " + StaticFileServer.PORT);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, and its class is loaded by
        // name so whichever activity is the launcher gets built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Each of the 100 rounds advances the looper 30 ms and sleeps 30 ms, about 3 s of looper
        // time, so replies from real network threads can arrive.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        print("Drawer row", (ListView) activity.findViewById(R.id.drawerList));
        ListView list = (ListView) activity.findViewById(R.id.rcLayer);
        // Only laid-out children are printed, numbered by adapter position through
        // getFirstVisiblePosition.
        for (int index = 0; index < list.getChildCount(); index++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(index), texts);
            System.out.println("List row " + (list.getFirstVisiblePosition() + index) + ":" + texts);
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was never measured to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect; opening the file fails if the
            // target directory does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Builds every adapter position fresh, so rows off screen are printed too.
     */
    private static void print(String name, ListView list) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getAdapter().getView(position, null, list), texts);
            System.out.println(name + " " + position + ":" + texts);
        }
    }

    /**
     * Walks the tree depth first and skips any view that is not visible along with its children;
     * TextViews, buttons included, add their text, and other leaves add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collect(((ViewGroup) view).getChildAt(index), texts);
            }
        }
    }
}
