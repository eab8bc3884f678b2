// Stand-in for GeckoLib: a sequence of named animations and how each plays.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
	/**
	 * Loop types are plain strings here, not GeckoLib's LoopType objects.
	 */
	public record Stage(String animationName, String loopType) {
	}

	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenPlay(String animationName) {
		stages.add(new Stage(animationName, "play_once"));
		return this;
	}

	public RawAnimation thenLoop(String animationName) {
		stages.add(new Stage(animationName, "loop"));
		return this;
	}

	public RawAnimation thenPlayAndHold(String animationName) {
		stages.add(new Stage(animationName, "hold_on_last_frame"));
		return this;
	}

	public List<Stage> getAnimationStages() {
		return stages;
	}
}
