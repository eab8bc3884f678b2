// Stand-in for GeckoLib: picks an animatable's animation each frame through its handler.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}

	private final T animatable;
	private final String name;
	private final int transitionTicks;
	private final AnimationStateHandler<T> handler;
	private RawAnimation current;

	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionTicks = transitionTicks;
		this.handler = handler;
	}

	public String getName() {
		return name;
	}

	public RawAnimation getCurrentRawAnimation() {
		return current;
	}

	void setAnimation(RawAnimation animation) {
		current = animation;
	}

	/** Asks the handler which animation plays now. */
	public PlayState process() {
		// Only the handler runs; unlike GeckoLib's process, no animation is advanced or blended
		// here.
		return handler.handle(new AnimationState<>(animatable, this));
	}
}
