/*
 * Draws a bottom-left stats panel for the plugin showing elapsed run time, completed count with an
 * hourly rate, and reward totals with an hourly rate. Each render reads the start instant and
 * completed count from the plugin and the item count from the reward tracker, and turns counts
 * into per-hour figures through hourlyRate. Labels and format patterns come from a static string
 * table filled by the static initializer, so every slot is set before the first render.
 */
package gg.normetro.lorriRa.overlay;

import app.lorrira.task.ItemIds;
import app.lorrira.task.RewardTracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class LorriRaInfoBox extends OverlayPanel {
    
    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;
    private final TaskManager taskManager;
    
    private final LorriRaPlugin plugin;
    
    @Inject
    private LorriRaInfoBox(final LorriRaPlugin plugin, final LorriRaConfig config, RewardTracker rewardTracker) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.config = config;
        this.rewardTracker = rewardTracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }
    
    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null skips the panel for this frame while the plugin's paint switch is on.
        if (plugin.isPaintDisabled()) {
            return null;
        }
        
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(decodedStrings[0]).build());
        
        // Width is 213 (193 plus 20) and height 0, so the panel's height comes from its rows.
        panelComponent.setPreferredSize(new Dimension(193 + 20, 0));
        
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[1]).right(Time.format(duration)).build());
        
        // The result is narrowed to int for the format; the same count is shown both raw and as a
        // rate.
        final int trips = (int)hourlyRate(plugin.getCompletedCount());
        panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[2]).right(String.format(decodedStrings[3], plugin.getCompletedCount(), trips)).build());
        
        int xpHr;
        
        if (config.reward() == ItemIds.XP_TOME) {
            // Each tome counts as 1375 xp; shown in thousands
            xpHr = (int)(hourlyRate(rewardTracker.getItemCount()) * 1375L) / 1000;
            // The total uses the same integer division, so 3 tomes give 4125 / 1000 = 4.
            panelComponent.getChildren().add(LineComponent.builder().left(decodedStrings[4]).right(String.format(decodedStrings[5], rewardTracker.getItemCount() * 1375 / 1000, xpHr)).build());
        } else {
            // For other rewards the variable holds items per hour, not experience, and the row
            // label comes from the reward itself.
            xpHr = (int)(hourlyRate(rewardTracker.getItemCount()));
            panelComponent.getChildren().add(LineComponent.builder().left(config.reward().getLabel()).right(String.format(decodedStrings[6], rewardTracker.getItemCount(), xpHr)).build());
        }
        
        return super.render(graphics);
    }
    
    /**
     * Scales the count to one hour: amount * 3,600,000 / elapsed milliseconds, so 30 after 30
     * minutes (1,800,000 ms) gives 60. A zero elapsed time returns 0 rather than dividing.
     */
    public long hourlyRate(final int amount) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        if (duration.isZero()) {
            return 0L;
        }
        
        return (int) ((double) amount * Duration.ofHours(1).toMillis() / (double) duration.toMillis());
    }
    
    private static String[] decodedStrings;
    private static int[] intConstants;
    
    // Overlay labels and formats are stored encoded and decoded once at class load
    static {
        initIntConstants();
        initStrings();
    }
    
    private static void initIntConstants() {
        // Every entry serves as an array size, index, cipher mode or key length in the decoders
        // below; 7 at index 12 sizes the string table and 8 at index 13 is the DES key length.
        intConstants = new int[14];
        intConstants[0] = 10;
        intConstants[1] = 0;
        intConstants[2] = 193;
        intConstants[3] = 20;
        intConstants[4] = 1;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 1000;
        intConstants[8] = 4;
        intConstants[9] = 5;
        intConstants[10] = 1375;
        intConstants[11] = 6;
        intConstants[12] = 7;
        intConstants[13] = 8;
    }
    
    private static void initStrings() {
        // Seven slots, indices 0 to 6, each filled by one of the decoders below.
        decodedStrings = new String[intConstants[12]];
        decodedStrings[intConstants[1]] = decryptDes("", "");
        decodedStrings[intConstants[4]] = decodeXor("", "");
        decodedStrings[intConstants[5]] = decryptDes("", "");
        decodedStrings[intConstants[6]] = decryptWithDigestKey("", "");
        decodedStrings[intConstants[8]] = decryptDes("", "");
        decodedStrings[intConstants[9]] = decodeXor("", "");
        decodedStrings[intConstants[11]] = decodeXor("", "");
    }
    
    private static String decryptWithDigestKey(String str, String key) {
        try {
            // The key bytes are the message digest of the key text, used whole.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure leaves null in the string table slot instead of stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decodeXor(String str, String key) {
        // The input is Base64 text that is first turned back into a UTF-8 string before the XOR
        // pass.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder strBuilder = new StringBuilder();
        char[] keyChar = key.toCharArray();
        
        int j = intConstants[1];
        char[] chars = str.toCharArray();
        
        int size = chars.length;
        int i = intConstants[1];
        
        while (isLessThan(i, size)) {
            char cStr = chars[i];
            // The key repeats: with a 3-character key, character 4 is XORed with key character 1.
            strBuilder.append((char) (cStr ^ keyChar[j % keyChar.length]));
            
            j++;
            i++;
        }
        
        return String.valueOf(strBuilder);
        
    }
    
    private static String decryptDes(String str, String key) {
        try {
            // DES needs an 8-byte key, so the digest is cut to its first 8 bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], secretKey);
            
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLessThan(final int i, final int i0) {
        return i < i0;
    }
}
