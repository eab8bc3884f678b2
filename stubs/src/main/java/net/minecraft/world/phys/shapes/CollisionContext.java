// Stand-in for Minecraft: who asks for a block's shape (the stand-in's shapes do not depend on it).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	CollisionContext EMPTY = new CollisionContext() {
	};

	static CollisionContext m_82749_() {
		return EMPTY;
	}
}
