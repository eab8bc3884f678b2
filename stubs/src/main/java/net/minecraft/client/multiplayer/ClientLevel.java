// Stand-in for Minecraft: the client's copy of the level it is in.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
	private final Scoreboard scoreboard = new Scoreboard();
	private final ClientChunkCache chunkSource = new ClientChunkCache();

	public ClientChunkCache m_7726_() {
		return chunkSource;
	}

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	@Override
	public MinecraftServer m_7654_() {
		return null;
	}

	/** The integrated server's registries, which the client shares. */
	@Override
	public net.minecraft.core.RegistryAccess m_9598_() {
		return net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().m_206579_();
	}

	@Override
	public Scoreboard m_6188_() {
		return scoreboard;
	}

	@Override
	public List<AbstractClientPlayer> m_6907_() {
		List<AbstractClientPlayer> out = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof AbstractClientPlayer p)
				out.add(p);
		return out;
	}

	/** entitiesForRendering */
	public Iterable<Entity> m_104735_() {
		return new ArrayList<>(entities);
	}

	private net.minecraft.client.renderer.DimensionSpecialEffects effects;

	/**
	 * How the level's sky looks: the effects registered under its dimension type's effects id
	 * (the game's three levels have their own; a data-pack dimension names its type, whose JSON
	 * names the effects id; the overworld's when it names none).
	 */
	public net.minecraft.client.renderer.DimensionSpecialEffects m_104583_() {
		if (effects == null)
			effects = net.minecraft.client.renderer.DimensionSpecialEffects.forEffects(effectsId());
		return effects;
	}

	private net.minecraft.resources.ResourceLocation effectsId() {
		net.minecraft.resources.ResourceLocation id = m_46472_().m_135782_();
		if (id.m_135827_().equals("minecraft"))
			return id;
		var data = new net.minecraft.server.packs.resources.ResourceManager("data");
		String type = jsonString(data, new net.minecraft.resources.ResourceLocation(id.m_135827_(), "dimension/" + id.m_135815_() + ".json"), "type");
		if (type == null)
			return new net.minecraft.resources.ResourceLocation("overworld");
		net.minecraft.resources.ResourceLocation typeId = new net.minecraft.resources.ResourceLocation(type);
		String effectsId = jsonString(data, new net.minecraft.resources.ResourceLocation(typeId.m_135827_(), "dimension_type/" + typeId.m_135815_() + ".json"), "effects");
		return new net.minecraft.resources.ResourceLocation(effectsId == null ? "overworld" : effectsId);
	}

	private static String jsonString(net.minecraft.server.packs.resources.ResourceManager data, net.minecraft.resources.ResourceLocation file, String key) {
		return data.m_213713_(file).map(r -> {
			try (var in = new java.io.InputStreamReader(r.m_215507_(), java.nio.charset.StandardCharsets.UTF_8)) {
				var json = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
				return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : null;
			} catch (Exception e) {
				return null;
			}
		}).orElse(null);
	}

	/** The sky's colour seen from there (not drawn here: black). */
	public net.minecraft.world.phys.Vec3 m_171660_(net.minecraft.world.phys.Vec3 from, float partialTick) {
		return net.minecraft.world.phys.Vec3.f_82478_;
	}

	/** How bright the sky is, from 0.2 at night to 1 at noon, dimmed by rain and thunder. */
	public float m_104805_(float partialTick) {
		float angle = m_46942_(partialTick);
		float f = 1.0F - (float) (Math.cos(angle * Math.PI * 2.0) * 2.0 + 0.2);
		f = Math.max(0.0F, Math.min(1.0F, f));
		f = 1.0F - f;
		f *= 1.0F - m_46722_(partialTick) * 5.0F / 16.0F;
		f *= 1.0F - (m_46470_() ? 1.0F : 0.0F) * 5.0F / 16.0F;
		return f * 0.8F + 0.2F;
	}

	/** Plays a sound at a place, for the client alone (nothing is heard here). */
	public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}
}
