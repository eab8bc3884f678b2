// Stand-in for Minecraft: which blocks a piston would push or break: the line of blocks in front of it, up to 12.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class PistonStructureResolver {
	private final Level level;
	private final BlockPos pistonPos;
	private final Direction pushDirection;
	private final BlockPos startPos;
	private final List<BlockPos> toPush = new ArrayList<>();
	private final List<BlockPos> toDestroy = new ArrayList<>();

	public PistonStructureResolver(Level level, BlockPos pistonPos, Direction facing, boolean extending) {
		this.level = level;
		this.pistonPos = pistonPos;
		this.pushDirection = extending ? facing : facing.m_122424_();
		this.startPos = extending ? pistonPos.m_121945_(facing) : pistonPos.m_5484_(facing, 2);
	}

	/** Works out the blocks; false when the line cannot move (an immovable block, or more than 12). */
	public boolean m_60422_() {
		toPush.clear();
		toDestroy.clear();
		BlockPos p = startPos;
		while (true) {
			if (p.equals(pistonPos))
				return false;
			BlockState state = level.m_8055_(p);
			if (state.m_60795_() || state.m_247087_())
				return true;
			PushReaction reaction = state.m_60811_();
			if (reaction == PushReaction.DESTROY) {
				toDestroy.add(p);
				return true;
			}
			if (reaction == PushReaction.BLOCK || level.m_7702_(p) != null)
				return false;
			toPush.add(p);
			if (toPush.size() > 12)
				return false;
			p = p.m_121945_(pushDirection);
		}
	}

	public List<BlockPos> m_60436_() {
		return toPush;
	}

	public List<BlockPos> m_60437_() {
		return toDestroy;
	}
}
