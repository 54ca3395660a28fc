// Stand-in for Brigadier's ArgumentType: a number no less than a minimum.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

public record ArgumentType<T extends Number>(T min, Function<String, T> parser) {
	public T parse(String word) {
		T value = parser.apply(word);
		if (!(value.doubleValue() >= min.doubleValue()))
			throw new IllegalArgumentException("Must not be less than " + min + ", found " + word);
		return value;
	}
}
