// Stand-in for Minecraft's CommandSourceStack: the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
	/**
	 * Prints the message and ignores broadcastToOps, which Minecraft uses to notify operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		System.out.println(message.get().text());
	}
}
