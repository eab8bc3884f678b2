// Stand-in for Minecraft: the kind of a door's material: whether a hand can open it.
package net.minecraft.world.level.block.state.properties;

public final class BlockSetType {
	/** Iron: opened only by redstone (or by code), not by hand. */
	public static final BlockSetType f_271132_ = new BlockSetType("iron", false);

	private final String name;
	private final boolean openByHand;

	public BlockSetType(String name, boolean openByHand) {
		this.name = name;
		this.openByHand = openByHand;
	}

	public String name() {
		return name;
	}

	public boolean canOpenByHand() {
		return openByHand;
	}
}
