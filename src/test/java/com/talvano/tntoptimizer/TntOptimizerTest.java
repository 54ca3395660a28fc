package com.talvano.tntoptimizer;

import static org.junit.Assert.*;

import org.junit.Test;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;

public class TntOptimizerTest {
	static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

	static {
		new Main().onInitialize();
		CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(COMMANDS, null, null));
	}

	@Test
	public void commandSetsAndRefuses() {
		COMMANDS.execute("tntoptimizer maxActiveTnt 100", new CommandSourceStack());
		assertEquals(100, TntQueueManager.MAX_ACTIVE_TNT);
		TntQueueManager.MAX_ACTIVE_TNT = 250;
		assertThrows(IllegalArgumentException.class,
				() -> COMMANDS.execute("tntoptimizer ticksPerFuseReduction 0", new CommandSourceStack()));
		assertEquals(5, TntQueueManager.TICKS_PER_FUSE_REDUCTION);
	}
}
