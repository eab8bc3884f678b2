package net.mcreator.dorbeno.fan.nuclear;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.mcreator.dorbeno.fan.nuclear.entity.NuclearCreeperEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The nuclear blast: damage to living entities inside a configurable radius, shield breaking for
 * players who are blocking, and a crater removed progressively over the following ticks.
 *
 * <p>Blocks protected by bunkers are never removed by the crater.</p>
 */
public final class NuclearExplosion {

    public static final double DAMAGE_RADIUS = 40.0D;
    public static final float DAMAGE = 30.0F;
    public static final int CRATER_RADIUS = 7;

    private NuclearExplosion() {}

    public static void detonate(ServerLevel level, NuclearCreeperEntity creeper) {
        double x = creeper.m_20185_();
        // Everything is centred at the creeper's mid-height, not its feet.
        double y = creeper.m_20186_() + creeper.m_20206_() / 2.0D;
        double z = creeper.m_20189_();

        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.HOSTILE, 12.0F, 0.5F);
        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 8, 6.0D, 2.0D, 6.0D, 0.0D);

        // ---- Blast wave: damages every living entity in range; blocking players only lose their shield.
        DamageSource source = new DamageSource(
                level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(DAMAGE_TYPE), creeper, creeper);
        // The radius comes from the "nuclear.radio" setting, not DAMAGE_RADIUS. The box is a cube,
        // and the squared-distance test below trims it to a sphere, e.g. radius 40 gives maxSq
        // 1600.
        double radius = Ajustes.entero("nuclear.radio");
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        double maxSq = radius * radius;
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, box,
                e -> e != creeper && e.m_6084_() && !e.m_5833_() && e.m_20275_(x, y, z) <= maxSq)) {
            if (victim instanceof Player player && player.m_21254_()) {
                breakShield(player);
                // NO damage to the player's health: only the shield breaks.
            } else {
                // Configured damage, doubled.
                victim.m_6469_(source, Ajustes.decimal("nuclear.dano") * 2.0F);
            }
        }

        // ---- Crater, only when mob griefing is enabled.
        if (level.m_46469_().m_46207_(GameRules.f_46132_)) {
            queueCrater(level, BlockPos.m_274561_(x, y, z));
        }
    }

    /** Disables the blocking player's shield, takes one item from its stack and plays the shield-break event. */
    private static void breakShield(Player player) {
        InteractionHand hand = player.m_7655_();
        ItemStack shield = player.m_21120_(hand);
        player.m_5810_();
        shield.m_41774_(1);
        player.m_9236_().m_7605_(player, (byte) 30);
    }

    // ------------------------------------------------------------------
    // Crater - removed progressively over several ticks.
    // ------------------------------------------------------------------

    private static final ResourceKey<DamageType> DAMAGE_TYPE =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(NuclearCreeperMod.MODID, "nuclear_explosion"));

    /**
     * Static and shared by every level. It is only touched from server events, so it is not
     * synchronized.
     */
    private static final List<Crater> CRATERS = new ArrayList<>();

    /** Spherical crater; blocks in the outer two-block shell are each skipped with a 40% chance. */
    private static void queueCrater(ServerLevel level, BlockPos center) {
        RandomSource random = level.f_46441_;
        int r = CRATER_RADIUS;
        // With r = 7, innerSq = 25 and outerSq = 49. Positions with 25 < d2 <= 49 form the shell
        // where the 40% skip applies.
        int innerSq = (r - 2) * (r - 2);
        int outerSq = r * r;
        List<BlockPos> list = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++) {
        for (int dy = -r; dy <= r; dy++) {
        for (int dz = -r; dz <= r; dz++) {
            int d2 = dx * dx + dy * dy + dz * dz;
            if (d2 > outerSq) continue;
            if (d2 > innerSq && random.m_188501_() < 0.4F) continue; // scattered pits in the edge, not a ring
            list.add(center.m_7918_(dx, dy, dz));
        }
        }
        }
        // Sorting by distance from the centre makes removal spread outward when a crater spans
        // several ticks.
        list.sort(Comparator.comparingDouble(p -> p.m_123331_(center)));
        CRATERS.add(new Crater(level, list));
    }

    public static void tick() {
        if (CRATERS.isEmpty()) return;
        Iterator<Crater> it = CRATERS.iterator();
        while (it.hasNext()) {
            Crater c = it.next();
            // The budget applies to each crater, not to all craters together. A full radius-7
            // sphere has roughly 1,400 positions, so one crater usually finishes in a single tick.
            int end = Math.min(c.index + BLOCKS_PER_TICK, c.positions.size());
            while (c.index < end) {
                BlockPos pos = c.positions.get(c.index);
                BlockState state = c.level.m_8055_(pos);
                // Never delete bunker blocks.
                if (!state.m_60795_() && !Bunkers.protegido(c.level, pos, state)) {
                    // 18 = update clients | known shape
                    c.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
                }
                c.index++;
            }
            // Finished craters are removed through the iterator, which is safe while looping.
            if (c.index >= c.positions.size()) it.remove();
        }
    }

    public static void clear() {
        CRATERS.clear();
    }

    private static final class Crater {
        final ServerLevel level;
        final List<BlockPos> positions;
        /**
         * Index of the next position to process. It only grows, up to positions.size().
         */
        int index = 0;

        Crater(ServerLevel level, List<BlockPos> positions) {
            this.level = level;
            this.positions = positions;
        }
    }

    /** Deleted blocks per tick. */
    private static final int BLOCKS_PER_TICK = 2500;
}
