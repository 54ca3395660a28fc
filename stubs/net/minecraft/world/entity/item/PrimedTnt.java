// Stand-in for Minecraft's PrimedTnt.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
	private final LivingEntity owner;
	private int fuse = 80;

	/**
	 * Unlike Minecraft's constructor, this one gives the TNT no initial motion.
	 */
	public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		this.owner = owner;
	}

	public LivingEntity getOwner() {
		return owner;
	}

	public int getFuse() {
		return fuse;
	}

	public void setFuse(int fuse) {
		this.fuse = fuse;
	}
}
