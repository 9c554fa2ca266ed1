package net.minecraftforge.eventbus.api;

/** Stand-in for Forge 47's Event: what the bus posts; a cancelable one can be cancelled. */
public class Event {

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
