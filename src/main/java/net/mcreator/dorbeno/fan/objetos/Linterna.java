package net.mcreator.dorbeno.fan.objetos;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.dorbeno.fan.Ajustes;
import net.mcreator.dorbeno.fan.herobrine.HerobrineEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Linterna con carga finita: manteniendo clic derecho un rato se prende o se apaga,
 * y con una batería en la otra mano se recarga a tope. Prendida gasta carga con el
 * tiempo y hace desaparecer a los Herobrine a los que se apunta con ella.
 */
public class Linterna extends Item {

    private static final String CARGA = "Carga";
    private static final String PRENDIDA = "Prendida";

    /** Carga máxima (configurable). */
    public static int cargaMax() {
        // Floor of 1 keeps every division by cargaMax() (intensity, bar width, bar color) away
        // from zero, even if the setting is 0 or negative.
        return Math.max(1, Ajustes.entero("linterna.carga"));
    }

    /** Tics que hay que mantener el botón derecho para prenderla/apagarla. */
    public static int ticksPrender() {
        // Setting is in seconds: 3.0 gives 60 ticks; anything under 0.5 s is raised to 10 ticks.
        return Math.max(10, Math.round(Ajustes.decimal("linterna.prender") * 20.0F));
    }

    public Linterna(Item.Properties p) {
        super(p);
    }

    // ---- Estado persistente en el ItemStack (NBT) ----

    public static int carga(ItemStack s) {
        CompoundTag t = s.m_41783_();
        // A stack with no tag or no charge key reads as full, so a new flashlight starts charged.
        return t != null && t.m_128441_(CARGA) ? t.m_128451_(CARGA) : cargaMax();
    }

    public static boolean prendida(ItemStack s) {
        // The stored flag alone is not enough: with zero charge it always reads as off.
        return s.m_41783_() != null && s.m_41783_().m_128471_(PRENDIDA) && carga(s) > 0;
    }

    /**
     * Intensidad de la luz: plena con al menos media carga; por debajo baja
     * hacia 0.25 a medida que se agota.
     */
    public static float intensidad(ItemStack s) {
        if (!prendida(s)) return 0.0F;
        float k = (float) carga(s) / cargaMax();
        // Continuous at half charge. For example k = 0.25 gives 0.25 + 0.75 * 0.5 = 0.625, and k
        // near 0 gives 0.25.
        return k >= 0.5F ? 1.0F : 0.25F + 0.75F * (k / 0.5F);
    }

    private static void poner(ItemStack s, int carga, boolean prendida) {
        CompoundTag t = s.m_41784_();
        // Stored charge is clamped to [0, cargaMax()]; a negative request is saved as 0.
        t.m_128405_(CARGA, Mth.m_14045_(carga, 0, cargaMax()));
        // Cannot be saved as lit with zero or negative charge.
        t.m_128379_(PRENDIDA, prendida && carga > 0);
    }

    // ---- Interacción ----

    /** Clic derecho: recarga si hay batería en la otra mano; si no, empieza a mantenerse para prender/apagar. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level nivel, Player jugador, InteractionHand mano) {
        ItemStack linterna = jugador.m_21120_(mano);
        ItemStack otra = jugador.m_21120_(mano == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);

        // Batería en la otra mano + clic derecho normal → recargar a tope
        if (mano == InteractionHand.MAIN_HAND && otra.m_150930_(Objetos.BATERIA.get())) {
            // Already full: the battery is not spent.
            if (carga(linterna) >= cargaMax()) return InteractionResultHolder.m_19100_(linterna);
            if (!nivel.f_46443_) {
                // Keeps the current on/off state; only the charge changes.
                poner(linterna, cargaMax(), prendida(linterna));
                if (!jugador.m_150110_().f_35937_) otra.m_41774_(1);
                nivel.m_6263_(null, jugador.m_20185_(), jugador.m_20186_(), jugador.m_20189_(),
                        SoundEvents.f_11677_, SoundSource.PLAYERS, 1.0F, 1.4F);
            }
            return InteractionResultHolder.m_19092_(linterna, nivel.f_46443_);
        }

        // Se empieza a usar; al soltar tras el tiempo de prender se prende o apaga (m_5929_).
        // Sin carga no se puede prender.
        if (prendida(linterna)) {
            jugador.m_6672_(mano);
            return InteractionResultHolder.m_19096_(linterna);
        }
        // Off and empty: no hold starts, so it cannot be switched on.
        if (carga(linterna) <= 0) return InteractionResultHolder.m_19100_(linterna);
        jugador.m_6672_(mano);
        return InteractionResultHolder.m_19096_(linterna);
    }

    /** Al terminar el clic derecho mantenido: se prende o apaga la bombilla. */
    @Override
    public void m_5929_(Level nivel, LivingEntity quien, ItemStack linterna, int quedan) {
        // Ticks held so far. For example, 72000 - 71940 = 60 ticks.
        int usados = m_8105_(linterna) - quedan;
        // A release shorter than ticksPrender() changes nothing.
        if (usados >= ticksPrender()) {
            if (!nivel.f_46443_) {
                boolean prender = !prendida(linterna);
                poner(linterna, carga(linterna), prender);
                nivel.m_6263_(null, quien.m_20185_(), quien.m_20186_(), quien.m_20189_(),
                        SoundEvents.f_12088_, SoundSource.PLAYERS, 0.6F, prender ? 1.3F : 0.8F);
            }
            quien.m_21253_();
        }
    }

