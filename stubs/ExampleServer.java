// The start, standing in for the server: loads the mod, then runs each input line as a command.
import java.util.Scanner;

import com.mojang.brigadier.CommandDispatcher;
import com.talvano.tntoptimizer.Main;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;

public class ExampleServer {
	public static void main(String[] args) {
		new Main().onInitialize();
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null, null));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				dispatcher.execute(in.nextLine(), new CommandSourceStack());
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
