package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.events.InventoryChanged;

// Stand-in for the RuneLite client and the game behind it: one in-memory game, which the stand-in helpers
// read and change, and a log of every action the plug-in takes.
public class Client {
    private final EventBus eventBus;
    public final List<String> actions = new ArrayList<>();
    public Player localPlayer;
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public boolean bankOpen;
    public final List<TileObject> objects = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Widget> widgets = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    // The open dialog's text; null while no dialog is open
    public String dialogText;
    public boolean enterInputOpen;
    public boolean runEnabled;
    public int runEnergy;
    public boolean staminaBoosted;

    public Client(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public Widget getWidget(int packedId) {
        return findWidget(packedId >> 16, packedId & 0xFFFF, -1);
    }

    // index -1 is the widget itself, others its children
    public Widget findWidget(int group, int child, int index) {
        return widgets.stream().filter(w -> w.group == group && w.child == child && w.index == index).findFirst().orElse(null);
    }

    public void act(String action) {
        actions.add(action);
    }

    // The stand-in inventory stacks nothing: each of the amount takes a slot
    public void addToInventory(Item item, int amount) {
        for (int i = 0; i < amount; i++) {
            inventory.add(new Item(item.getId(), item.getName(), 1, item.actions.toArray(new String[0])));
        }
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, item.getId(), amount));
    }

    public void removeFromInventory(Item item) {
        inventory.remove(item);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, item.getId(), item.quantity));
    }
}
