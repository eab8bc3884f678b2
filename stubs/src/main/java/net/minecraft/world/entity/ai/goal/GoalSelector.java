// Stand-in for Minecraft: the goals of a mob by priority, run each server tick (no pathfinding or movement behind them).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class GoalSelector {
	public record WrappedGoal(int priority, Goal goal) {
	}

	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Set<WrappedGoal> running = Collections.newSetFromMap(new IdentityHashMap<>());

	public void m_25352_(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
	}

	public List<WrappedGoal> goals() {
		return goals;
	}

	/**
	 * One tick: running goals that may not go on stop; then, by priority, a goal that may start
	 * starts unless a running goal of the same or a better priority holds one of its flags
	 * (running goals of a worse priority that hold one are stopped); then the running goals tick.
	 */
	public void tick() {
		for (WrappedGoal w : new ArrayList<>(running))
			if (!w.goal().m_8045_()) {
				running.remove(w);
				w.goal().m_8041_();
			}
		List<WrappedGoal> byPriority = new ArrayList<>(goals);
		byPriority.sort((a, b) -> Integer.compare(a.priority(), b.priority()));
		for (WrappedGoal w : byPriority) {
			if (running.contains(w) || blocked(w) || !w.goal().m_8036_())
				continue;
			for (WrappedGoal r : new ArrayList<>(running))
				if (!Collections.disjoint(r.goal().flags(), w.goal().flags())) {
					running.remove(r);
					r.goal().m_8041_();
				}
			running.add(w);
			w.goal().m_8056_();
		}
		for (WrappedGoal w : new ArrayList<>(running))
			w.goal().m_8037_();
	}

	private boolean blocked(WrappedGoal w) {
		for (WrappedGoal r : running)
			if (r.priority() <= w.priority() && !Collections.disjoint(r.goal().flags(), w.goal().flags()))
				return true;
		return false;
	}
}
