// Stand-in for Forge: the events that register entity renderers and their layers.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Builds each renderer as soon as it is registered and keeps renderers and layer definitions in
 * static maps.
 */
public class EntityRenderersEvent extends Event implements IModBusEvent {
	/** The renderer made for each entity kind, as the client makes them. */
	public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

	static EntityRendererProvider.Context context() {
		return new EntityRendererProvider.Context(new ItemRenderer(), new EntityModelSet());
	}

	public static class RegisterRenderers extends EntityRenderersEvent {
		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
			// Forge records only the provider and builds renderers later, on resource reload; this
			// stub builds one at once with a fresh context.
			RENDERERS.put(type, provider.m_174009_(context()));
		}

		/** Block entity renderers by kind. */
		public static final java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.client.renderer.blockentity.BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new java.util.HashMap<>();

		public <T extends net.minecraft.world.level.block.entity.BlockEntity> void registerBlockEntityRenderer(net.minecraft.world.level.block.entity.BlockEntityType<? extends T> type, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<T> provider) {
			BLOCK_ENTITY_RENDERERS.put(type, provider.m_173570_(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context()));
		}
	}

	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		/** The layer definitions registered so far (models are not drawn, so nothing reads them further). */
		public static final Map<net.minecraft.client.model.geom.ModelLayerLocation, java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition>> LAYERS = new HashMap<>();

		public void registerLayerDefinition(net.minecraft.client.model.geom.ModelLayerLocation location, java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition> supplier) {
			LAYERS.put(location, supplier);
		}
	}

	public static class AddLayers extends EntityRenderersEvent {
		private final Map<String, EntityRenderer<?>> skins = new HashMap<>();
		private final EntityModelSet models = new EntityModelSet();

		public AddLayers() {
			skins.put("default", new PlayerRenderer(context(), false));
			skins.put("slim", new PlayerRenderer(context(), true));
		}

		public EntityRenderer<?> getSkin(String skin) {
			return skins.get(skin);
		}

		/**
		 * A new, empty model set made per event, where Forge gives the game's own.
		 */
		public EntityModelSet getEntityModels() {
			return models;
		}
	}
}
