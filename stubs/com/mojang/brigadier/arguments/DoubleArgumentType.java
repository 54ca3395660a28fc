// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

public class DoubleArgumentType {
	public static ArgumentType<Double> doubleArg(double min) {
		// Bad input throws NumberFormatException, not CommandSyntaxException.
		return new ArgumentType<>(min, Double::valueOf);
	}
}
