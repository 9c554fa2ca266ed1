package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft 1.20.1's ServerPlayer: a logged-in player with a name, a client language and a permission level. */
public class ServerPlayer extends Player {

    public final String name;
    public final int permissionLevel;
    /** Every message that the player received, in order. */
    public final List<Component> received = new ArrayList<>();
    /** The client's language code, such as "en_us". */
    private final String language;

    public ServerPlayer(ServerLevel level, String name, String language, int permissionLevel) {
        super(level);
        this.name = name;
        this.language = language;
        this.permissionLevel = permissionLevel;
    }

    /** sendSystemMessage: the host prints it after the player's name */
    public void m_213846_(Component message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
