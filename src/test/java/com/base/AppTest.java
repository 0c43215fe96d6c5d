/*
 * Gives every Robolectric test in this package a freshly started app. Before each test it clears
 * the app's static singletons by reflection, opens the app database, copies the stub server files
 * into a new temporary directory and starts a static file server on that copy; after each test the
 * server is stopped. Subclasses change what the server returns by rewriting files with serve, take
 * it offline with serverDown, and wait for replies from background threads with settle, which
 * drives the main looper. startMain keeps its activity controller in main so a test can later
 * pause and resume that same activity.
 */
package com.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.banglaappsgarden.bdsong.R;

import com.base.activity.MainActivity;
import com.zenmevo.retrofit.db.GpadDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;
import server.StaticFileServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a new app with the server replacement serving a fresh copy of its files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected GpadDatabase database;
    /**
     * Temporary copy of stubs/server/files that the server serves; serve writes here, so a test's
     * edits never touch the stub files.
     */
    protected Path serverFiles;
    /**
     * Controller of the activity last opened by startMain; null until a test calls it.
     */
    protected ActivityController<MainActivity> main;
    private HttpServer server;

    @Before
    public void startApp() throws Exception {
        // The app's singletons live for the process; each test is a new process.
        String[][] singletons = {{"com.base.common.AppPreferences", "instance"}, {"base.ads.AppSettings", "instance"},
                {"base.retrofit.face.FaceClient", "instance"},
                {"base.retrofit.face.FaceUpClient", "instance"}, {"com.zenmevo.retrofit.network.ServerCommunicator", "instance"},
                {"com.misabex.util.VolumeHelper", "audioManager"}};
        // Each pair names a class and one of its static fields; setting it with a null receiver
        // clears the instance left in that static field by an earlier test, and Class.forName
        // fails the setup if a named class is absent.
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        database = new GpadDatabase(app);
        serverFiles = Files.createTempDirectory("server");
        Path source = Paths.get("stubs/server/files");
        // Files.walk lists the source directory itself first, so skip(1) leaves only its contents;
        // the walk visits each directory before its children, and Files.copy of a directory
        // creates it empty, so each parent exists before its files are copied.
        try (Stream<Path> files = Files.walk(source)) {
            // The cast turns the stream's iterator method into an Iterable so a for-each can
            // consume the stream lazily.
            for (Path file : (Iterable<Path>) files.skip(1)::iterator) {
                Files.copy(file, serverFiles.resolve(source.relativize(file).toString()));
            }
        }
        server = StaticFileServer.start(StaticFileServer.PORT, serverFiles);
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges to finish.
            server.stop(0);
            server = null;
        }
    }

    protected void serverDown() {
        stopServer();
    }

    /**
     * path is relative to the served root, for example "auth/auth.json"; Files.write creates or
     * replaces the file but not missing parent directories.
     */
    protected void serve(String path, String json) throws IOException {
        Files.write(serverFiles.resolve(path), json.getBytes("UTF-8"));
    }

    /** Runs the main looper, where network replies arrive, until done holds; false after 10 s. */
    protected static boolean settle(BooleanSupplier done) {
        // Replies come from real network threads, so the loop polls wall time: each round advances
        // the looper clock 20 ms and runs what is due, tests done, then sleeps 20 ms to let
        // background threads work, giving at most about 250 rounds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into an assertion error so the test fails instead of
                // ending the wait early.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /**
     * Runs the looper for a fixed time whatever happens, for checks that nothing changed; with 300
     * ms the condition turns true after roughly 8 rounds of 40 ms, and the result of settle is
     * ignored.
     */
    protected static void settleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= end);
    }

    /** Opens the launcher as a user does; main lets a test pause and resume it. */
    protected MainActivity startMain() {
        // setup() takes the activity through create, start, post-create, resume and making it
        // visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** The entry list once its rows are laid out. */
    protected static ListView rows(Activity activity) {
        // Returns after at most 10 s even if no row was laid out, so callers reading getChildAt(0)
        // then fail on a null child.
        ListView list = (ListView) activity.findViewById(R.id.rcLayer);
        settle(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Throws if id is missing from view or is not a TextView.
     */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Only a browser that opens web takes views from now on; other views find no activity. */
    protected void onlyBrowserOpens(Uri web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, startActivity throws for any intent that has no registered
        // resolution, so the app's fallback from one intent to another is exercised.
        shadowOf(app).checkActivities(true);
    }

    protected void publish() {
        // Marks the app published directly in the database, as if the server had answered with a
        // published flag.
        database.setRunStatusInt("is_published", 1);
    }
}
