// Stand-in for Minecraft: an explosion: the blocks in its sphere and the entities near it, with Forge's events (no knockback: there is no physics).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
	private final Level level;
	private final Entity source;
	private final double x, y, z;
	private final float radius;
	private final Level.ExplosionInteraction interaction;
	private final List<BlockPos> toBlow = new ArrayList<>();

	public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
		this(level, source, x, y, z, radius, Level.ExplosionInteraction.NONE);
	}

	public Explosion(Level level, Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.interaction = interaction;
	}

	public Entity m_252906_() {
		return source;
	}

	/** Where the explosion is centred. */
	public Vec3 getPosition() {
		return new Vec3(x, y, z);
	}

	/** The entity that exploded (null for none). */
	public Entity getExploder() {
		return source;
	}

	/** The living entity behind it: the exploder itself, or the owner of the projectile that exploded. */
	public LivingEntity m_253049_() {
		if (source instanceof LivingEntity living)
			return living;
		if (source instanceof Projectile p && p.m_19749_() instanceof LivingEntity owner)
			return owner;
		return null;
	}

	public float radius() {
		return radius;
	}

	/** The blocks it broke. */
	public List<BlockPos> toBlow() {
		return toBlow;
	}

	/** Whether it breaks blocks: by its kind, and for a mob only while the mob griefing rule is on. */
	private boolean breaksBlocks() {
		return switch (interaction) {
		case NONE -> false;
		case MOB -> level.m_46469_().m_46207_(GameRules.f_46132_);
		default -> true;
		};
	}

	/**
	 * Goes off on the server: Forge's start event (canceling it stops all), then the blocks it reaches (within its
	 * radius; not air, liquids or unbreakable blocks) and the entities it reaches (within twice its radius), the
	 * detonate event that may shorten both lists, then the damage (more the nearer) and the broken blocks.
	 */
	public void explode() {
		if (level.m_5776_() || MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, this)))
			return;
		List<BlockPos> blocks = new ArrayList<>();
		if (breaksBlocks()) {
			int r = (int) Math.ceil(radius);
			BlockPos centre = BlockPos.m_274561_(x, y, z);
			for (int dx = -r; dx <= r; dx++)
				for (int dy = -r; dy <= r; dy++)
					for (int dz = -r; dz <= r; dz++) {
						BlockPos p = centre.m_7918_(dx, dy, dz);
						if (dx * dx + dy * dy + dz * dz > radius * radius || !level.m_46739_(p))
							continue;
						BlockState state = level.m_8055_(p);
						if (state.m_60795_() || state.m_278721_() || state.m_60800_(level, p) < 0)
							continue;
						blocks.add(p);
					}
		}
		double reach = radius * 2.0;
		List<Entity> entities = new ArrayList<>();
		for (Entity e : level.m_6443_(Entity.class, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1), e -> true))
			if (!e.m_6128_() && Math.sqrt(e.m_20275_(x, y, z)) <= reach)
				entities.add(e);
		ExplosionEvent.Detonate detonate = new ExplosionEvent.Detonate(level, this, blocks, entities);
		MinecraftForge.EVENT_BUS.post(detonate);
		for (Entity e : detonate.getAffectedEntities()) {
			double impact = 1.0 - Math.sqrt(e.m_20275_(x, y, z)) / reach;
			if (impact <= 0)
				continue;
			float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
			e.m_6469_(level.m_269111_().m_269036_(source, m_253049_()), damage);
		}
		toBlow.addAll(detonate.getAffectedBlocks());
		for (BlockPos p : toBlow)
			level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
	}
}
