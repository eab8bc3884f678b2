/*
 * Item picker that returns a registry id through a callback. The constructor takes one snapshot of
 * the item registry into a sorted list of ItemEntrada records, optionally limited to given ids,
 * and collects the namespaces for a mod filter. rehacer is called on setup and whenever the search
 * text or mod changes. It filters that list, cuts it into FilaItems rows of as many cells as fit
 * the width, and hands them to a UiLista. While drawing, rows record the hovered item so encima
 * can show its tooltip. A click on a cell returns to the parent screen and then passes the id to
 * the callback.
 */
package net.mcreator.dorbeno.fan.client.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Consumer;

import net.mcreator.dorbeno.fan.client.ui.Ui;
import net.mcreator.dorbeno.fan.client.ui.UiBoton;
import net.mcreator.dorbeno.fan.client.ui.UiCampo;
import net.mcreator.dorbeno.fan.client.ui.UiFila;
import net.mcreator.dorbeno.fan.client.ui.UiLista;
import net.mcreator.dorbeno.fan.client.ui.UiPantalla;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Selector de item del juego: cuadrícula de iconos con buscador y filtro de mod. Devuelve el id. */
public class PantallaSelectorItem extends UiPantalla {
   /**
    * Pixel size of one grid cell and also the row height; each cell draws a 34 px box, leaving a 2
    * px gap.
    */
   private static final int CELDA = 36;
   private final Consumer<String> alElegir;
   private final List<ItemEntrada> todos = new ArrayList<>();
   /**
    * Index 0 is always the empty "all" entry, followed by "minecraft" if present, then the other
    * namespaces in alphabetical order.
    */
   private final List<String> mods = new ArrayList<>(); // "" = todos
   private final UiLista lista = new UiLista();

   private UiCampo buscador;
   private UiBoton botonMod;
   private int modActual;
   /**
    * Kept outside the field so the search text survives when the widgets are rebuilt.
    */
   private String texto = "";

   /**
    * Cleared at the start of contenido and set by FilaItems.dibujar when the pointer is over a
    * cell; encima shows a tooltip only while it is non-null.
    */
   private String hoverId;
   private ItemStack hoverPila = ItemStack.f_41583_;
   /**
    * Number of items that passed the last filter, used for the counter and the empty message.
    */
   private int cantidad;

   public PantallaSelectorItem(Screen padre, Consumer<String> alElegir) {
      this(padre, alElegir, null);
   }

   /** Igual, pero limitado a los ids de soloEstos (null = sin límite). */
   public PantallaSelectorItem(Screen padre, Consumer<String> alElegir, List<String> soloEstos) {
      super("Elegir item", padre);
      this.alElegir = alElegir;
      TreeSet<String> namespaces = new TreeSet<>();
      for (Item item : BuiltInRegistries.f_257033_) {
         // The air item is skipped.
         if (item == Items.f_41852_) continue;
         ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(item);
         // soloEstos is matched against full "namespace:path" strings.
         if (soloEstos != null && !soloEstos.contains(rl.toString())) continue;
         ItemStack pila = new ItemStack(item);
         // The display name is resolved once here, and a lowercase copy is stored for
         // case-insensitive search.
         String nombre = pila.m_41786_().getString();
         this.todos.add(new ItemEntrada(rl.toString(), rl.m_135827_(), nombre, nombre.toLowerCase(Locale.ROOT), pila));
         namespaces.add(rl.m_135827_());
      }
      // The order puts the minecraft namespace first, then other namespaces alphabetically, then
      // ids; so "minecraft:stone" comes before "aaa:x" even though "aaa" sorts before "minecraft".
      this.todos.sort((a, b) -> {
         boolean ma = a.namespace().equals("minecraft");
         boolean mb = b.namespace().equals("minecraft");
         if (ma != mb) return ma ? -1 : 1;
         int c = a.namespace().compareTo(b.namespace());
         return c != 0 ? c : a.id().compareTo(b.id());
      });
      this.mods.add(""); // todos
      if (namespaces.remove("minecraft")) this.mods.add("minecraft");
      this.mods.addAll(namespaces);
   }

   @Override
   protected void m_7856_() {
      this.panel(640, 470);
      this.cabecera(true);
      this.subtitulo("Todos los items del juego, vanilla y de mods. Clic en uno para elegirlo.");

      // The search field is pw - 28 - 190 wide to leave room for the 180 px mod button plus a gap;
      // with pw 640, the field is 422 px wide and the button starts at px + 446.
      int y = this.py + 48;
      this.buscador = this.m_142416_(new UiCampo(this.f_96547_, this.px + 14, y, this.pw - 28 - 190, 24, Component.m_237113_("Buscar")));
      this.buscador.m_257771_(Component.m_237113_("Buscar por nombre o id..."));
      this.buscador.m_94199_(60);
      // The value is restored before the responder is attached, so this does not run rehacer; the
      // explicit call at the end of setup does.
      this.buscador.m_94144_(this.texto);
      this.buscador.m_94151_(v -> {
         this.texto = v;
         this.rehacer();
      });

      this.botonMod = this.m_142416_(new UiBoton(this.px + this.pw - 14 - 180, y, 180, 24, this.textoMod(), () -> {
         // Clicking cycles through the mods and wraps back to index 0, the "all" entry.
         this.modActual = (this.modActual + 1) % this.mods.size();
         this.botonMod.setTexto(this.textoMod());
         this.rehacer();
      }).ayuda("Filtra por mod (clic para cambiar)"));

      this.m_264313_(this.buscador);

      this.lista.x = this.px + 14;
      this.lista.y = y + 34;
      this.lista.w = this.pw - 28;
      // The list stops 30 px above the panel bottom, leaving room for the item counter drawn 8 px
      // below it.
      this.lista.h = this.py + this.ph - 30 - this.lista.y;
      this.rehacer();
   }

