/*
 * Plays emotes on the client: keyframed animations are loaded once from a bundled JSON file, and
 * the class remembers which players are emoting and from which tick. setState starts or clears a
 * player's emote. tick ends it when the player leaves, dies, finishes a one-shot or moves after a
 * short grace period. apply samples each bone track at the elapsed time, posing head and limbs
 * part by part, then moving groups of parts rigidly around waist and root pivots, and finally
 * copying the inner parts onto the outer skin layers.
 */
package net.mcreator.dorbeno.emotes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class EmoteClient {

    // ── axis conversion from animation data to ModelPart space ──────────────
    private static final float RX = 1.0f; // XROT = PITCH
    private static final float RY = 1.0f;  // YROT = YAW
    private static final float RZ = 1.0f; // ZROT = ROLL

    /**
     * Animation offsets are negated on every axis before being added to a part, so a y key of 2
     * moves the part by -2; the rotation factors are all 1 and leave angles as authored.
     */
    private static final float PX = -1.0f; // XPOS = XOFF
    private static final float PY = -1.0f; // YPOS = YOFF
    private static final float PZ = -1.0f; // ZPOS = ZOFF
    // ────────────────────────────────────────────────────────────────────────

    public static class Anim {
        float len;
        /**
         * Any loop value other than 0 clamps at the end in apply, but tick removes only 2 once
         * finished, so other values hold the last pose.
         */
        int loop; // 0=LOOP, 2=ONCE
        // Keys: float[]{ t, v0, v1, v2 }
        final Map<String, float[][]> rot = new HashMap<>();
        /**
         * Both maps are keyed by the bone names apply asks for (head, rightArm, leftArm, rightLeg,
         * leftLeg, waist, root); sample needs each key array non-empty and sorted by ascending
         * time.
         */
        final Map<String, float[][]> pos = new HashMap<>();
    }

    /**
     * Null until data() first runs; afterwards it holds COUNT slots, and a slot stays null when
     * the JSON has fewer entries or parsing stopped before it.
     */
    private static Anim[] anims;

    /**
     * Each key needs at least four numbers, time then three values; extra numbers are ignored, and
     * a shorter key throws, which data() catches.
     */
    private static float[][] readKeys(JsonElement e) {
        JsonArray a = e.getAsJsonArray();
        float[][] k = new float[a.size()][4];
        for (int i = 0; i < a.size(); i++) {
            JsonArray s = a.get(i).getAsJsonArray();
            for (int j = 0; j < 4; j++) k[i][j] = s.get(j).getAsFloat();
        }
        return k;
    }

    /**
     * The result is cached even when loading fails, so a broken or missing file is never retried
     * and emotes with null slots simply do not play.
     */
    private static synchronized Anim[] data() {
        if (anims != null) return anims;
        Anim[] out = new Anim[EmoteList.COUNT];
        try (InputStream in = EmoteClient.class.getResourceAsStream("/assets/dorbeno/emotes/emotes.json")) {
            if (in != null) {
                JsonArray arr = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                for (int i = 0; i < arr.size() && i < out.length; i++) {
                    JsonObject o = arr.get(i).getAsJsonObject();
                    Anim an = new Anim();
                    an.len = o.get("len").getAsFloat();
                    an.loop = o.get("loop").getAsInt();
                    JsonObject b = o.getAsJsonObject("bones");
                    for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                        JsonObject bj = e.getValue().getAsJsonObject();
                        if (bj.has("r")) an.rot.put(e.getKey(), readKeys(bj.get("r")));
                        if (bj.has("p")) an.pos.put(e.getKey(), readKeys(bj.get("p")));
                    }
                    out[i] = an;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        anims = out;
        return out;
    }

    /** Linear interpolation of a 3-component track at time t (seconds) -> out[0..2]. */
    private static void sample(float[][] k, float t, float[] out) {
        if (t <= k[0][0] || k.length == 1) {
            out[0] = k[0][1]; out[1] = k[0][2]; out[2] = k[0][3]; return;
        }
        // Finds the first segment whose end time is after t and blends linearly; for keys (0, 0)
        // and (1, 10) at t = 0.25, f = 0.25 and the value is 2.5.
        for (int i = 0; i < k.length - 1; i++) {
            if (t < k[i + 1][0]) {
                float dt = k[i + 1][0] - k[i][0];
                float f = dt <= 0 ? 0 : (t - k[i][0]) / dt;
                for (int c = 0; c < 3; c++) out[c] = k[i][c + 1] + (k[i + 1][c + 1] - k[i][c + 1]) * f;
                return;
            }
        }
        float[] last = k[k.length - 1];
        out[0] = last[1]; out[1] = last[2]; out[2] = last[3];
    }

    // ── client state ────────────────────────────────────────────────────────
    public static class Active {
        final int index; final int start; // player tick count at start
        Active(int i, int s) { index = i; start = s; }
    }
    /**
     * One entry per player UUID, so a new setState replaces any running emote and restarts its
     * clock.
     */
    private static final Map<UUID, Active> ACTIVE = new HashMap<>();
    public static int page = 0; // wheel page 0..3

    public static void openWheel() {
        Minecraft.m_91087_().m_91152_(new EmoteWheelScreen());
    }

    /**
     * A negative index clears the emote; otherwise tick and apply use the index unchecked to read
     * data(), so it must be below EmoteList.COUNT. Calls with no client world or an unknown player
     * are dropped.
     */
    public static void setState(UUID id, int index) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        if (index < 0) { ACTIVE.remove(id); return; }
        Player p = mc.f_91073_.m_46003_(id);
        if (p != null) ACTIVE.put(id, new Active(index, p.f_19797_));
    }

    /** Client end-tick: cancel emotes of players that moved or changed stance. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) { ACTIVE.clear(); return; }
        Iterator<Map.Entry<UUID, Active>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Active> e = it.next();
            Player p = mc.f_91073_.m_46003_(e.getKey());
            if (p == null || !p.m_6084_()) { it.remove(); continue; }
            // one-shot (loop=2) ends once its duration has passed
            Active a = e.getValue();
            int age = p.f_19797_ - a.start;
            Anim an = data()[a.index];
            // A one-shot with len 2 ends once age reaches 40 ticks; a null slot is never ended
            // this way.
            if (an != null && an.loop == 2 && age / 20f >= an.len) { it.remove(); continue; }
            if (age < 4) continue; // grace: ignore movement during the first ticks
            double mx = p.m_20185_() - p.f_19854_, mz = p.m_20189_() - p.f_19856_, my = p.m_20186_() - p.f_19855_;
            // Squared horizontal movement above 0.0004 means more than 0.02 blocks per tick;
            // vertical movement above 0.08 blocks per tick also counts.
            boolean moved = mx * mx + mz * mz > 0.0004 || Math.abs(my) > 0.08;
            if (moved || p.m_6047_() || p.m_5803_() || p.m_21255_() || p.m_20159_()) {
                it.remove();
            }
        }
    }

    // ── render-time pose application ─────────────────────────────────────────
    private static void bone(Anim an, String name, float t, ModelPart[] parts, boolean setRot) {
        float[] v = new float[3];
        float[][] keys = an.rot.get(name);
        // Rotation keys replace the part's angles, converted from degrees to radians, while
        // position keys below are added to whatever offset the part already has.
        if (keys != null && setRot) {
            sample(keys, t, v);
            for (ModelPart p : parts) {
                p.f_104203_ = (float) Math.toRadians(v[0]) * RX;
                p.f_104204_ = (float) Math.toRadians(v[1]) * RY;
                p.f_104205_ = (float) Math.toRadians(v[2]) * RZ;
            }
        }
        keys = an.pos.get(name);
        if (keys != null) {
            // position keys are added as offsets to the current pose
            sample(keys, t, v);
            for (ModelPart p : parts) {
                p.f_104200_ += v[0] * PX; p.f_104201_ += v[1] * PY; p.f_104202_ += v[2] * PZ;
            }
        }
    }

    /** Rotate a set of parts rigidly around a pivot by euler angles (radians). */
    private static void rotateAround(ModelPart[] parts, float px, float py, float pz,
                                     float rx, float ry, float rz) {
        Quaternionf rot = new Quaternionf().rotationZYX(rz, ry, rx);
        for (ModelPart p : parts) {
            // The part's offset from the pivot is rotated so parts keep their layout; with the
            // pivot at y = 12, a part at y = 0 turned 180° about x ends at y = 24.
            Vector3f v = new Vector3f(p.f_104200_ - px, p.f_104201_ - py, p.f_104202_ - pz);
            rot.transform(v);
            p.f_104200_ = px + v.x;
            p.f_104201_ = py + v.y;
            p.f_104202_ = pz + v.z;
            
            Quaternionf q = new Quaternionf().rotationZYX(p.f_104205_, p.f_104204_, p.f_104203_);
            // The group rotation is applied after the part's own rotation. The product is then
            // turned back into ZYX Euler angles, because a part stores only three angles.
            q = new Quaternionf(rot).mul(q);
            Vector3f euler = new Vector3f();
            q.getEulerAnglesZYX(euler);
            p.f_104203_ = euler.x;
            p.f_104204_ = euler.y;
            p.f_104205_ = euler.z;
        }
    }

    /** Apply the active emote's pose onto the freshly-animated player model. */
    public static void apply(PlayerModel<AbstractClientPlayer> m, AbstractClientPlayer pl, float ageInTicks) {
        Active a = ACTIVE.get(pl.m_20148_());
        if (a == null) return;
        Anim an = data()[a.index];
        if (an == null) return;

        // Elapsed time in seconds; with start 100 and ageInTicks 130, t is 1.5, which a looping
        // 1-second emote wraps to 0.5.
        float t = (ageInTicks - a.start) / 20f;
        if (an.len > 0) {
            // LOOP wraps around to the start; ONCE clamps to the final keyframe.
            if (an.loop == 0) t = t % an.len;
            else t = Math.min(t, an.len);
        }
        // A render age below the start tick gives a negative t, which the Java remainder keeps
        // negative, so it is clamped to the first frame.
        if (t < 0) t = 0;

        // head
        bone(an, "head", t, new ModelPart[]{m.f_102808_}, true);
        // arms/legs: rotation + position
        bone(an, "rightArm", t, new ModelPart[]{m.f_102811_}, true);
        bone(an, "leftArm", t, new ModelPart[]{m.f_102812_}, true);
        bone(an, "rightLeg", t, new ModelPart[]{m.f_102813_}, true);
        bone(an, "leftLeg", t, new ModelPart[]{m.f_102814_}, true);
        // waist: head, body and arms are independent parts, so the upper body
        // is moved and rigidly rotated around the waist pivot together.
        ModelPart[] upper = new ModelPart[]{m.f_102808_, m.f_102810_, m.f_102811_, m.f_102812_};
        float[] v = new float[3];
        float[][] waistRot = an.rot.get("waist");
        float[][] waistPos = an.pos.get("waist");
        
        if (waistPos != null) {
            sample(waistPos, t, v);
            for (ModelPart p : upper) { p.f_104200_ += v[0] * PX; p.f_104201_ += v[1] * PY; p.f_104202_ += v[2] * PZ; }
        }
        if (waistRot != null) {
            sample(waistRot, t, v);
            // Pivot is the waist's position in the bind pose: y=12
            rotateAround(upper, 0, 24 / 2f, 0,
                    (float)Math.toRadians(v[0]) * RX,
                    (float)Math.toRadians(v[1]) * RY,
                    (float)Math.toRadians(v[2]) * RZ);
        }

        // root: whole-player roto-translation. Translate all 6 parts by the root
        // offset, then rigidly rotate all of them around the root pivot (y=24).
        ModelPart[] all = new ModelPart[]{m.f_102808_, m.f_102810_, m.f_102811_, m.f_102812_, m.f_102813_, m.f_102814_};
        float[][] rootPos = an.pos.get("root");
        float[][] rootRot = an.rot.get("root");
        if (rootPos != null) {
            sample(rootPos, t, v);
            for (ModelPart p : all) { p.f_104200_ += v[0] * PX; p.f_104201_ += v[1] * PY; p.f_104202_ += v[2] * PZ; }
        }
        if (rootRot != null) {
            sample(rootRot, t, v);
            rotateAround(all, 0, 24f, 0,
                    (float)Math.toRadians(v[0]) * RX,
                    (float)Math.toRadians(v[1]) * RY,
                    (float)Math.toRadians(v[2]) * RZ);
        }
        
        // sync the second skin layer that the animation just moved away
        m.f_102809_.m_104315_(m.f_102808_);
        m.f_103378_.m_104315_(m.f_102810_);
        m.f_103374_.m_104315_(m.f_102812_);
        m.f_103375_.m_104315_(m.f_102811_);
        m.f_103376_.m_104315_(m.f_102814_);
        m.f_103377_.m_104315_(m.f_102813_);
    }

    /** Swap the entity renderer's model field (so the skin renders with our pose). */
    public static void swapModel(LivingEntityRenderer<?, ?> renderer, EntityModel<?> model) {
        // Only fields declared on LivingEntityRenderer itself are scanned, and the first
        // non-static EntityModel-typed field found is replaced; on a reflection error the stack
        // trace is printed and the renderer keeps its model.
        try {
            for (Field f : LivingEntityRenderer.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && EntityModel.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    f.set(renderer, model);
                    return;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
