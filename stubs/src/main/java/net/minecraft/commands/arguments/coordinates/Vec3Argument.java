// Stand-in for Minecraft: a command argument of three coordinates (numbers, ~ or ~n), read as a position.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {
	public static final SimpleCommandExceptionType f_120834_ = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));
	private final boolean centerCorrect;

	private Vec3Argument(boolean centerCorrect) {
		this.centerCorrect = centerCorrect;
	}

	/** Whole block numbers of x and z name the block's centre (.5). */
	public static Vec3Argument m_120841_() {
		return new Vec3Argument(true);
	}

	public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, Coordinates.class).resolve(context.getSource());
	}

	@Override
	public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		double[] value = new double[3];
		boolean[] relative = new boolean[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				if (!reader.canRead() || reader.peek() != ' ') {
					reader.setCursor(start);
					throw f_120834_.createWithContext(reader);
				}
				reader.skip();
			}
			if (!reader.canRead()) {
				reader.setCursor(start);
				throw f_120834_.createWithContext(reader);
			}
			// Only ~ here; Minecraft also takes ^ for coordinates local to the source's facing.
			if (reader.peek() == '~') {
				reader.skip();
				relative[i] = true;
				value[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
			} else {
				int at = reader.getCursor();
				value[i] = reader.readDouble();
				String text = reader.getString().substring(at, reader.getCursor());
				if (centerCorrect && i != 1 && !text.contains("."))
					value[i] += 0.5;
			}
		}
		return source -> {
			Vec3 origin = source.m_81371_();
			return new Vec3(relative[0] ? origin.f_82479_ + value[0] : value[0], relative[1] ? origin.f_82480_ + value[1] : value[1],
					relative[2] ? origin.f_82481_ + value[2] : value[2]);
		};
	}
}
