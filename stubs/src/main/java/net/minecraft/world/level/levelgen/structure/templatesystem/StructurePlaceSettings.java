// Stand-in for Minecraft: how a structure template is placed (here no rotation or mirror: only whether its entities are left out).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
	private boolean ignoreEntities;

	/** Leaves the template's entities out (true) or places them too (false). */
	public StructurePlaceSettings m_74392_(boolean ignore) {
		this.ignoreEntities = ignore;
		return this;
	}

	public boolean ignoresEntities() {
		return ignoreEntities;
	}
}
