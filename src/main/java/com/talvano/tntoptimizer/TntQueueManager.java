/*
 * Caps primed TNT per level. shouldBlockSpawn returns true and records the spawn in a waiting
 * queue once the level's active counter reaches MAX_ACTIVE_TNT. tickQueue, run each level tick,
 * first lets maybeResync correct the counter, then re-sorts the waiting entries by nearest-player
 * distance and spawns them as PrimedTnt. The counter is changed through incrementActive and
 * decrementActive, and each per-level map is a WeakHashMap.
 */
package com.talvano.tntoptimizer;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.phys.Vec3;

public class TntQueueManager {

	public static int MAX_ACTIVE_TNT = 250;
	public static int RESYNC_INTERVAL_TICKS = 200;
	public static int TICKS_PER_FUSE_REDUCTION = 5;

	/**
	 * Counters are one-element int arrays so they can be changed in place inside the map.
	 */
	private static final Map<ServerLevel, int[]> ACTIVE_COUNTS = new WeakHashMap<>();
	private static final Map<ServerLevel, int[]> RESYNC_TIMERS = new WeakHashMap<>();

	private static int getActiveCount(ServerLevel level) {
		return ACTIVE_COUNTS.computeIfAbsent(level, k -> new int[] { 0 })[0];
	}

	public static void incrementActive(ServerLevel level) {
		ACTIVE_COUNTS.computeIfAbsent(level, k -> new int[] { 0 })[0]++;
	}

	public static void decrementActive(ServerLevel level) {
		int[] counter = ACTIVE_COUNTS.get(level);
		// Clamped at zero so an extra decrement cannot drive the count negative.
		if (counter != null && counter[0] > 0) {
			counter[0]--;
		}
	}

	// Periodically recounts primed TNT in the level to correct drift in the active counter
	public static void maybeResync(ServerLevel level) {
		int[] timer = RESYNC_TIMERS.computeIfAbsent(level, k -> new int[] { 0 });
		timer[0]++;

		// With the default of 200, the recount happens on every 200th call for a level.
		if (timer[0] < RESYNC_INTERVAL_TICKS)
			return;

		timer[0] = 0;
		int real = 0;
		// Scans every entity in the level.
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof PrimedTnt)
				real++;
		}

		// Overwrites the counter with the real count, discarding any drift from unmatched
		// increments or decrements.
		ACTIVE_COUNTS.computeIfAbsent(level, k -> new int[] { 0 })[0] = real;
	}

	private static final Map<ServerLevel, PriorityQueue<TntData>> WORLD_QUEUES = new WeakHashMap<>();

	private static PriorityQueue<TntData> getQueueForLevel(ServerLevel level) {
		// Closest first by squared distance to the nearest player. With no players, every entry
		// scores Double.MAX_VALUE.
		return WORLD_QUEUES.computeIfAbsent(level,
				k -> new PriorityQueue<>(Comparator.comparingDouble(TntData::getShortestDistanceToPlayer)));
	}

	public record TntData(Vec3 pos, int fuse, LivingEntity owner, ServerLevel level, long queuedAtTick) {
		public double getShortestDistanceToPlayer() {
			double shortestDistance = Double.MAX_VALUE;
			for (ServerPlayer player : level.players()) {
				// Squared distance orders the same as true distance without a square root.
				double distance = player.distanceToSqr(pos.x, pos.y, pos.z);
				if (distance < shortestDistance) {
					shortestDistance = distance;
				}
			}
			return shortestDistance;
		}
	}

	public static boolean shouldBlockSpawn(ServerLevel level, double x, double y, double z, int fuse,
			LivingEntity owner) {
		// Returns true when the spawn is deferred. The TNT is recorded with its position, fuse,
		// owner and the current game time.
		if (getActiveCount(level) >= MAX_ACTIVE_TNT) {
			getQueueForLevel(level).add(new TntData(new Vec3(x, y, z), fuse, owner, level, level.getGameTime()));
			return true;
		}
		return false;
	}

	public static void tickQueue(ServerLevel level) {
		maybeResync(level);

		PriorityQueue<TntData> waitingQueue = getQueueForLevel(level);
		if (waitingQueue.isEmpty())
			return;

		// Players move, so re-sort by their current distances
		List<TntData> waiting = List.copyOf(waitingQueue);
		// A PriorityQueue only orders on insertion, so entries must be removed and re-added for
		// new distances to take effect.
		waitingQueue.clear();
		waitingQueue.addAll(waiting);

		// Releases entries nearest to players first while the active counter is below the cap.
		while (getActiveCount(level) < MAX_ACTIVE_TNT && !waitingQueue.isEmpty()) {
			TntData data = waitingQueue.poll();
			if (data != null) {
				// Shorten the fuse by the time spent waiting in the queue
				long waitedTicks = level.getGameTime() - data.queuedAtTick();
				// With the default of 5, an entry that waited 42 ticks loses 8 ticks, so an
				// 80-tick fuse becomes 72.
				int fuseReduction = (int) (waitedTicks / TICKS_PER_FUSE_REDUCTION);
				// Clamped at zero so a long wait cannot produce a negative fuse.
				int adjustedFuse = Math.max(0, data.fuse() - fuseReduction);

				PrimedTnt tnt = new PrimedTnt(level, data.pos().x, data.pos().y, data.pos().z, data.owner());
				// Replaces the fuse the constructor assigned.
				tnt.setFuse(adjustedFuse);
				level.addFreshEntity(tnt);
			}
		}
	}
}
