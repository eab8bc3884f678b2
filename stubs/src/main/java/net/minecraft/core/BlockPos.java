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

	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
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

	public BlockPos m_7495_() {
		return m_7918_(0, -1, 0);
	}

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
