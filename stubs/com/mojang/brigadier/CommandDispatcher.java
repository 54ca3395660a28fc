// Small working replacement for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("", null);

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) {
		// Failures throw IllegalArgumentException here; Brigadier throws CommandSyntaxException.
		return root.run(input.trim().split(" +"), 0, source, new HashMap<>());
	}
}
