package hd.girlsnumber.whatsnumber;

import android.os.Looper;
import android.widget.ImageView;

import chatserver.ChatServer;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.AppConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the chat and upload server stand-in on this machine with the given remote config, and
 * points the app's server address and config address at it.
 */
public final class TestSupport {

    public static ChatServer startServer(String configJson) throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.write(config.toPath(), configJson.getBytes(StandardCharsets.UTF_8));
        return startServer(config);
    }

    public static ChatServer startServer(File config) throws Exception {
        ChatServer server = ChatServer.start("127.0.0.1", 6060, 8080, Files.createTempDirectory("uploads").toFile(), config);
        AppConstants.baseUrl = "http://127.0.0.1";
        AppConfig.configUrlEncoded = Base64.getEncoder().encodeToString(
                "http://127.0.0.1:8080/config".getBytes(StandardCharsets.UTF_8));
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until an image view shows a picture, moving the clock past Picasso's delivery delay. */
    public static void awaitShown(ImageView view) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
    }
}
