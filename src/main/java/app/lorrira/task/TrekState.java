package app.lorrira.task;

// The trek's current stage, as BridgeTask last read it from the plug-in's progress
public class TrekState {
    private static int stage;

    public static int getStage() {
        return stage;
    }

    static void setStage(int stage) {
        TrekState.stage = stage;
    }
}
