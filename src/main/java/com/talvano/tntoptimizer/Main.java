/*
 * Hooks the mod into the server: at the end of every level tick it processes batched explosions
 * and releases waiting TNT, and it adds the configuration command whenever commands are
 * registered.
 */
package com.talvano.tntoptimizer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Main implements ModInitializer {
    public static final Logger LOGGER = LogManager.getLogger("TntOptimizer");
    public static final String MODID = "tntoptimizer";

    @Override
    public void onInitialize() {
        ServerTickEvents.END_LEVEL_TICK.register(TntExplosionQueue::processTick);
        ServerTickEvents.END_LEVEL_TICK.register(TntQueueManager::tickQueue);
        // The registry access and environment arguments are ignored; only the dispatcher is passed
        // on.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            TntConfigCommand.register(dispatcher);
        });

        LOGGER.info("TntOptimizer loaded successfully!");
    }
}
