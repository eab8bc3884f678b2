/*
 * Keeps three difficulty rules in one saved-data entry. get returns the shared instance, load and
 * the save override map the fields to tag keys, and each setter marks the data as changed.
 */
package net.mcreator.dorbeno.command;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The /raltetra difficulty rules, saved with the overworld: milking cows locked, building golems
 * locked, and the chance (0 = off, 1..100 %) of the cobweb difficulty.
 */
public class RaltetraRules extends SavedData {
	private static final String NAME = "dorbeno_raltetra_rules";

	private boolean cowsLocked;
	private boolean golemsLocked;
	private int cobwebChance;

	public static RaltetraRules get(MinecraftServer server) {
		// Same get-or-create lookup by NAME, so every caller shares one instance per server.
		return server.m_129783_().m_8895_().m_164861_(RaltetraRules::load, RaltetraRules::new, NAME);
	}

	public static RaltetraRules load(CompoundTag tag) {
		RaltetraRules rules = new RaltetraRules();
		rules.cowsLocked = tag.m_128471_("cowsLocked");
		rules.golemsLocked = tag.m_128471_("golemsLocked");
		// A key missing from the tag reads as false or 0, which leaves the lock off and the chance
		// off.
		rules.cobwebChance = tag.m_128451_("cobwebChance");
		return rules;
	}

	public boolean isCowsLocked() {
		return cowsLocked;
	}

	public boolean isGolemsLocked() {
		return golemsLocked;
	}

	public int getCobwebChance() {
		return cobwebChance;
	}

	public void setCowsLocked(boolean locked) {
		cowsLocked = locked;
		m_77762_();
	}

	public void setGolemsLocked(boolean locked) {
		golemsLocked = locked;
		m_77762_();
	}

	public void setCobwebChance(int chance) {
		// Any int is stored unchanged, so keeping the 0..100 range is up to the caller.
		cobwebChance = chance;
		m_77762_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128379_("cowsLocked", cowsLocked);
		tag.m_128379_("golemsLocked", golemsLocked);
		tag.m_128405_("cobwebChance", cobwebChance);
		return tag;
	}
}
