// Stand-in for Brigadier's builders and nodes; a null type makes a literal.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
	private ToIntFunction<CommandContext<S>> command;

	public LiteralArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	public int run(String[] words, int i, S source, Map<String, Object> arguments) {
		if (i == words.length && command != null)
			return command.applyAsInt(new CommandContext<>(source, arguments));
		// The first matching child wins, and an argument child matches any word. Brigadier prefers
		// a matching literal and weighs other branches.
		for (LiteralArgumentBuilder<S> child : children)
			if (i < words.length && (child.type != null || child.name.equals(words[i]))) {
				if (child.type != null)
					arguments.put(child.name, child.type.parse(words[i]));
				return child.run(words, i + 1, source, arguments);
			}
		throw new IllegalArgumentException("Unknown or incomplete command");
	}
}
