package gg.normetro.lorriRa;

import app.lorrira.task.BankingTask;
import app.lorrira.task.BogTask;
import app.lorrira.task.BridgeTask;
import app.lorrira.task.ClaimBankTomesTask;
import app.lorrira.task.DropTask;
import app.lorrira.task.EvadeTask;
import app.lorrira.task.LogoutTask;
import app.lorrira.task.RewardHandlerTask;
import app.lorrira.task.RewardTracker;
import app.lorrira.task.RopeSwingTask;
import app.lorrira.task.StaminaTask;
import app.lorrira.task.StartingRouteTask;
import app.lorrira.task.TrekTask;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

// TT: Temple Trekking
@PluginDescriptor(
        name = "Squire Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        enabledByDefault = false,
        tags = {"temple", "trekking", "tt"}
)
public class LorriRaPlugin extends SquirePlugin {
    // Encrypted message and item texts, decoded once at class load
    private static final String[] STRINGS;

    static {
        STRINGS = new String[10];
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptXor("", "");
        STRINGS[2] = decryptXor("", "");
        STRINGS[3] = decryptBlockCipher("", "");
        STRINGS[4] = decryptXor("", "");
        STRINGS[5] = decryptBlockCipher("", "");
        STRINGS[6] = decryptXor("", "");
        STRINGS[7] = decryptDes("", "");
        STRINGS[8] = decryptDes("", "");
        STRINGS[9] = decryptDes("", "");
    }

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;
    @Inject
    private LorriRaConfig config;
    @Inject
    private LorriRaInfoBox infoBox;
    @Inject
    private RewardTracker rewardTracker;
    @Provides
    LorriRaConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(LorriRaConfig.class);
    }

    private InventorySetup inventorySetup;
    public LorriRaConfig getConfig() {
        return config;
    }
    public boolean getPaused() {
        return paused;
    }
    public int getScore() {
        return score;
    }
    public int getProgress() {
        return progress;
    }
    public WorldArea getStartArea() {
        return startArea;
    }
    public WorldArea getEndArea() {
        return endArea;
    }
    public int getCompletedCount(){
        return completedCount;
    }

    public boolean getRunning(){
        return running;
    }
    public boolean getRewardReady(){
        return rewardReady;
    }

    public InventorySetup getInventorySetup(){

        return inventorySetup;
    }
    public void setInventorySetup(InventorySetup inventorySetup){
        this.inventorySetup=inventorySetup;
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
        setInventorySetup(new InventorySetup());
        fillInventorySetup();
    }
    @Subscribe
    public void onChatMessage(ChatMessage event) {
        ChatMessageType type = event.getType();
        String message = event.getMessage();


        if (type != ChatMessageType.GAMEMESSAGE && type != ChatMessageType.WELCOME && type != ChatMessageType.SPAM) {
            return;
        }
        if (message.contains(STRINGS[3])) {
            System.out.println(STRINGS[4]);
            rewardReady = false;
        }
        if (message.contains(STRINGS[5])) {
            System.out.println(STRINGS[6]);
            rewardReady = true;
        }
        if (message.contains((STRINGS[7]))){
            setRunning(false);
        }
        if (message.contains((STRINGS[8]))){
            completedCount++;
            setRunning(true);
        }

    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
    public void setRewardReady(boolean rewardReady) {
        this.rewardReady = rewardReady;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setStartArea(WorldArea startArea) {
        this.startArea = startArea;
    }
    public void setEndArea(WorldArea endArea) {
        this.endArea = endArea;
    }
    public void setCompletedCount(int completedCount){
        this.completedCount=completedCount;
    }


    private boolean rewardReady;
    public boolean paused = true;
    public boolean running = false;
    public int progress;
    public int score;
    public WorldArea startArea = new WorldArea(new WorldPoint(3472, 3232, 0), new WorldPoint(3488, 3245, 0));
    public WorldArea endArea = new WorldArea(new WorldPoint(3431, 3478, 0), new WorldPoint(3442, 3490, 0));
    private int completedCount;



    @Override
    protected Class<?>[] tasks() {
        return new Class[] {
                ClaimBankTomesTask.class,
                LogoutTask.class,
                BogTask.class,
                BridgeTask.class,
                EvadeTask.class,
                RopeSwingTask.class,
                StartingRouteTask.class,
                TrekTask.class,
                RewardHandlerTask.class,
                BankingTask.class,
                StaminaTask.class,
                DropTask.class
        };
    }


    @Override
    protected void onStart() {
        //See if user wants to claim items


        if (!config.claimBankTomes()) {
            if (!Equipment.contains(item -> item.getName().contains(STRINGS[9])) ||
                    !Inventory.contains(STRINGS[0])) {
                forceStop();
                Log.error(STRINGS[1]);
                return;
            }
        }

        System.out.println(STRINGS[2]);
        running = true;
        setInventorySetup(new InventorySetup());
        if (Players.getLocal()!=null){
            fillInventorySetup();
        }
        paused = false;
        completedCount = 0;
        overlayManager.add(infoBox);
        rewardTracker.resetItemCount();
        eventBus.register(rewardTracker);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(rewardTracker);
    }

    private void fillInventorySetup(){
        getInventorySetup().add(12625,config.stamina());
        getInventorySetup().add(946,1);
    }

    private static String decryptBlockCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
