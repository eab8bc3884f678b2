/*
 * Tests the cajero and the otter statue. The cajero is a two-block machine whose menu has a home
 * screen (mode 0), a deposit screen (1) and a withdraw screen (2). It keeps three coin balances
 * per player in persistent data and mirrors them to ClientBalance. The otter statue opens fixed
 * trades, or, when the player sneaks, a shop set by an operator and saved as JSON. The helpers
 * place and open the cajero, shift-click an item into the open menu, and list the sizes of the
 * player's stacks of one item.
 */
package net.mcreator.dorbeno.cajero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.dorbeno.GameTest;
import net.mcreator.dorbeno.fan.Red;
import net.mcreator.dorbeno.fan.estatua.EstatuaNutriaBloque;
import net.mcreator.dorbeno.fan.estatua.MenuEstatuaNutria;
import net.mcreator.dorbeno.fan.estatua.PedestalGuardarPayload;
import net.mcreator.dorbeno.init.DorbenoModBlocks;
import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

class CajeroTest extends GameTest {
	/**
	 * The cajero's lower half. Its upper half sits one block above.
	 */
	private static final BlockPos CAJERO = new BlockPos(2, 64, 0);
	/**
	 * The block where the statue's lower half ends up.
	 */
	private static final BlockPos NUTRIA = new BlockPos(4, 64, 0);

	private void abrirCajero() {
		host.play(steve, "/setblock 2 64 0 dorbeno:cajero");
		host.play(steve, "!use 2 64 0");
	}

	private CajeroScreen pantalla() {
		return assertInstanceOf(CajeroScreen.class, host.screen());
	}

	/** Shift-clicks the player's stack of that item in the open menu, as the client would. */
	private void moverAlMenu(Item item) {
		// Searches the open menu for a slot backed by the player's inventory, so the menu's own
		// slots are skipped.
		AbstractContainerMenu menu = steve.f_36096_;
		for (int i = 0; i < menu.f_38839_.size(); i++)
			if (menu.f_38839_.get(i).f_40218_ == steve.m_150109_() && menu.f_38839_.get(i).m_7993_().m_150930_(item)) {
				// QUICK_MOVE with button 0 is a shift-click on that slot.
				menu.m_150399_(i, 0, ClickType.QUICK_MOVE, steve);
				return;
			}
		throw new AssertionError("no " + item + " in the inventory");
	}

	private List<Integer> pilas(Item item) {
		List<Integer> out = new ArrayList<>();
		// Only the main inventory list is scanned, so armour and offhand slots are not counted.
		for (ItemStack s : steve.m_150109_().f_35974_)
			if (s.m_150930_(item))
				out.add(s.m_41613_());
		return out;
	}

	@Test
	void usingTheCajeroPlacesItsUpperHalfAndOpensItsScreenWithTheBalance() {
		// The balances are red 0, green 7 and a third kind 0.
		CajeroData.set(steve, new int[] {0, 7, 0});
		// A cajero whose upper half is missing (the cell above was taken when it was placed).
		host.play(steve, "/setblock 2 65 0 minecraft:stone");
		host.play(steve, "/setblock 2 64 0 dorbeno:cajero");
		host.play(steve, "/setblock 2 65 0 minecraft:air");
		// The upper cell is still air before the cajero is used.
		assertTrue(steve.m_9236_().m_8055_(CAJERO.m_7494_()).m_60795_());
		host.play(steve, "!use 2 64 0");
		// Using the cajero puts its upper half back.
		assertTrue(steve.m_9236_().m_8055_(CAJERO.m_7494_()).m_60713_(CajeroMod.UPPER_BLOCK));
		assertEquals(0, pantalla().getMenu().mode);
		// The client received the green balance of 7.
		assertEquals(7, ClientBalance.VALUES[1]);
	}

	@Test
	void depositingFiveRedCoinsFromTheGridKeepsTheBalanceAndSendsIt() {
		abrirCajero();
		host.play(steve, "/give Steve dorbeno:dedita_roja 5");
		host.play(steve, "!click Ingresar Dinero");
		assertEquals(1, pantalla().getMenu().mode);
		moverAlMenu(DorbenoModItems.DEDITA_ROJA.get());
		// All five coins land together in the first deposit slot.
		assertEquals(5, ((CajeroMenu) steve.f_36096_).deposit.m_8020_(0).m_41613_());
		host.play(steve, "!click Ingresar");
		// The red balance is stored under PlayerPersisted in the player's persistent data.
		assertEquals(5, steve.getPersistentData().m_128469_("PlayerPersisted").m_128451_("cajero_roja"));
		assertEquals(5, ClientBalance.VALUES[0]);
		// The coins are used up: none are left in the inventory and the deposit slots are empty.
		assertTrue(pilas(DorbenoModItems.DEDITA_ROJA.get()).isEmpty());
		assertTrue(((CajeroMenu) steve.f_36096_).deposit.m_7983_());
	}

