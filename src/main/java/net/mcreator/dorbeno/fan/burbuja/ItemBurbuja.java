/*
 * Places a bubble, sized to the player, against the clicked block face and nudges it upward until
 * it fits. It then replaces any bubble the player already owns and puts the item on a short
 * cooldown. All placement runs on the server; the client only reports success.
 */
package net.mcreator.dorbeno.fan.burbuja;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ItemBurbuja extends Item {
    public ItemBurbuja(Item.Properties propiedades) {
        super(propiedades);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level nivel = ctx.m_43725_();
        Player jugador = ctx.m_43723_();
        if (jugador == null) {
            return InteractionResult.PASS;
        }
        if (nivel.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // La talla sale de la estatura del jugador
        float altura = jugador.m_6972_(Pose.STANDING).f_20378_;
        // Uses the same sizing as Burbuja's tick, clamped to 0.9–6.0, so a 1.8-tall player gets
        // 2.7.
        float d = Math.max(0.9F, Math.min(6.0F, altura * 1.25F + 0.45F));

        BlockPos clic = ctx.m_8083_();
        Direction cara = ctx.m_43719_();
        // La burbuja nace junto a la cara clicada
        BlockPos pos = clic.m_121945_(cara);
        double x = pos.m_123341_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        // Cara de arriba: sobre el bloque; de abajo: colgando bajo él. Las caras
        // laterales se desplazan un poco para no atravesar el bloque.
        double y = cara == Direction.UP ? clic.m_123342_() + 1.0 : (cara == Direction.DOWN ? clic.m_123342_() - d : pos.m_123342_());
        if (cara.m_122434_().m_122479_()) {
            // Shifting the centre d/2 − 0.5 outward puts the bubble's near edge on the clicked
            // face; for d = 2.7 the shift is 0.85.
            x += cara.m_122429_() * (d / 2.0 - 0.5);
            z += cara.m_122431_() * (d / 2.0 - 0.5);
        }

        Burbuja b = new Burbuja(Burbujas.BURBUJA.get(), nivel);
        b.setDiametro(d);
        b.setPropietario(jugador.m_20148_());
        b.m_6034_(x, y, z);
        // Makes at most six half-block raises, three blocks in all, above the starting height
        // chosen from the face.
        for (int k = 0; k < 6 && !nivel.m_45756_(b, b.m_20191_()); k++) { // si choca, sube medio bloque
            b.m_6034_(x, b.m_20186_() + 0.5, z);
        }
        if (!nivel.m_45756_(b, b.m_20191_())) {
            jugador.m_5661_(Component.m_237113_("No cabe la burbuja aquí"), true);
            return InteractionResult.FAIL;
        }

        // Runs before the new bubble is added to the level, so older bubbles are removed while
        // this one is kept.
        Burbujas.quitarDe(jugador.m_20194_(), jugador.m_20148_());
        nivel.m_7967_(b);
        nivel.m_6263_((Player) null, b.m_20185_(), b.m_20186_(), b.m_20189_(), SoundEvents.f_11774_, SoundSource.PLAYERS, 1.0F, 1.4F);
        jugador.m_36335_().m_41524_(this, 10);
        return InteractionResult.CONSUME;
    }
}
