/*
 * Caps primed TNT entering a server level. Before addFreshEntity runs, TntQueueManager judges the
 * TNT's position, fuse and owner. A held-back spawn makes addFreshEntity return false without
 * adding the entity. An allowed spawn is counted as active until PrimedTntMixin releases it on
 * explosion. Other entities pass untouched.
 */
package com.talvano.tntoptimizer.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.talvano.tntoptimizer.TntQueueManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {
	@Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
	private void capActiveTnt(Entity entity, CallbackInfoReturnable<Boolean> cir) {
		if (entity instanceof PrimedTnt tnt) {
			ServerLevel level = (ServerLevel) (Object) this;
			if (TntQueueManager.shouldBlockSpawn(level, tnt.getX(), tnt.getY(), tnt.getZ(), tnt.getFuse(), tnt.getOwner()))
				cir.setReturnValue(false);
			else
				TntQueueManager.incrementActive(level);
		}
	}
}
