/*
 * Logs the player out once the plugin reports a reward as ready and the local player stands in
 * either the start area or the end area. run() checks the reward flag first, then the two areas,
 * then calls Game.logout and prints the single message held in strings[0]. Every path returns
 * false, including the one that logs out. strings is filled once at class load by decryptDes,
 * which reads the ints table, so ints is initialized first.
 */
package app.lorrira.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

/**
 * Declared with the priority one below Integer.MAX_VALUE.
 */
@TaskDesc(name = "Logging out", priority = Integer.MAX_VALUE - 1, blocking = true)
public class LogoutTask extends Task
{
    private final RewardTracker rewardTracker;
    private final LorriRaConfig config;
    private static String[] strings;
    private final LorriRaPlugin plugin;
    private static int[] ints;
    private Player localPlayer;

    private static void initInts() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 1;
        // decryptDes uses ints[2]=8 as the DES key length and ints[3]=2 as the Cipher.DECRYPT_MODE
        // value.
        ints[2] = 8;
        ints[3] = 2;
    }
    private static boolean isZero(int x) {
        return x == 0;
    }
    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptDes("", "");
    }
    /**
     * The digest of the password is cut to 8 bytes to form the DES key, and the Base64 input is
     * decrypted as UTF-8. Any failure is printed and yields null.
     */
    private static String decryptDes(String encrypted, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, ints[2]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {
        initInts();
        initStrings();

    }
    @Inject
    public LogoutTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker)
    {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run()
    {
        // With no reward ready there is nothing to do, so the step returns false.
        if (isZero(plugin.getRewardReady() ? 1 : 0)) {
            return ints[0] != 0;
        }
        Player local = Players.getLocal();
            // Logging out is done only inside the start area or the end area. Anywhere else the
            // task returns false and waits.
            if (isZero(plugin.getStartArea().contains(local) ? 1 : 0) && isZero(plugin.getEndArea().contains(local) ? 1 : 0)) {
                return ints[0] != 0;
            } else {
                Game.logout();
                // Printed after the logout call. The method still falls through to return false
                // below.
                System.out.println(strings[0]);
            }
        return ints[0] != 0;
    }
}
