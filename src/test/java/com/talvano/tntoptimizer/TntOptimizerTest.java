/*
 * Drives the mod through the stub platform. A static block runs Main's initializer and hands its
 * command listeners one shared dispatcher. tick fires the end-of-level-tick listeners by hand. The
 * tests overwrite the static tuning fields and set them back afterwards, because every test shares
 * that state.
 */
package com.talvano.tntoptimizer;

import static org.junit.Assert.*;

import org.junit.Test;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.PrimedTnt;

public class TntOptimizerTest {
	static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

	static {
		new Main().onInitialize();
		CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(COMMANDS, null, null));
	}

	static void tick(ServerLevel level) {
		ServerTickEvents.END_LEVEL_TICK.listeners().forEach(l -> l.onEndTick(level));
	}

	@Test
	public void commandSetsAndRefuses() {
		COMMANDS.execute("tntoptimizer maxActiveTnt 100", new CommandSourceStack());
		assertEquals(100, TntQueueManager.MAX_ACTIVE_TNT);
		TntQueueManager.MAX_ACTIVE_TNT = 250;
		assertThrows(IllegalArgumentException.class,
				() -> COMMANDS.execute("tntoptimizer ticksPerFuseReduction 0", new CommandSourceStack()));
	}

	@Test
	public void explosionsAreBatchedAndMerged() {
		ServerLevel level = new ServerLevel();
		for (int x : new int[] { 0, 1, 100, 200 })
			TntExplosionQueue.enqueue(level, x, 0, 0);
		TntExplosionQueue.MAX_EXPLOSIONS_PER_TICK = 3;
		// With a limit of 3, the first tick yields only two blasts: the merged 0/1 pair and 200.
		// The blast at 100 waits for the second tick.
		tick(level);
		TntExplosionQueue.MAX_EXPLOSIONS_PER_TICK = 10;
		assertEquals(2, level.explosions.size());
		// The merged blast sits at the mean of x 0 and 1. Its power, 4·∛2 ≈ 5.04, equals the cube
		// root of the summed cubes of two power-4 blasts.
		assertArrayEquals(new double[] { 0.5, 0, 0, 4 * Math.cbrt(2) }, level.explosions.get(0), 1e-6);
		assertArrayEquals(new double[] { 200, 0, 0, 4 }, level.explosions.get(1), 0);
		tick(level);
		assertArrayEquals(new double[] { 100, 0, 0, 4 }, level.explosions.get(2), 0);
	}

	@Test
	public void capQueuesSpawnsAndResyncs() {
		ServerLevel level = new ServerLevel();
		level.players().add(new ServerPlayer());
		TntQueueManager.MAX_ACTIVE_TNT = 1;
		TntQueueManager.incrementActive(level);
		// One counted TNT already fills a cap of 1, so both spawns are held back.
		assertTrue(TntQueueManager.shouldBlockSpawn(level, 50, 0, 0, 80, null));
		assertTrue(TntQueueManager.shouldBlockSpawn(level, 10, 0, 0, 80, null));
		TntQueueManager.decrementActive(level);
		// Freeing the slot and ticking at game time 50 releases the spawn at x 10 first. It is
		// nearer the player standing at the origin, and its fuse is cut from 80 to 70.
		level.gameTime = 50;
		tick(level);
		PrimedTnt first = (PrimedTnt) level.getAllEntities().get(0);
		assertEquals(10, first.getX(), 0);
		assertEquals(70, first.getFuse());
		// Unwoven, the two spawns went uncounted until the 200th call
		for (int i = 1; i < 200; i++)
			tick(level);
		// After the resync, the TNT now in the level fills the cap of 1 again.
		assertTrue(TntQueueManager.shouldBlockSpawn(level, 0, 0, 0, 80, null));
		TntQueueManager.MAX_ACTIVE_TNT = 250;
	}
}
