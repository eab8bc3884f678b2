// Stand-in for Minecraft: plays sounds (nothing is heard: it keeps the playing ones and ticks the tickable ones).
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SoundManager {
	private final ResourceManager resources;
	public final List<SoundInstance> playing = new ArrayList<>();

	public SoundManager(ResourceManager resources) {
		this.resources = resources;
	}

	/** The sound event of that id when its namespace's sounds.json declares it, else null. */
	public WeighedSoundEvents m_120384_(ResourceLocation id) {
		return resources.m_213713_(new ResourceLocation(id.m_135827_(), "sounds.json")).map(r -> {
			try (var in = new InputStreamReader(r.m_215507_(), StandardCharsets.UTF_8)) {
				JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
				return json.has(id.m_135815_()) ? new WeighedSoundEvents(id) : null;
			} catch (Exception e) {
				return null;
			}
		}).orElse(null);
	}

	/** Plays the sound, or the one the play-sound event puts in its place (none when it sets null). */
	public void m_120367_(SoundInstance sound) {
		net.minecraftforge.client.event.sound.PlaySoundEvent event = new net.minecraftforge.client.event.sound.PlaySoundEvent(sound);
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
		if (event.getSound() != null)
			playing.add(event.getSound());
	}

	/** Whether the sound is playing. */
	public boolean m_120403_(SoundInstance sound) {
		return playing.contains(sound);
	}

	/** Stops the sounds of that id (any when null) in that category (any when null). */
	public void m_120386_(ResourceLocation id, net.minecraft.sounds.SoundSource source) {
		playing.removeIf(s -> (id == null || id.equals(s.m_7904_())) && (source == null || !(s instanceof net.minecraft.client.resources.sounds.AbstractSoundInstance a) || a.source() == source));
	}

	/** Pauses every sound (nothing is heard here: they stay as they are). */
	public void m_120391_() {
	}

	/** Resumes the paused sounds. */
	public void m_120407_() {
	}

	public void m_120399_(SoundInstance sound) {
		playing.remove(sound);
	}

	public void tick() {
		for (SoundInstance s : new ArrayList<>(playing))
			if (s instanceof TickableSoundInstance t) {
				t.m_7788_();
				if (t.m_7801_())
					playing.remove(s);
			}
	}
}
