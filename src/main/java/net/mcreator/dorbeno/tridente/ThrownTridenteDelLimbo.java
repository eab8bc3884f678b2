/*
 * A trident projectile that keeps its thrown item's state by writing into its parent's private
 * state. When the class loads, reflection finds the parent's instance ItemStack field and two
 * static data accessors, told apart by their serializers. The throwing constructor copies the
 * stack into that field and stores the enchantment level and a flag in the synced data. Spawning
 * goes through Forge's NetworkHooks.
 */
package net.mcreator.dorbeno.tridente;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ThrownTridenteDelLimbo extends ThrownTrident {

    /**
     * Filled once by the static block and written through in the throwing constructor.
     */
    private static final Field STACK_FIELD;
    private static final EntityDataAccessor<Byte> LOYALTY;
    private static final EntityDataAccessor<Boolean> FOIL;

    // Locates ThrownTrident's private item stack field and its loyalty/foil data accessors by type
    static {
        Field stack = null;
        EntityDataAccessor<Byte> loyalty = null;
        EntityDataAccessor<Boolean> foil = null;
        try {
            for (Field f : ThrownTrident.class.getDeclaredFields()) {
                // Only type and static-ness are checked, so if several fields matched, the last
                // one visited would be kept.
                if (f.getType() == ItemStack.class && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    stack = f;
                } else if (f.getType() == EntityDataAccessor.class && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Passing null to get works because the field is static.
                    EntityDataAccessor<?> acc = (EntityDataAccessor<?>) f.get(null);
                    // Accessors are told apart by comparing their serializer instances by
                    // identity.
                    if (acc.m_135016_() == EntityDataSerializers.f_135027_)
                        loyalty = (EntityDataAccessor<Byte>) (EntityDataAccessor<?>) acc;
                    else if (acc.m_135016_() == EntityDataSerializers.f_135035_)
                        foil = (EntityDataAccessor<Boolean>) (EntityDataAccessor<?>) acc;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("No se pudo preparar ThrownTridenteDelLimbo", e);
        }
        // A throw here fails class initialization, so the class cannot be used at all.
        if (stack == null || loyalty == null || foil == null)
            throw new RuntimeException("ThrownTridenteDelLimbo: no se encontraron los campos de ThrownTrident");
        STACK_FIELD = stack;
        LOYALTY = loyalty;
        FOIL = foil;
    }

    /**
     * Matches the factory signature used by TridenteDelLimboEntities when it builds PROYECTIL.
     */
    public ThrownTridenteDelLimbo(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTridenteDelLimbo(Level level, LivingEntity owner, ItemStack stack) {
        // PROYECTIL is null until the registration event has run, so this constructor must not be
        // called before then.
        super(TridenteDelLimboEntities.PROYECTIL, level);
        this.m_5602_(owner);
        // The second coordinate is 0.1 below the owner's m_20188_ value.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
        // Only player owners get Pickup.ALLOWED, and any other owner keeps the parent's default.
        if (owner instanceof Player)
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        try {
            // Relies on setAccessible from the static block, and an access failure is rethrown
            // unchecked.
            STACK_FIELD.set(this, stack.m_41777_());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The cast to byte wraps large values: a level of 3 stays 3, but 200 would become -56.
        this.f_19804_.m_135381_(LOYALTY, (byte) EnchantmentHelper.m_44928_(stack));
        this.f_19804_.m_135381_(FOIL, stack.m_41790_());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The Forge spawning packet is used here in place of the vanilla one.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
