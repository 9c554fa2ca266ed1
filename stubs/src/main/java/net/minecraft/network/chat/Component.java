package net.minecraft.network.chat;

/** Stand-in for Minecraft 1.20.1's chat Component; MutableComponent is its one kind here. */
public interface Component {

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
