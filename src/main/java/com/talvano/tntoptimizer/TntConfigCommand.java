/*
 * Registers a command tree rooted at Main.MODID whose subcommands each overwrite one public static
 * tuning field of TntExplosionQueue or TntQueueManager. The new value takes effect wherever those
 * classes next read the field. Each subcommand takes one number, and the number is checked against
 * a lower bound before its setter runs.
 */
package com.talvano.tntoptimizer;

import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Sets the queues' public settings in game.
 */
public class TntConfigCommand {

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Shared by every integer setting, the bound of 1 rejects zero and negatives, so
		// "ticksPerFuseReduction 0" fails at parsing and the setter never runs.
		ArgumentType<Integer> whole = IntegerArgumentType.integer(1);
		dispatcher.register(Commands.literal(Main.MODID)
				.then(setting("maxExplosionsPerTick", whole, v -> TntExplosionQueue.MAX_EXPLOSIONS_PER_TICK = v.intValue()))
				.then(setting("clusterRadius", DoubleArgumentType.doubleArg(0),
						v -> TntExplosionQueue.CLUSTER_RADIUS = v.doubleValue()))
				.then(setting("maxActiveTnt", whole, v -> TntQueueManager.MAX_ACTIVE_TNT = v.intValue()))
				.then(setting("resyncIntervalTicks", whole, v -> TntQueueManager.RESYNC_INTERVAL_TICKS = v.intValue()))
				// At least 1: tickQueue divides by it
				.then(setting("ticksPerFuseReduction", whole, v -> TntQueueManager.TICKS_PER_FUSE_REDUCTION = v.intValue())));
	}

	/**
	 * Builds "<name> <value>". The value is read back as Number so one helper serves both integer
	 * and double types, and each setter converts it to its field's type.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> setting(String name, ArgumentType<?> type,
			Consumer<Number> setter) {
		return Commands.literal(name).then(Commands.argument("value", type).executes(ctx -> {
			Number value = ctx.getArgument("value", Number.class);
			setter.accept(value);
			ctx.getSource().sendSuccess(() -> Component.literal(name + " set to " + value), true);
			return 1;
		}));
	}
}
