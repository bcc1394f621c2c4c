package app.lorrira.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Starting route")
public class StartingRouteTask extends Task {
    private final LorriRaPlugin plugin;
    private final Client client;
    private static int[] ints;

    static {
        initConstants();
        widgetId = ints[2];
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


    private final Random random = new Random();

    private int runEnergyThreshold = random.nextInt(ints[0]) + ints[1];
    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static final int widgetId;
    @Inject
    public StartingRouteTask(LorriRaPlugin plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }


    public boolean run() {
        if (isNonZero(plugin.getRunning() ? 1 : 0)) {
            final Widget resumeWidget = client.getWidget(widgetId);
            if (isNotNull(resumeWidget)) {
                resumeWidget.interact(ints[3], ints[4], ints[5], resumeWidget.getId());
                return ints[3] != 0;
            }
        }

        Player local;
        if (isNull((local = Players.getLocal()))) {
            return ints[6] != 0;
        }

        if (isZero(plugin.getStartArea().contains(local) ? 1 : 0) && !isNonZero(plugin.getEndArea().contains(local) ? 1 : 0)) {
            if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(local.isAnimating() ? 1 : 0)) {
                return ints[6] != 0;
            }
            if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), runEnergyThreshold)) {
                Movement.toggleRun();
                runEnergyThreshold = random.nextInt(ints[0]) + ints[1];
                return ints[3] != 0;
            }
            return ints[6] != 0;
        }
        return ints[6] != 0;
    }


    private static void initConstants() {
        ints = new int[7];
        ints[0] = (0xdc ^ 0x85) ^ (0x18 ^ 0x4b);
        ints[1] = 0x5b ^ 0x4f;
        ints[2] = -(~0x5a & 0x67fb) & (~0x802 & 0x1496fb7);
        ints[3] = " ".length();
        ints[4] = 0x82 ^ 0xbb;
        ints[5] = -" ".length();
        ints[6] = " ".length() & (" ".length() ^ -" ".length());

    }
}
