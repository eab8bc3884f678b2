/*
 * Hooks into the mod event bus to create and register three invisible upper-part blocks, each
 * bound to a different base block, plus the menu type that CajeroMenu needs. During common setup
 * it then initializes the network channel. The static fields stay null until their registry's
 * RegisterEvent pass runs, so CajeroMenu cannot be built before MENU is filled.
 */
package net.mcreator.dorbeno.cajero;

import net.mcreator.dorbeno.init.DorbenoModBlocks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "dorbeno", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CajeroMod {
	public static MenuType<CajeroMenu> MENU;
	public static Block UPPER_BLOCK;
	public static Block UPPER_NUTRIA;
	public static Block UPPER_TERMINAL;

	@SubscribeEvent
	public static void registerMenu(RegisterEvent event) {
		// Each lambda runs only for the registry whose key it names, so the blocks and the menu
		// type are created in separate passes.
		event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
			UPPER_BLOCK = new CajeroParteSuperiorBlock(DorbenoModBlocks.CAJERO);
			UPPER_NUTRIA = new CajeroParteSuperiorBlock(DorbenoModBlocks.ESTATUA_NUTRIA);
			UPPER_TERMINAL = new CajeroParteSuperiorBlock(DorbenoModBlocks.TERMINAL_DE_MISIONES);
			helper.register(new ResourceLocation("dorbeno", "cajero_parte_superior"), UPPER_BLOCK);
			helper.register(new ResourceLocation("dorbeno", "estatua_nutria_parte_superior"), UPPER_NUTRIA);
			helper.register(new ResourceLocation("dorbeno", "terminal_de_misiones_parte_superior"), UPPER_TERMINAL);
		});
		event.register(ForgeRegistries.Keys.MENU_TYPES, helper -> {
			MENU = IForgeMenuType.create(CajeroMenu::new);
			helper.register(new ResourceLocation("dorbeno", "cajero_menu"), MENU);
		});
	}

	@SubscribeEvent
	public static void commonSetup(FMLCommonSetupEvent event) {
		CajeroNet.init();
	}
}
