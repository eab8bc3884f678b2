// Stand-in for Minecraft: a block position.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
	}

	/**
	 * Always a new position here, even for a zero shift, where the game gives back the same one.
	 */
	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}

	/** The block that holds the point. */
	public static BlockPos m_274446_(net.minecraft.world.phys.Vec3 v) {
		return m_274561_(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	public BlockPos m_121955_(Vec3i d) {
		return m_7918_(d.m_123341_(), d.m_123342_(), d.m_123343_());
	}

	public BlockPos m_121945_(Direction d) {
		return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
	}

	public BlockPos m_7494_() {
		return m_7918_(0, 1, 0);
	}

	public BlockPos m_6630_(int n) {
		return m_7918_(0, n, 0);
	}

	public BlockPos m_6625_(int n) {
		return m_7918_(0, -n, 0);
	}

	/** n steps that way. */
	public BlockPos m_5484_(Direction d, int n) {
		return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
	}

	/** The place packed in one number: x in the top 26 bits, z in the next 26, y in the low 12. */
	public long m_121878_() {
		return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | (long) m_123342_() & 0xFFFL;
	}

	/** The place from its packed number. */
	public static BlockPos fromLong(long packed) {
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public BlockPos m_7495_() {
		return m_7918_(0, -1, 0);
	}

	/**
	 * Always a new copy here; the game returns this very position when it is already immutable.
	 */
	public BlockPos m_7949_() {
		return new BlockPos(m_123341_(), m_123342_(), m_123343_());
	}

	public MutableBlockPos m_122032_() {
		return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos(double x, double y, double z) {
			this(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			setXYZ(x, y, z);
			return this;
		}

		public MutableBlockPos m_122184_(int dx, int dy, int dz) {
			setXYZ(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
			return this;
		}

		public MutableBlockPos m_142448_(int y) {
			setXYZ(m_123341_(), y, m_123343_());
			return this;
		}

		public MutableBlockPos m_122173_(Direction d) {
			setXYZ(m_123341_() + d.m_122429_(), m_123342_() + d.m_122430_(), m_123343_() + d.m_122431_());
			return this;
		}

		@Override
		public BlockPos m_7949_() {
			return new BlockPos(m_123341_(), m_123342_(), m_123343_());
		}
	}
}
