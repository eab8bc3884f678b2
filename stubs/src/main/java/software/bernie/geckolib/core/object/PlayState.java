// Stand-in for GeckoLib: whether an animation goes on.
package software.bernie.geckolib.core.object;

public enum PlayState {
	CONTINUE, STOP
}