	@Test
	void withdrawingIsClampedToTheBalanceAndPaidInStacksOf64() {
		CajeroData.set(steve, new int[] {0, 150, 0});
		abrirCajero();
		host.play(steve, "!click Sacar Dinero");
		CajeroScreen screen = pantalla();
		assertEquals(2, screen.getMenu().mode);
		// The green column's up arrow: the screen never asks for more than the balance.
		AbstractWidget arriba = (AbstractWidget) screen.m_6702_().get(2);
		// 160 clicks ask for more than the balance of 150, but the amount stops at 150.
		for (int i = 0; i < 160; i++)
			screen.m_6375_(arriba.m_252754_() + 1, arriba.m_252907_() + 1, 0);
		host.play(steve, "!click Sacar");
		// The 150 coins are paid as 64 + 64 + 22.
		assertEquals(List.of(64, 64, 22), pilas(DorbenoModItems.DEDITA_VERDE.get()));
		assertEquals(0, CajeroData.get(steve)[1]);
		assertEquals(0, ClientBalance.VALUES[1]);
	}

	@Test
	void coinsThatDoNotFitInTheInventoryAreDroppedAtThePlayer() {
		// 2240 paper fill 35 slots (35 × 64), and 54 green coins take the 36th slot. That leaves
		// room for only 10 more green coins.
		CajeroData.set(steve, new int[] {0, 64, 0});
		host.play(steve, "/give Steve minecraft:paper 2240");
		host.play(steve, "/give Steve dorbeno:dedita_verde 54");
		abrirCajero();
		host.play(steve, "!click Sacar Dinero");
		CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(0, 64, 0));
		// 10 of the 64 coins top up the existing stack to 64, and the other 54 are dropped next to
		// Steve.
		assertEquals(List.of(64), pilas(DorbenoModItems.DEDITA_VERDE.get()));
		assertEquals(54, steve.m_9236_().m_45976_(ItemEntity.class, steve.m_20191_().m_82400_(2)).stream()
				.mapToInt(e -> e.stack().m_41613_()).sum());
	}

	@Test
	void theServerRefusesAWithdrawalOverTheBalanceOrOutsideTheWithdrawScreen() {
		CajeroData.set(steve, new int[] {3, 150, 0});
		abrirCajero();
		CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(1, 0, 0)); // home screen, not withdraw
		host.play(steve, "!click Sacar Dinero");
		// 151 green is more than the balance of 150, so the whole request is refused, even the 1
		// red that would fit.
		CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(1, 151, 0));
		// A negative amount is refused too.
		CajeroNet.CH.sendToServer(new CajeroNet.Withdraw(-1, 1, 0));
		// All three balances are unchanged after the refused requests.
		assertEquals(List.of(3, 150, 0), List.of(CajeroData.get(steve)[0], CajeroData.get(steve)[1], CajeroData.get(steve)[2]));
		assertTrue(pilas(DorbenoModItems.DEDITA_VERDE.get()).isEmpty());
		assertTrue(pilas(DorbenoModItems.DEDITA_ROJA.get()).isEmpty());
	}

	@Test
	void breakingEitherHalfRemovesBoth() {
		var level = steve.m_9236_();
		for (BlockPos roto : List.of(CAJERO, CAJERO.m_7494_())) {
			// Placing the lower block with flags 3 also adds the upper half, as the next check
			// confirms.
			level.m_7731_(CAJERO, DorbenoModBlocks.CAJERO.get().m_49966_(), 3);
			assertTrue(level.m_8055_(CAJERO.m_7494_()).m_60713_(CajeroMod.UPPER_BLOCK));
			// Setting air over either half must clear both cells.
			host.play(steve, "/setblock " + roto.m_123341_() + " " + roto.m_123342_() + " " + roto.m_123343_() + " minecraft:air");
			assertTrue(level.m_8055_(CAJERO).m_60795_() && level.m_8055_(CAJERO.m_7494_()).m_60795_(), "broke " + roto);
		}
	}

	/** The statue as a player places it from above, on stone (its item places both halves). */
	private void ponerNutria() {
		// Stands Steve above the stone so the statue item is used on its top face, then moves him
		// back.
		for (String linea : List.of("/setblock 4 63 0 minecraft:stone", "/tp 4.5 66 0.5", "/give Steve dorbeno:estatua_nutria",
				"!hold dorbeno:estatua_nutria", "!use 4 63 0", "/tp 0.5 64 0.5"))
			host.play(steve, linea);
		// The cell above the lower half holds the statue's upper block.
		assertTrue(steve.m_9236_().m_8055_(NUTRIA.m_7494_()).m_60734_() instanceof EstatuaNutriaBloque);
	}

	@Test
	void rightClickingTheOtterOpensTheFixedTradesAndATradeTakesThePrice() {
		ponerNutria();
		host.play(steve, "/give Steve dorbeno:dedita_azul 3");
		host.play(steve, "!use 4 64 0");
		MerchantMenu menu = assertInstanceOf(MerchantMenu.class, steve.f_36096_);
		// The statue gives the plain merchant menu here, not the configurable shop menu.
		assertFalse(menu instanceof MenuEstatuaNutria);
		List<String> ofertas = new ArrayList<>();
		for (MerchantOffer o : menu.offers())
			ofertas.add(o.costA().m_41613_() + " " + o.costA().m_41720_() + " -> " + o.result().m_41720_());
		// The four fixed offers, in order. Offer 1 trades one blue coin for a bus ticket.
		assertEquals(List.of("1 dedita_azul -> " + Items.f_42614_, "1 dedita_azul -> billete_de_autobus", "2 dedita_azul -> dedita_naranja",
				"1 dilitio -> dedita_azul"), ofertas);
		moverAlMenu(DorbenoModItems.DEDITA_AZUL.get());
		// Selects offer 1 and shift-clicks result slot 2 to make one trade.
		menu.selectOffer(1);
		menu.m_150399_(2, 0, ClickType.QUICK_MOVE, steve);
		// Closing the menu returns the unused coins: 3 minus 1 leaves 2 in the inventory.
		host.play(steve, "!close");
		assertEquals(List.of(1), pilas(DorbenoModItems.BILLETE_DE_AUTOBUS.get()));
		assertEquals(List.of(2), pilas(DorbenoModItems.DEDITA_AZUL.get()));
	}

	@Test
	void eitherHalfOpensTheTradesAndALoneLowerHalfStays() {
		ponerNutria();
		// Using the upper half at y=65 opens the trades as well, and nothing is placed at y=66.
		host.play(steve, "!use 4 65 0");
		assertInstanceOf(MerchantMenu.class, steve.f_36096_);
		assertTrue(steve.m_9236_().m_8055_(NUTRIA.m_6630_(2)).m_60795_());
		host.play(steve, "!close");
		// A statue set by command is a lower half on its own. Using it opens the trades and leaves
		// the block in place.
		host.play(steve, "/setblock 8 64 0 dorbeno:estatua_nutria");
		host.play(steve, "!use 8 64 0");
		assertInstanceOf(MerchantMenu.class, steve.f_36096_);
		assertTrue(steve.m_9236_().m_8055_(new BlockPos(8, 64, 0)).m_60713_(DorbenoModBlocks.ESTATUA_NUTRIA.get()));
	}

	@Test
	void sneakingEmptyHandedOpensTheConfiguredShopThatAnOperatorSaves() throws Exception {
		ponerNutria();
		// Steve sneaks with an empty hand, which opens the configurable shop instead of the fixed
		// trades.
		steve.m_20260_(true);
		// Saves two trades. The one naming dorbeno:nada is left out of the file.
		Red.CANAL.sendToServer(new PedestalGuardarPayload(
				"{\"tratos\":[{\"da_item\":\"dorbeno:dedita_roja\",\"da_cantidad\":3,\"recibe_item\":\"dorbeno:dedita_verde\",\"recibe_cantidad\":1},"
						+ "{\"da_item\":\"dorbeno:nada\",\"recibe_item\":\"dorbeno:dedita_verde\"}]}"));
		// The shop file lives in the config folder under the test's temporary directory.
		Path archivo = dir.resolve("config/ruleta_pedestal.json");
		assertTrue(Files.readString(archivo).contains("dorbeno:dedita_roja"));
		assertFalse(Files.readString(archivo).contains("dorbeno:nada"));
		host.play(steve, "!use 4 64 0");
		MenuEstatuaNutria menu = assertInstanceOf(MenuEstatuaNutria.class, steve.f_36096_);
		// Only the trade of 3 red coins for 1 green coin is left.
		assertEquals(1, menu.offers().size());
		assertEquals(3, menu.offers().get(0).costA().m_41613_());
		assertEquals(DorbenoModItems.DEDITA_VERDE.get(), menu.offers().get(0).result().m_41720_());
		// A non-operator's save is ignored.
		host.play(steve, "!close");
		// Takes away Steve's operator status before he saves an empty list.
		host.server().m_6846_().m_5750_(steve.m_36316_());
		Red.CANAL.sendToServer(new PedestalGuardarPayload("{\"tratos\":[]}"));
		// The file still holds the earlier shop.
		assertTrue(Files.readString(archivo).contains("dorbeno:dedita_roja"));
	}
}
