// Stand-in for Minecraft's ServerLevel; keeps explosions as { x, y, z, power }.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public final List<double[]> explosions = new ArrayList<>();
	private final List<Entity> entities = new ArrayList<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	public long gameTime;

	/**
	 * Only records the blast. The source and interaction are ignored, and no blocks or entities
	 * are affected.
	 */
	public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
		explosions.add(new double[] { x, y, z, power });
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public List<Entity> getAllEntities() {
		return entities;
	}

	public List<ServerPlayer> players() {
		return players;
	}

	public long getGameTime() {
		return gameTime;
	}
}
