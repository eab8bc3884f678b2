// Stand-in for Minecraft's renderer: a stack of transforms (kept as real matrices; nothing is drawn).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	public static final class Pose {
		private final Matrix4f pose;
		private final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f m_252922_() {
			return pose;
		}

		public Matrix3f m_252943_() {
			return normal;
		}
	}

	private final Deque<Pose> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void m_85836_() {
		Pose last = stack.peek();
		stack.push(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
	}

	public void m_85849_() {
		stack.pop();
	}

	public Pose m_85850_() {
		return stack.peek();
	}

	public void m_85837_(double x, double y, double z) {
		m_252880_((float) x, (float) y, (float) z);
	}

	public void m_252880_(float x, float y, float z) {
		stack.peek().pose.translate(x, y, z);
	}

	public void m_85841_(float x, float y, float z) {
		// Scales only the pose, unlike Minecraft, which also rescales the normal matrix so that
		// lighting stays right.
		stack.peek().pose.scale(x, y, z);
	}

	public void m_252781_(Quaternionf rotation) {
		stack.peek().pose.rotate(rotation);
		stack.peek().normal.rotate(rotation);
	}

	/** Resets the top transform to identity. */
	public void m_166856_() {
		stack.peek().pose.identity();
		stack.peek().normal.identity();
	}

	/** Multiplies the top transform by the matrix. */
	public void m_252931_(Matrix4f matrix) {
		stack.peek().pose.mul(matrix);
	}
}
