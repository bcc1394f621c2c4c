package app.lorrira.task;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "RewardHandlerTask", priority = 10, blocking = true)
public class RewardHandlerTask extends Task {
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;

    private final String[] tomeNames;

    private static int[] ints;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        ints = new int[18];
        ints[0] = (0x3c ^ 0x1b) ^ (0xe ^ 0x2e);
        ints[1] = ((0xe3 ^ 0xaa) ^ (0x22 ^ 0x28)) & (((0xc3 ^ 0x9b ^ (0x19 ^ 2)) ^ -" ".length()));
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 142 + 64 - 51 + 17 ^ 4 + 132 - 122 + 154;
        ints[6] = 0x4d ^ 0x48;
        ints[7] = 0x2e ^ 0x28;
        ints[8] = (0x4c ^ 0x7c) ^ (0xb8 ^ 0x80);
        ints[9] = 0x3a ^ 0x33;
        ints[10] = -(~0x1915 & 0x5fff) & (~0x1800 & 0x5ffb);
        ints[11] = 0xb2 ^ 0xb9;
        ints[12] = 99 + 60 - 111 + 124 ^ 133 + 130 - 185 + 88;
        ints[13] = 0xa7 ^ 0xab;
        ints[14] = 112 + 23 - 70 + 87 ^ 142 + 4 - 133 + 136;
        ints[15] = 0xa4 ^ 0xa1 ^ (0xcc ^ 0xc7);
        ints[16] = 0x32 ^ 0x3d;
        ints[17] = 0x78 ^ 0x68;

    }
    private static boolean isNotNull(Object o) {
        return o != null;
    }
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String[] strings;

    private static String decryptWithDigestKey(String encryptedBase64, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }
    private static String decryptDes(String encryptedBase64, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
    private static String decodeXorBase64(String encodedString, String key) {
            String decodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = ints[1];

        for (char c : decodedString.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }
    private static void initStrings() {
        strings = new String[ints[17]];
        strings[ints[1]] = decryptWithDigestKey("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = decryptWithDigestKey("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[6]] = decryptWithDigestKey("", "");
        strings[ints[7]] = decryptWithDigestKey("", "");
        strings[ints[0]] = decryptDes("", "");
        strings[ints[8]] = decodeXorBase64("", "");
        strings[ints[9]] = decryptDes("", "");
        strings[ints[12]] = decryptWithDigestKey("", "");
        strings[ints[11]] = decryptDes("", "");
        strings[ints[13]] = decodeXorBase64("", "");
        strings[ints[14]] = decodeXorBase64("", "");
        strings[ints[15]] = decodeXorBase64("", "");
        strings[ints[16]] = decryptDes("", "");
    }

    @Inject
    public RewardHandlerTask(LorriRaPlugin plugin, LorriRaConfig config) {
        String[] names = new String[ints[0]];
        names[ints[1]] = strings[ints[1]];
        names[ints[2]] = strings[ints[2]];
        names[ints[3]] = strings[ints[3]];
        names[ints[4]] = strings[ints[4]];
        names[ints[5]] = strings[ints[5]];
        names[ints[6]] = strings[ints[6]];
        names[ints[7]] = strings[ints[7]];
        tomeNames = names;
        this.plugin = plugin;
        this.config = config;
    }

    public boolean run() {
        // Handle XP Tomes
        if (isZero(config.bankXPTomes() ? 1 : 0) && isNonZero(Inventory.contains(tomeNames) ? 1 : 0)) {
            Item item = Inventory.getFirst(tomeNames);
            if (isNotNull(item)) {
                item.interact(strings[ints[0]]);
                return ints[2] != 0;
            }
        }

        if (isZero(Inventory.contains(new String[]{strings[ints[8]]}) ? 1 : 0)) {
            return ints[1] != 0;
        }

        Item item = Inventory.getFirst(new String[]{strings[ints[9]]});
        if (isNotNull(item)) {
            Widget w = Widgets.get(ints[10], ints[11]);

            if (isNotNull(w) && isNonZero(w.isVisible() ? 1 : 0)) {
                System.out.println(strings[ints[12]]);
                w.interact(strings[ints[11]]);
                return ints[2] != 0;
            }

            int index = config.reward().optionIndex();
            Widget w2 = Widgets.get(ints[10], ints[7], index);

            if (isNotNull(w2)) {
                System.out.println(strings[ints[13]]);
                w2.interact(strings[ints[14]]);
                return ints[2] != 0;
            }

            System.out.println(strings[ints[15]]);
            item.interact(strings[ints[16]]);

            return ints[2] != 0;
        }

        return ints[1] != 0;
    }

}
