package app.lorrira.task;

import java.util.List;

// The trek's reward choices, in the order of the reward window's options
public enum ItemIds {
    PURE_ESSENCE(new ItemIdListOne(), "Pure essence"),
    BOW_STRING(new ItemIdListTwo(), "Bow strings"),
    SILVER_BAR(new ItemIdListThree(), "Silver bars"),
    WATERMELON_SEED(new ItemIdListFour(), "Watermelon seeds"),
    RAW_LOBSTER(new ItemIdListFive(), "Raw lobsters"),
    COAL_AND_IRON_ORE(new PairItemIdList(), "Coal and iron ore"),
    XP_TOME(new SevenItemIdList(), "XP tomes");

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
    public int x() {
        return ordinal();
    }
}
