package stubs;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.dravevik.nihou.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in plumbing of the host under Robolectric, for the start and the tests: starts the app
 * server's stand-in where the app's setting points, and runs the main looper while answers from
 * other threads arrive.
 */
public class Host {

    private static Path dataDir;

    /**
     * Starts the app server on the port of the server_url setting, serving a copy of stubs/data.
     * Returns the copy's folder, which the caller may edit.
     */
    public static synchronized Path startAppServer(Context context) throws IOException {
        if (dataDir == null) {
            dataDir = Files.createTempDirectory("nihou-data");
            Path source = Paths.get("stubs/data");
            try (var files = Files.walk(source)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = dataDir.resolve(source.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target);
                    }
                }
            }
            AppServer.start(Uri.parse(context.getString(R.string.server_url)).getPort(), dataDir);
        }
        return dataDir;
    }

    /**
     * Runs the main looper until condition holds; false if it does not within seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
