// Stand-in for Minecraft: Component, a piece of chat text with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;

public interface Component extends FormattedText {
	/** getContents */
	ComponentContents m_214077_();

	/** getStyle */
	Style m_7383_();

	/** getSiblings */
	List<Component> m_7360_();

	/** The plain text of this component and then of its siblings; no formatting codes are added. */
	@Override
	default String getString() {
		StringBuilder b = new StringBuilder(m_214077_().plainText());
		for (Component s : m_7360_()) b.append(s.getString());
		return b.toString();
	}

	/** copy: same contents and style, its own list of the same siblings. */
	default MutableComponent m_6881_() {
		MutableComponent c = new MutableComponent(m_214077_());
		c.m_6270_(m_7383_());
		for (Component s : m_7360_()) c.m_7220_(s);
		return c;
	}

	/** literal */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(new LiteralContents(text));
	}

	/** empty */
	static MutableComponent m_237119_() {
		return m_237113_("");
	}

	/** translatable */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(new TranslatableContents(key));
	}

	/** translatable(key, args) */
	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}

	/** JSON form of components: text or translate/with, style fields, extra for siblings. */
	class Serializer {
		private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

		private Serializer() {
		}

		/** toJson */
		public static String m_130703_(Component c) {
			return GSON.toJson(toTree(c));
		}

		/** fromJson: null for null or JSON null; JsonParseException for bad JSON. */
		public static MutableComponent m_130701_(String json) {
			if (json == null) return null;
			return fromTree(JsonParser.parseString(json));
		}

		static JsonObject toTree(Component c) {
			JsonObject o = new JsonObject();
			ComponentContents contents = c.m_214077_();
			if (contents instanceof TranslatableContents t) {
				o.addProperty("translate", t.m_237508_());
				if (t.m_237523_().length > 0) {
					JsonArray with = new JsonArray();
					for (Object a : t.m_237523_()) {
						// Numbers and booleans go out as JSON numbers and booleans, unlike
						// Minecraft, which writes every argument that is not a component as a
						// string.
						if (a instanceof Component ac) with.add(toTree(ac));
						else if (a instanceof Number n) with.add(n);
						else if (a instanceof Boolean bo) with.add(bo);
						else with.add(String.valueOf(a));
					}
					o.add("with", with);
				}
			} else {
				o.addProperty("text", contents.plainText());
			}
			Style s = c.m_7383_();
			if (s.color != null) o.addProperty("color", s.color.serialize());
			if (s.bold != null) o.addProperty("bold", s.bold);
			if (s.italic != null) o.addProperty("italic", s.italic);
			if (s.underlined != null) o.addProperty("underlined", s.underlined);
			if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
			if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
			if (s.font != null) o.addProperty("font", s.font.toString());
			if (s.clickEvent != null) {
				JsonObject e = new JsonObject();
				e.addProperty("action", s.clickEvent.m_130622_().getName());
				e.addProperty("value", s.clickEvent.m_130623_());
				o.add("clickEvent", e);
			}
			Component hoverText = s.hoverEvent == null ? null : s.hoverEvent.getValue(HoverEvent.Action.f_130831_);
			if (hoverText != null) {
				JsonObject e = new JsonObject();
				e.addProperty("action", HoverEvent.Action.f_130831_.getName());
				e.add("contents", toTree(hoverText));
				o.add("hoverEvent", e);
			}
			if (!c.m_7360_().isEmpty()) {
				JsonArray extra = new JsonArray();
				for (Component sib : c.m_7360_()) extra.add(toTree(sib));
				o.add("extra", extra);
			}
			return o;
		}

		static MutableComponent fromTree(JsonElement e) {
			if (e == null || e.isJsonNull()) return null;
			if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
			if (e.isJsonArray()) {
				MutableComponent first = null;
				for (JsonElement x : e.getAsJsonArray()) {
					MutableComponent c = fromTree(x);
					if (c == null) continue;
					if (first == null) first = c;
					else first.m_7220_(c);
				}
				if (first == null) throw new JsonParseException("Empty component array");
				return first;
			}
			JsonObject o = e.getAsJsonObject();
			MutableComponent c;
			if (o.has("text")) {
				c = m_237113_(o.get("text").getAsString());
			} else if (o.has("translate")) {
				Object[] args = new Object[0];
				if (o.has("with")) {
					JsonArray with = o.getAsJsonArray("with");
					args = new Object[with.size()];
					for (int i = 0; i < args.length; i++) {
						JsonElement a = with.get(i);
						args[i] = a.isJsonPrimitive() ? a.getAsString() : fromTree(a);
					}
				}
				c = m_237110_(o.get("translate").getAsString(), args);
			} else {
				// Objects with score, selector, keybind or nbt contents fail here, unlike
				// Minecraft, which reads them.
				throw new JsonParseException("Don't know how to turn " + e + " into a Component");
			}
			Style s = Style.f_131099_;
			if (o.has("color")) s = s.m_131148_(TextColor.parseColor(o.get("color").getAsString()));
			if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
			if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
			if (o.has("underlined")) s = s.m_131162_(o.get("underlined").getAsBoolean());
			Boolean strike = o.has("strikethrough") ? o.get("strikethrough").getAsBoolean() : null;
			Boolean obf = o.has("obfuscated") ? o.get("obfuscated").getAsBoolean() : null;
			if (strike != null || obf != null)
				s = new Style(null, null, null, null, strike, obf, null, null, null).applyTo(s);
			if (o.has("font")) s = s.m_131150_(ResourceLocation.m_135820_(o.get("font").getAsString()));
			if (o.has("clickEvent")) {
				JsonObject ce = o.getAsJsonObject("clickEvent");
				ClickEvent.Action a = ClickEvent.Action.byName(ce.get("action").getAsString());
				if (a != null && ce.has("value")) s = s.m_131142_(new ClickEvent(a, ce.get("value").getAsString()));
			}
			if (o.has("hoverEvent")) {
				JsonObject he = o.getAsJsonObject("hoverEvent");
				JsonElement contents = he.has("contents") ? he.get("contents") : he.get("value");
				// Only show_text hovers are kept, and show_item and show_entity ones are silently
				// dropped, unlike Minecraft, which reads those too.
				if (HoverEvent.Action.f_130831_.getName().equals(he.get("action").getAsString()) && contents != null)
					s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromTree(contents)));
			}
			c.m_6270_(s);
			if (o.has("extra")) {
				for (JsonElement x : o.getAsJsonArray("extra")) {
					MutableComponent sib = fromTree(x);
					if (sib != null) c.m_7220_(sib);
				}
			}
			return c;
		}
	}

	/** visit: hands each piece of text with its full style (this one's over the parent's) to the consumer, until it returns a value. */
	default <T> java.util.Optional<T> m_7451_(FormattedText.StyledContentConsumer<T> consumer, Style parent) {
		Style style = m_7383_().applyTo(parent);
		java.util.Optional<T> r = consumer.m_7164_(style, m_214077_().plainText());
		if (r.isPresent())
			return r;
		for (Component s : m_7360_()) {
			r = s.m_7451_(consumer, style);
			if (r.isPresent())
				return r;
		}
		return java.util.Optional.empty();
	}
}
