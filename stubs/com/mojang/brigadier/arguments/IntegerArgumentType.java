// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
	public static ArgumentType<Integer> integer(int min) {
		// Bad input throws NumberFormatException, not CommandSyntaxException.
		return new ArgumentType<>(min, Integer::valueOf);
	}
}
