// Stand-in for Fabric API's ServerTickEvents, fired by the stand-in server's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    /**
     * Fabric API also has START_SERVER_TICK and END_WORLD_TICK, which this stub does not declare.
     */
    public static final Event<StartWorldTick> START_WORLD_TICK = new Event<>();
    public static final Event<EndTick> END_SERVER_TICK = new Event<>();

    public interface StartWorldTick {
        void onStartTick(class_3218 world);
    }

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
