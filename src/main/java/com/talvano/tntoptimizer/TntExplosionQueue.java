/*
 * Defers TNT explosions per level. enqueue appends a position to that level's deque. processTick,
 * run at the end of each level tick, drains at most MAX_EXPLOSIONS_PER_TICK entries, merges those
 * lying within CLUSTER_RADIUS of each other into single larger blasts, and detonates them. Queues
 * live in a WeakHashMap keyed by level, so a level's entry can disappear once nothing else
 * references that level.
 */
package com.talvano.tntoptimizer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class TntExplosionQueue {

	/**
	 * Caps how many queued entries enter one tick's batch; the rest stay queued for later ticks. A
	 * value of zero or less processes nothing.
	 */
	public static int MAX_EXPLOSIONS_PER_TICK = 10;
	/**
	 * Distance in blocks from a cluster's first member within which others join it; compared
	 * squared.
	 */
	public static double CLUSTER_RADIUS = 3.0;

	private static final Map<ServerLevel, Deque<ExplosionData>> QUEUES = new WeakHashMap<>();

	private static final class ExplosionData {
		final ServerLevel level;
		final double x, y, z;
		final float power;

		ExplosionData(ServerLevel level, double x, double y, double z) {
			// Queued explosions default to power 4, the same base the clustering scales.
			this(level, x, y, z, 4.0F);
		}

		ExplosionData(ServerLevel level, double x, double y, double z, float power) {
			this.level = level;
			this.x = x;
			this.y = y;
			this.z = z;
			this.power = power;
		}

		void explode() {
			// No source entity is given; TNT interaction rules decide block damage.
			level.explode(null, x, y, z, power, Level.ExplosionInteraction.TNT);
		}
	}

	public static void enqueue(ServerLevel level, double x, double y, double z) {
		QUEUES.computeIfAbsent(level, k -> new ArrayDeque<>()).offer(new ExplosionData(level, x, y, z));
	}

	public static void processTick(ServerLevel level) {
		Deque<ExplosionData> queue = QUEUES.get(level);
		if (queue == null || queue.isEmpty())
			return;

		List<ExplosionData> batch = drainWeighted(queue, MAX_EXPLOSIONS_PER_TICK);

		for (ExplosionData merged : clusterExplosions(batch)) {
			merged.explode();
		}
	}

	// Takes two entries from the front for every one from the back
	private static List<ExplosionData> drainWeighted(Deque<ExplosionData> queue, int max) {
		List<ExplosionData> batch = new ArrayList<>();
		int cyclePos = 0;

		while (!queue.isEmpty() && batch.size() < max) {
			// Positions 0 and 1 take from the front and position 2 from the back. With max 10 and
			// 20 entries queued, the batch gets 7 from the front and 3 from the back.
			ExplosionData item = (cyclePos < 2) ? queue.pollFirst() : queue.pollLast();
			if (item != null)
				batch.add(item);
			cyclePos = (cyclePos + 1) % 3;
		}

		return batch;
	}

	// Merges nearby explosions into one at their centroid, power scaled by cube root of the count
	private static List<ExplosionData> clusterExplosions(List<ExplosionData> input) {
		List<ExplosionData> result = new ArrayList<>();
		boolean[] used = new boolean[input.size()];

		for (int i = 0; i < input.size(); i++) {
			if (used[i])
				continue;

			ExplosionData base = input.get(i);
			double sx = base.x, sy = base.y, sz = base.z;
			int count = 1;
			used[i] = true;

			for (int j = i + 1; j < input.size(); j++) {
				if (used[j])
					continue;

				ExplosionData other = input.get(j);
				double dx = other.x - base.x;
				double dy = other.y - base.y;
				double dz = other.z - base.z;

				// Membership is measured from the base, not the running centroid. With radius 3
				// and explosions at 0, 2 and 4, the base at 0 takes 2, while 4 starts its own
				// cluster.
				if (dx * dx + dy * dy + dz * dz <= CLUSTER_RADIUS * CLUSTER_RADIUS) {
					sx += other.x;
					sy += other.y;
					sz += other.z;
					count++;
					used[j] = true;
				}
			}

			double cx = sx / count;
			double cy = sy / count;
			double cz = sz / count;
			// Eight merged explosions give 4 × 2 = 8, and a lone one keeps 4.
			float power = (float) (4.0 * Math.cbrt(count));

			// Uses the base's level, since every entry in a batch comes from the same per-level
			// queue.
			result.add(new ExplosionData(base.level, cx, cy, cz, power));
		}

		return result;
	}
}
