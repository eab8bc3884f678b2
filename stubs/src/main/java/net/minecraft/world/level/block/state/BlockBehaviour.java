// Stand-in for Minecraft: the behaviour a block has, and the properties it is built from.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	/** A test on a block in a place (for properties such as "is a redstone conductor"). */
	public interface StatePredicate {
		boolean test(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos);
	}

	/** What every block state answers through its block. */
	public abstract static class BlockStateBase extends StateHolder<net.minecraft.world.level.block.Block, BlockState> {
		protected BlockStateBase(net.minecraft.world.level.block.Block block, java.util.Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
			super(block, values);
		}

		public net.minecraft.world.level.block.Block m_60734_() {
			return owner;
		}

		public boolean m_60713_(net.minecraft.world.level.block.Block other) {
			return owner == other;
		}

		public net.minecraft.world.level.material.PushReaction m_60811_() {
			return owner.properties.pushReaction;
		}

		/** How long the block takes to break (its hardness); below 0 it cannot be broken. */
		public float m_60800_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
			return owner.properties.destroyTime;
		}
	}

	/** The outline shape (what is aimed at). */
	public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
		return ((net.minecraft.world.level.block.Block) this).shape();
	}

	/** The shape that entities collide with. */
	public net.minecraft.world.phys.shapes.VoxelShape m_5939_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
		return properties.noCollision ? net.minecraft.world.phys.shapes.Shapes.m_83040_() : m_5940_(state, level, pos, context);
	}

	/** The shape used for sight. */
	public net.minecraft.world.phys.shapes.VoxelShape m_5909_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
		return m_5939_(state, level, pos, context);
	}

	/** How much light the block stops (no lighting is computed here). */
	public int m_7753_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
		return 0;
	}

	public boolean m_7420_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
		return properties.air;
	}

	public float m_7749_(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
		return 1.0F;
	}

	public net.minecraft.world.level.block.RenderShape m_7514_(BlockState state) {
		return properties.air ? net.minecraft.world.level.block.RenderShape.INVISIBLE : net.minecraft.world.level.block.RenderShape.MODEL;
	}

	/** Called when the state at a place is replaced (server side); a block with a block entity loses it when the block changes. */
	public void m_6810_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState newState, boolean moving) {
		if (this instanceof net.minecraft.world.level.block.EntityBlock && !newState.m_60713_(state.m_60734_()))
			level.removeBlockEntity(pos);
	}

	/** Called when this state has been put in a place (server side). */
	public void m_6807_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState oldState, boolean moving) {
	}

	/** A neighbouring block changed. */
	public void m_6861_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.Block from, net.minecraft.core.BlockPos fromPos, boolean moving) {
	}

	/** Whether the block can stay at that place (every block can, unless it says otherwise). */
	public boolean m_7898_(BlockState state, net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
		return true;
	}

	/** The state to keep when the neighbour on that side became {@code neighbor}. */
	public BlockState m_7417_(BlockState state, net.minecraft.core.Direction direction, BlockState neighbor, net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.core.BlockPos neighborPos) {
		return state;
	}

	/** A tick that was scheduled for this block. */
	public void m_213897_(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
	}

	public BlockState m_6843_(BlockState state, net.minecraft.world.level.block.Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
		return state;
	}

	/** The menu that using this block opens, if any. */
	public net.minecraft.world.MenuProvider m_7246_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
		return null;
	}

	/** A player's right click on the block; by default it does nothing. */
	public net.minecraft.world.InteractionResult m_6227_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	public enum OffsetType {
		NONE, XZ, XYZ
	}

	public static class Properties {
		public boolean noCollision;
		public boolean air;
		public net.minecraft.world.level.material.MapColor mapColor = net.minecraft.world.level.material.MapColor.NONE;
		public float destroyTime;
		public float explosionResistance;
		public net.minecraft.world.level.block.SoundType soundType = net.minecraft.world.level.block.SoundType.f_56742_;
		public boolean requiresCorrectTool;
		public boolean noOcclusion;
		public boolean noLoot;
		public net.minecraft.world.level.material.PushReaction pushReaction = net.minecraft.world.level.material.PushReaction.NORMAL;
		public StatePredicate redstoneConductor = (s, l, p) -> true;
		public StatePredicate suffocating = (s, l, p) -> true;
		public StatePredicate viewBlocking = (s, l, p) -> true;
		public OffsetType offsetType = OffsetType.NONE;

		/** The properties of that block, copied. */
		public static Properties m_60926_(BlockBehaviour block) {
			Properties p = new Properties();
			Properties o = block.properties;
			p.noCollision = o.noCollision;
			p.air = o.air;
			p.mapColor = o.mapColor;
			p.destroyTime = o.destroyTime;
			p.explosionResistance = o.explosionResistance;
			p.soundType = o.soundType;
			p.requiresCorrectTool = o.requiresCorrectTool;
			p.noOcclusion = o.noOcclusion;
			p.noLoot = o.noLoot;
			p.pushReaction = o.pushReaction;
			p.redstoneConductor = o.redstoneConductor;
			p.suffocating = o.suffocating;
			p.viewBlocking = o.viewBlocking;
			p.offsetType = o.offsetType;
			return p;
		}

		public Properties m_284180_(net.minecraft.world.level.material.MapColor color) {
			mapColor = color;
			return this;
		}

		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties m_60918_(net.minecraft.world.level.block.SoundType sound) {
			soundType = sound;
			return this;
		}

		public Properties m_60999_() {
			requiresCorrectTool = true;
			return this;
		}

		public Properties m_60955_() {
			noOcclusion = true;
			return this;
		}

		public Properties m_222994_() {
			noLoot = true;
			return this;
		}

		public Properties m_278166_(net.minecraft.world.level.material.PushReaction reaction) {
			pushReaction = reaction;
			return this;
		}

		public Properties m_60924_(StatePredicate predicate) {
			redstoneConductor = predicate;
			return this;
		}

		public Properties m_60971_(StatePredicate predicate) {
			viewBlocking = predicate;
			return this;
		}

		/** Broken at once, by anything. */
		public Properties m_60966_() {
			return m_60913_(0.0F, 0.0F);
		}

		/** How the block's model is shifted per position (drawn only). */
		public Properties m_222979_(OffsetType type) {
			offsetType = type;
			return this;
		}

		public Properties m_60960_(StatePredicate predicate) {
			suffocating = predicate;
			return this;
		}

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
