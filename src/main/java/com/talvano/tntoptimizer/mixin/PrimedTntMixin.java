/*
 * Takes over primed TNT explosions on server levels. At the start of PrimedTnt.explode it releases
 * the active-TNT slot taken in ServerLevelMixin, queues the blast position in TntExplosionQueue
 * and cancels the explosion itself. On a client level the explosion runs unchanged.
 */
package com.talvano.tntoptimizer.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import com.talvano.tntoptimizer.TntExplosionQueue;
import com.talvano.tntoptimizer.TntQueueManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;

@Mixin(PrimedTnt.class)
public class PrimedTntMixin {
	@Inject(method = "explode", at = @At("HEAD"), cancellable = true)
	private void queueExplosion(CallbackInfo ci) {
		PrimedTnt tnt = (PrimedTnt) (Object) this;
		if (tnt.level() instanceof ServerLevel level) {
			TntQueueManager.decrementActive(level);
			TntExplosionQueue.enqueue(level, tnt.getX(), tnt.getY(), tnt.getZ());
			ci.cancel();
		}
	}
}