   private String textoMod() {
      String m = this.mods.get(this.modActual);
      String recortado = m.isEmpty() ? "todos" : Ui.recortar(this.f_96547_, m, 130);
      return "Mod: " + recortado;
   }

   private void rehacer() {
      // The query is trimmed and lowercased, then matched as a substring of either the id or the
      // lowercased display name; an empty query matches everything.
      String q = this.texto.trim().toLowerCase(Locale.ROOT);
      String mod = this.mods.get(this.modActual);
      List<ItemEntrada> filtrados = new ArrayList<>();
      for (ItemEntrada e : this.todos) {
         if (!mod.isEmpty() && !e.namespace().equals(mod)) continue;
         if (!q.isEmpty() && !e.id().contains(q) && !e.nombreBajo().contains(q)) continue;
         filtrados.add(e);
      }
      // Cells per row are (width - 12) / 36, with at least one; for a list 612 px wide that is 600
      // / 36 = 16 cells.
      int porFila = Math.max(1, (this.lista.w - 12) / CELDA);
      List<UiFila> filas = new ArrayList<>();
      for (int i = 0; i < filtrados.size(); i += porFila) {
         // Each row gets a subList view of filtrados covering at most porFila entries; the last
         // row may be shorter.
         filas.add(this.new FilaItems(filtrados.subList(i, Math.min(filtrados.size(), i + porFila))));
      }
      this.cantidad = filtrados.size();
      this.lista.poner(filas, false);
      // Each filter change replaces all rows and scrolls back to the top.
      this.lista.volverArriba();
   }

   @Override
   protected void contenido(GuiGraphics g, int mx, int my, float pt) {
      Font f = this.f_96547_;
      this.hoverId = null;
      this.lista.dibujar(g, f, mx, my);
      if (this.cantidad == 0) {
         Ui.textoCentro(g, f, "No hay items con ese filtro", this.lista.x + this.lista.w / 2, this.lista.y + 30, 9344683, 1.0F, false);
      }
      Ui.texto(g, f, this.cantidad + " items", this.px + 14, this.lista.y + this.lista.h + 8, 9344683, 0.95F);
   }

   @Override
   protected void encima(GuiGraphics g, int mx, int my, float pt) {
      if (this.hoverId != null) {
         List<Component> t = new ArrayList<>();
         t.add(this.hoverPila.m_41786_());
         t.add(Component.m_237113_(this.hoverId).m_130940_(ChatFormatting.GRAY));
         g.m_280677_(this.f_96547_, t, Optional.empty(), mx, my);
      }
   }

   @Override
   public boolean m_6375_(double mx, double my, int boton) {
      // Widgets such as the search field and the mod button get the click first; the grid sees it
      // only if they do not consume it.
      return super.m_6375_(mx, my, boton) ? true : this.lista.mouseClicked(mx, my, boton);
   }

   @Override
   public boolean m_6348_(double mx, double my, int boton) {
      return this.lista.mouseReleased() || super.m_6348_(mx, my, boton);
   }

   @Override
   public boolean m_6050_(double mx, double my, double dy) {
      return this.lista.mouseScrolled(mx, my, dy) || super.m_6050_(mx, my, dy);
   }

   private void elegir(String id) {
      // The parent is made current before the callback runs, so the callback acts with the parent
      // already on screen.
      this.f_96541_.m_91152_(this.padre);
      this.alElegir.accept(id);
   }

   private record ItemEntrada(String id, String namespace, String nombre, String nombreBajo, ItemStack pila) {
   }

   private final class FilaItems extends UiFila {
      private final List<ItemEntrada> items;

      FilaItems(List<ItemEntrada> items) {
         this.items = items;
         // Row height equals the cell size, so rows stack without extra spacing.
         this.alto = CELDA;
      }

      @Override
      public void dibujar(GuiGraphics g, Font f, int x, int y, int w, int mx, int my, boolean hover) {
         for (int k = 0; k < this.items.size(); k++) {
            ItemEntrada e = this.items.get(k);
            int cx = x + k * CELDA;
            // The hover test also requires the pointer to be within the list's visible vertical
            // band, so cells in rows scrolled partly out of view do not light up outside it.
            boolean h = Ui.dentro(mx, my, cx, y, CELDA - 2, CELDA - 2) && my >= PantallaSelectorItem.this.lista.y && my < PantallaSelectorItem.this.lista.y + PantallaSelectorItem.this.lista.h;
            Ui.cajaBorde(g, cx, y, CELDA - 2, CELDA - 2, 4, Ui.c(h ? 2369846 : 1711656), Ui.c(h ? 7113983 : 3028037));
            // A 16 px item icon offset by 9 centres it in the 34 px box: (34 - 16) / 2 = 9.
            g.m_280480_(e.pila(), cx + 9, y + 9);
            if (h) {
               PantallaSelectorItem.this.hoverId = e.id();
               PantallaSelectorItem.this.hoverPila = e.pila();
            }
         }
      }

      @Override
      public boolean clic(double mx, double my, int boton, int x, int y, int w) {
         // The column comes from the horizontal offset divided by the cell size. The mx >= x check
         // is needed because the int cast truncates toward zero, so a point 0.5 px left of the row
         // would otherwise give k = 0. Only the left button selects.
         int k = (int) ((mx - x) / CELDA);
         if (mx >= x && k >= 0 && k < this.items.size() && boton == 0) {
            PantallaSelectorItem.this.elegir(this.items.get(k).id());
            return true;
         }
         return false;
      }
   }
}
