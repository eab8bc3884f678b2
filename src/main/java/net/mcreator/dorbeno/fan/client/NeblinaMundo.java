package net.mcreator.dorbeno.fan.client;

import net.mcreator.dorbeno.fan.client.meteoritos.MeteoritosCliente;
import net.mcreator.dorbeno.fan.client.tornado.TornadoCliente;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tinte del mundo:
 * - Meteoritos → rojo sangre.
 * - Tornado → plomizo.
 *
 * Acerca el plano lejano de la niebla del terreno y tiñe la pantalla.
 */
@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class NeblinaMundo {

   private static final int ROJO = 0x8C0A10, AZUL = 0x56708A;

   private NeblinaMundo() {
   }

   /** 0..1 según la fuerza de los meteoritos */
   private static float rojo() {
      return Math.min(1f, MeteoritosCliente.fuerza());
   }

   /**
    * Tinte plomizo según el nivel del tornado; la {@code cercania()} hace que crezca
    * al acercarse, con un 45% base para que sea perceptible desde lejos.
    */
   private static float azul() {
      // For example, level 1 gives 0.45 far away and 1.0 right next to the tornado.
      return Math.min(1f, TornadoCliente.nivel() * (0.45f + 0.55f * TornadoCliente.cercania()));
   }

   /**
    * Solo se toca la niebla del terreno. Prioridad mínima y también con el evento
    * cancelado, para que estos valores sean los últimos en aplicarse.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
   public static void alNiebla(ViewportEvent.RenderFog evento) {
      // Sky fog is left alone.
      if (evento.getMode() != FogRenderer.FogMode.FOG_TERRAIN) return;
      float rojo = rojo(), azul = azul();
      float k = Math.max(rojo, azul);
      // Below 1% the vanilla fog is untouched.
      if (k <= 0.01f) return;
      float lejos = evento.getFarPlaneDistance();
      // La niebla tiene que ENVOLVER la vista: a más tormenta más cerca se cierra.
      // La intensidad (hasta 0.85) nace del mismo k que usa el tinte de pantalla,
      // así crecen juntos.
      float meta = Math.max(56f, lejos * (rojo > azul ? 0.42f : 0.36f));
      evento.setFarPlaneDistance(Mth.m_14179_(k * 0.85f, lejos, Math.min(lejos, meta)));
      evento.setNearPlaneDistance(Mth.m_14179_(k, evento.getNearPlaneDistance(), 0f));
      // Forge only applies the new fog distances when this event is cancelled.
      evento.setCanceled(true);
   }

   /**
    * Tinte de pantalla con el mismo color, antes de dibujar la interfaz.
    */
   @SubscribeEvent(priority = EventPriority.HIGH)
   public static void alDibujarGui(RenderGuiEvent.Pre evento) {
      float rojo = rojo(), azul = azul();
      if (rojo <= 0.01f && azul <= 0.01f) {
         return;
      }
      // Without a level (menus) nothing is tinted.
      if (Minecraft.m_91087_().f_91073_ == null) {
         return;
      }
      int w = evento.getWindow().m_85445_(), h = evento.getWindow().m_85446_();
      // Alfa baja: tinte, no sustituto.
      if (rojo > 0.01f) {
         // At full strength the alpha is 56 of 255 for red and 51 for the tornado. Both layers can
         // stack.
         evento.getGuiGraphics().m_280509_(0, 0, w, h, (Math.round(rojo * 0.22f * 255f) << 24) | ROJO);
      }
      if (azul > 0.01f) {
         evento.getGuiGraphics().m_280509_(0, 0, w, h, (Math.round(azul * 0.20f * 255f) << 24) | AZUL);
      }
   }
}
