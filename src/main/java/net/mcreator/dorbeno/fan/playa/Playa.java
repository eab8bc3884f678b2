package net.mcreator.dorbeno.fan.playa;

import net.mcreator.dorbeno.init.DorbenoModBlocks;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

/**
 * Accesos a los bloques de la Playa de DEDsafío, registrados en DorbenoModBlocks.
 */
public final class Playa {
  /**
   * These are the same RegistryObject instances held by DorbenoModBlocks, not new
   * registrations.
   */
  public static final RegistryObject<Block> CONCHA, CARACOLA, PIEDRITAS, ESTRELLA_MAR;

  static {
    CONCHA       = DorbenoModBlocks.CONCHA;
    CARACOLA     = DorbenoModBlocks.CARACOLA;
    PIEDRITAS    = DorbenoModBlocks.PIEDRITAS;
    ESTRELLA_MAR = DorbenoModBlocks.ESTRELLA_MAR;
  }

  private Playa() {}

  /**
   * This intentionally does nothing. Calling it registers nothing a second time.
   */
  public static void registrar(IEventBus bus) { /* los bloques ya se registran en DorbenoModBlocks */ }
}
