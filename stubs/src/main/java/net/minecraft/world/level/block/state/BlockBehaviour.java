// Stand-in for Minecraft: the behaviour a block has, and the properties it is built from.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public static class Properties {
		public boolean noCollision;
		public boolean air;

		public static Properties m_284310_() {
			return new Properties();
		}

		public Properties m_60910_() {
			noCollision = true;
			return this;
		}

		public Properties air() {
			air = true;
			noCollision = true;
			return this;
		}
	}
}
