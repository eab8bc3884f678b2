/*
 * Checks that the limbo trident's projectile is registered under the dorbeno id with its own
 * renderer. It also checks that a projectile built from steve is owned by him, can be picked up
 * and starts just below his eye height.
 */
package net.mcreator.dorbeno.tridente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.mcreator.dorbeno.GameTest;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ThrownTridenteDelLimboTest extends GameTest {
	@Test
	void projectileIsRegisteredWithItsRendererAndThrownFromItsOwner() {
		assertEquals(TridenteDelLimboEntities.PROYECTIL, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("dorbeno", "tridente_del_limbo_proyectil")));
		assertInstanceOf(ThrownTridenteDelLimboRenderer.class, EntityRenderersEvent.RENDERERS.get(TridenteDelLimboEntities.PROYECTIL));
		// The y of 64 set here is the base of the expected height checked below.
		steve.m_6034_(1, 64, 2);
		var thrown = new ThrownTridenteDelLimbo(steve.m_9236_(), steve, new ItemStack(Items.f_42516_));
		assertEquals(steve, thrown.m_19749_());
		assertEquals(AbstractArrow.Pickup.ALLOWED, thrown.f_36705_);
		// Expected y is 64 + 1.8 × 0.85 − 0.1 = 65.43, compared to within 1e-6.
		assertEquals(64 + 1.8 * 0.85 - 0.1, thrown.m_20186_(), 1e-6);
	}
}
