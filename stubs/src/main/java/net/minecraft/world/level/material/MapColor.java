// Stand-in for Minecraft: a block's colour on maps (nothing is drawn: only an id).
package net.minecraft.world.level.material;

public final class MapColor {
	public static final MapColor NONE = new MapColor(0);
	public static final MapColor f_283748_ = new MapColor(1);
	public static final MapColor f_283750_ = new MapColor(2);
	public static final MapColor f_283761_ = new MapColor(3);
	public static final MapColor f_283818_ = new MapColor(4);
	public static final MapColor f_283832_ = new MapColor(5);
	public static final MapColor f_283947_ = new MapColor(6);

	public final int id;

	private MapColor(int id) {
		this.id = id;
	}
}
