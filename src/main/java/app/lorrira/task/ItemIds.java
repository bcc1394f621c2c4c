package app.lorrira.task;

import java.util.List;

// The trek's reward choices, in the order of the reward window's options
public enum ItemIds {
    PURE_ESSENCE(new PureEssenceIdList(), "Pure essence"),
    BOW_STRING(new BowStringIdList(), "Bow strings"),
    SILVER_BAR(new SilverBarIdList(), "Silver bars"),
    WATERMELON_SEED(new WatermelonSeedIdList(), "Watermelon seeds"),
    RAW_LOBSTER(new RawLobsterIdList(), "Raw lobsters"),
    COAL_AND_IRON_ORE(new CoalAndIronOreIdList(), "Coal and iron ore"),
    XP_TOME(new XpTomeIdList(), "XP tomes");

    private final List<Integer> ids;
    private final String label;

    ItemIds(List<Integer> ids, String label) {
        this.ids = ids;
        this.label = label;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getLabel() {
        return label;
    }

    // The reward's index among the reward window's options
    public int optionIndex() {
        return ordinal();
    }
}
