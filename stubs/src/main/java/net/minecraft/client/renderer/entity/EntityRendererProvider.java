// Stand-in for Minecraft's renderer: makes an entity renderer from the renderer context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context);

	class Context {
		private final ItemRenderer itemRenderer;
		private final EntityModelSet modelSet;

		public Context(ItemRenderer itemRenderer, EntityModelSet modelSet) {
			this.itemRenderer = itemRenderer;
			this.modelSet = modelSet;
		}

		public ItemRenderer m_174025_() {
			return itemRenderer;
		}

		public EntityModelSet modelSet() {
			return modelSet;
		}

		/** The model layer's root part, baked. */
		public net.minecraft.client.model.geom.ModelPart m_174023_(net.minecraft.client.model.geom.ModelLayerLocation layer) {
			return modelSet.m_171103_(layer);
		}
	}
}
