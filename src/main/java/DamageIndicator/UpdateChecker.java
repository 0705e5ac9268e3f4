package DamageIndicator;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the Modrinth API for the newest published version of this plugin. The system property
 * damageindicator.update-url replaces the API address.
 */
public class UpdateChecker {

    private static final String PROJECT = "damage-indicatorx";
    // The version list is newest first, so the first version_number is the latest.
    private static final Pattern VERSION_NUMBER =
            Pattern.compile("\"version_number\"\\s*:\\s*\"([^\"]*)\"");

    private final JavaPlugin plugin;
    private volatile String latestVersion;

    public UpdateChecker(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs the request off the main thread; the result is read later through isUpdateAvailable.
     */
    public void checkAsync() {
        CompletableFuture.runAsync(this::check);
    }

    private void check() {
        String base = System.getProperty("damageindicator.update-url", "https://api.modrinth.com");
        try {
            HttpRequest request = HttpRequest.newBuilder(
                            URI.create(base + "/v2/project/" + PROJECT + "/version"))
                    .header("User-Agent", "DamageIndicator/" + plugin.getDescription().getVersion())
                    .build();
            HttpResponse<String> response =
                    HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
            Matcher matcher = VERSION_NUMBER.matcher(response.body());
            if (response.statusCode() != 200 || !matcher.find()) {
                throw new IOException("no version in the answer (HTTP " + response.statusCode() + ")");
            }
            latestVersion = matcher.group(1);
        } catch (IOException | InterruptedException | IllegalArgumentException e) {
            // A failed check reports no update.
            latestVersion = null;
            plugin.getLogger().warning("Update check failed: " + e);
        }
    }

    public boolean isUpdateAvailable() {
        return latestVersion != null
                && !latestVersion.equals(plugin.getDescription().getVersion());
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
