package net.runelite.client.plugins;

import app.lorrira.task.RewardTracker;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

// Stand-in example of the client's part: loads the plug-in as the client does, with the stand-in client and game,
// sets a small scene, runs it for some game ticks and prints what it did.
// Run: mvn -q compile exec:java, with config values as -Dexec.args="claimBankTomes=true perTick=2"
public class ExampleClient {
    public final EventBus eventBus = new EventBus();
    public final Client client = new Client(eventBus);
    public final ConfigManager configManager = new ConfigManager(eventBus);
    public final OverlayManager overlayManager = new OverlayManager();
    public final LorriRaPlugin plugin = new LorriRaPlugin();
    public final Injector injector;

    // The client's injector, and the plug-in's child injector, which binds the plug-in and installs it as a module
    public ExampleClient() {
        Injector parent = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.requestStaticInjection(Static.class);
        });
        injector = parent.createChildInjector(binder -> {
            binder.bind(LorriRaPlugin.class).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.injector = injector;
    }

    public void configure(String key, String value) {
        configManager.setConfiguration(LorriRaConfig.class.getAnnotation(ConfigGroup.class).value(), key, value);
    }

    // Starts the plug-in, then registers it on the event bus; a start that throws is reported
    public void start() {
        try {
            ((Plugin) plugin).startUp();
            eventBus.register(plugin);
        } catch (Exception e) {
            System.err.println("The plug-in failed to start: " + e);
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            eventBus.post(new GameTick());
        }
    }

    public void stop() throws Exception {
        eventBus.unregister(plugin);
        ((Plugin) plugin).shutDown();
    }

    public static void main(String[] args) throws Exception {
        ExampleClient example = new ExampleClient();
        for (String arg : args) {
            String[] keyValue = arg.split("=", 2);
            example.configure(keyValue[0], keyValue[1]);
        }
        Client client = example.client;
        client.localPlayer = new Player("Squire", new WorldPoint(3480, 3238, 0));
        client.addToInventory(new Item(12625, "Stamina potion(4)", 1), 1);
        client.addToInventory(new Item(946, "Knife", 1), 1);
        client.bank.add(new Item(7782, "XP tome", 5));
        client.bank.add(new Item(7791, "XP tome", 3));

        example.start();
        example.tick(6);
        Graphics2D graphics = new BufferedImage(240, 160, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (Overlay overlay : example.overlayManager.getOverlays()) {
            try {
                overlay.render(graphics);
            } catch (RuntimeException e) {
                System.err.println("Overlay " + overlay.getClass().getSimpleName() + " failed to render: " + e);
            }
        }

        System.out.println("Actions the plug-in took:");
        client.actions.forEach(action -> System.out.println("  " + action));
        System.out.println("Run going on: " + !example.plugin.isPaintDisabled());
        System.out.println("Treks completed: " + example.plugin.getCompletedCount());
        System.out.println("Reward items gained: " + example.injector.getInstance(RewardTracker.class).getItemCount());
        System.out.println("Inventory: " + client.inventory.size() + " items, bank: " + client.bank);
        example.stop();
    }
}
