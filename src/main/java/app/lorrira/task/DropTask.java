/*
 * Drops items only once the inventory is full. run() returns false while there is free space. When
 * the inventory is full it drops every item matching the single name in strings[0] and returns the
 * result of Inventory.dropAll. The static initializer fills ints and then strings once at class
 * load.
 */
package app.lorrira.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drop task")
public class DropTask extends Task
{
    private final LorriRaPlugin plugin;
    private static int[] ints;
    /**
     * Holds one item name, filled by decryptBlowfish during class initialization.
     */
    private static String[] strings;

    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptBlowfish("", "");
    }
    private static boolean isZero(int x) {
        return x == 0;
    }
    private static void initInts() {
        ints = new int[3];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
    }
    /**
     * The digest of the password becomes the Blowfish key, and ints[2]=2 selects
     * Cipher.DECRYPT_MODE. Errors are printed and give null.
     */
    private static String decryptBlowfish(String encrypted, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], secretKey);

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
    @Override
    public boolean run()
    {
        // ints[0] is 0, so the not-full case returns false.
        return isZero(Inventory.isFull() ? 1 : 0) ? ints[0] != 0 : Inventory.dropAll(new String[]{strings[0]});
    }

    @Inject
    public DropTask(LorriRaPlugin plugin)
    {
        this.plugin = plugin;
    }
}