    /** Largo suficiente como para mantener el clic todo lo que haga falta. */
    @Override
    public int m_8105_(ItemStack s) {
        // 72000 ticks is one hour at 20 ticks per second, so the hold never runs out in practice.
        return 72000;
    }

    /** Sin animación de uso. */
    @Override
    public UseAnim m_6164_(ItemStack s) {
        return UseAnim.NONE;
    }

    // ---- Tick: consumo y ahuyentado del Herobrine ----

    @Override
    public void m_6883_(ItemStack s, Level nivel, Entity quien, int hueco, boolean elegida) {
        // Off flashlights do not drain, and only the server side changes the charge.
        if (nivel.f_46443_ || !prendida(s)) return;

        // Consumo por tiempo, esté en un hueco cualquiera o en las manos.
        if (nivel.m_46467_() % (Math.max(1, Ajustes.entero("linterna.consumo")) * 20L) == 0L) {
            int c = carga(s) - 1;
            // Reaching zero switches it off.
            poner(s, c, c > 0);
            if (c <= 0)
                nivel.m_6263_(null, quien.m_20185_(), quien.m_20186_(), quien.m_20189_(),
                        SoundEvents.f_12088_, SoundSource.PLAYERS, 0.6F, 0.6F);
        }

        // En la mano alumbra el mundo delante del jugador
        if (quien instanceof ServerPlayer p && enMano(p, s)) Luces.alumbrar(p, intensidad(s));

        // Si el jugador la apunta hacia algún Herobrine, ese se desvanece
        if (quien instanceof ServerPlayer p && enMano(p, s) && nivel.m_46467_() % 4 == 0) {
            apuntarHerobrine((ServerLevel) nivel, p);
        }
    }

    private static boolean enMano(Player p, ItemStack s) {
        // Compares identity, not contents: this exact stack must be the one held.
        return p.m_21205_() == s || p.m_21206_() == s;
    }

    /** Busca entidades Herobrine dentro del alcance hacia las que se apunta casi de lleno y las desvanece. */
    private static void apuntarHerobrine(ServerLevel nivel, ServerPlayer p) {
        Vec3 ojos = p.m_146892_();
        Vec3 vista = p.m_20252_(1.0F).m_82541_();
        double alcance = Ajustes.entero("linterna.alcance");
        // A cube of side 2 * alcance is only a rough filter; the exact distance is checked below.
        AABB caja = new AABB(ojos, ojos).m_82400_(alcance);
        for (HerobrineEntity h : nivel.m_45976_(HerobrineEntity.class, caja)) {
            // Aims at 60% of the entity's height above its feet.
            Vec3 hacia = h.m_20182_().m_82520_(0, h.m_20206_() * 0.6, 0).m_82546_(ojos);
            double d = hacia.m_82553_();
            // Also skips near-zero distance so the division below cannot blow up.
            if (d > alcance || d < 0.001) continue;
            // Debe apuntarle casi de frente y tenerlo a la vista
            if (vista.m_82526_(hacia.m_82490_(1.0 / d)) > 0.96 && p.m_142582_(h)) {
                h.desaparecer();
            }
        }
    }

    // ---- Barra de carga (como la durabilidad) ----

    @Override
    public boolean m_142522_(ItemStack s) {
        // The bar shows only when the charge is below full.
        return carga(s) < cargaMax();
    }

    @Override
    public int m_142158_(ItemStack s) {
        // Bar width is 0 to 13. At half charge, 6.5 rounds to 7.
        return Math.round(13.0F * carga(s) / cargaMax());
    }

    @Override
    public int m_142159_(ItemStack s) {
        float k = (float) carga(s) / cargaMax();
        // Hue k / 3: full charge gives 1/3 and empty gives 0.
        return Mth.m_14169_(k / 3.0F, 1.0F, 1.0F); // verde → amarillo → rojo
    }

    // Sólo se rehace la animación de equipar al cambiar de hueco o de objeto,
    // no cuando cambia el NBT de carga o de encendido.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack antes, ItemStack ahora, boolean cambioHueco) {
        return cambioHueco || !ItemStack.m_41656_(antes, ahora);
    }

    @Override
    public void m_7373_(ItemStack s, @Nullable Level nivel, List<Component> lineas, TooltipFlag f) {
        lineas.add(Component.m_237113_("Carga: " + carga(s) + " / " + cargaMax() + (prendida(s) ? "  (prendida)" : ""))
                .m_130940_(ChatFormatting.GRAY));
        lineas.add(Component.m_237113_("Mantén clic derecho 3 s para prenderla; clic para apagarla.")
                .m_130940_(ChatFormatting.DARK_GRAY));
        lineas.add(Component.m_237113_("Batería en la otra mano + clic derecho: recarga.")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
