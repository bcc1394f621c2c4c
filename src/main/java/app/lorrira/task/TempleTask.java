package app.lorrira.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public abstract class TempleTask extends Task {
    private static final int progressVarbitId;
    private final List<Integer> stages;
    private static String[] stringConstants;
    protected final LorriRaPlugin plugin;
    private static final int scoreVarbitId;
    private static int[] intConstants;

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    protected TempleTask(LorriRaPlugin plugin, int ... stages) {
        this.plugin = plugin;
        this.stages = IntStream.of(stages).boxed().collect(Collectors.toList());
    }

    // Base64-decodes the input and decrypts it with DES, keyed by a digest of the second argument
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        if (TempleTask.isNonZero(this.plugin.getPaused() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        this.plugin.setProgress(Static.getClient().getVarbitValue(progressVarbitId));
        this.plugin.setScore(Static.getClient().getVarbitValue(scoreVarbitId));
        if (TempleTask.isEqual(this.plugin.getScore(), intConstants[3])) {
            return intConstants[0] != 0;
        }
        // Only run when the current progress value is one this task handles
        if (TempleTask.isZero(this.stages.contains(this.plugin.getProgress()) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        return this.runTaskStep();
    }

    public abstract boolean runTaskStep();

    static {
        TempleTask.initIntConstants();
        TempleTask.initStringConstants();
        scoreVarbitId = intConstants[2];
        progressVarbitId = intConstants[1];
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initStringConstants() {
        TempleTask.stringConstants = new String[intConstants[4]];
        TempleTask.stringConstants[intConstants[0]] = TempleTask.decryptDes("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public TileObject findNearestTileObject() {
        return TileObjects.getNearest(object -> {
            String[] actions = new String[intConstants[4]];
            actions[intConstants[0]] = stringConstants[intConstants[0]];
            return object.hasAction(actions);
        });
    }

    private static void initIntConstants() {
        TempleTask.intConstants = new int[6];
        TempleTask.intConstants[0] = (112 + 36 - 116 + 109 ^ 99 + 133 - 205 + 162) & (0x49 ^ 0x69 ^ (0x80 ^ 0x90) ^ -" ".length());
        TempleTask.intConstants[1] = -(~0x2364 & 0x737f) & (~0 & 0x57bf);
        TempleTask.intConstants[2] = -(~0x814 & 0x4c55) & (~0x80 & 0x5eff);
        TempleTask.intConstants[3] = "  ".length();
        TempleTask.intConstants[4] = " ".length();
        TempleTask.intConstants[5] = 0x13 ^ 0x1B;
    }
}
