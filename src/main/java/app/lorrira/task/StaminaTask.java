package app.lorrira.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler")
public class StaminaTask extends Task {
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;

    private static int[] ints;

    static {
        initConstants();
        initStrings();
    }

    private static String[] strings;
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isNull(Object o) {
        return o == null;
    }


    private static String decryptWithDigestKey(String base64, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
                    "").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    private static String decodeXorBase64(String encodedString, String key) {

            String decodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = ints[0];


            for (char c : decodedString.toCharArray()) {
                sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
            }
            return String.valueOf(sb);
    }
    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decodeXorBase64("", "");
        strings[ints[3]] = decryptWithDigestKey("", "");
    }
    @Inject
    StaminaTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static void initConstants() {
        ints = new int[5];
        ints[0] = (0x4a ^ 0x11 ^ (0xc1 ^ 0x96)) & ((0xcd ^ 0x93 ^ (0x7a ^ 0x28)) ^ -" ".length());
        ints[1] = (0x6d ^ 0x65) ^ (0x39 ^ 0x2f);
        ints[2] = (0xd8 ^ 0x81) ^ (0xd ^ 0x68);
        ints[3] = " ".length();
        ints[4] = "  ".length();

    }
    public boolean run() {
        Item staminaPotion = Inventory.getFirst(item ->
                item.getName().contains(strings[ints[3]])
        );

        if (isNull(staminaPotion)) {
            return ints[0] != 0;
        }

        int runEnergy = Movement.getRunEnergy();

        if (isAtLeast(runEnergy, ints[1])) {
            return ints[0] != 0;
        }


        if (isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) {
            return ints[0] != 0;
        }


        if (isLessThan(Movement.getRunEnergy(), ints[2])) {
            staminaPotion.interact(strings[ints[0]]);
            return ints[3] != 0;
        }

        return ints[0] != 0;
    }
}
