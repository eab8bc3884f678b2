// Stand-in for Minecraft: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource m_216327_() {
		return new Impl(new Random());
	}

	static RandomSource m_216335_(long seed) {
		return new Impl(new Random(seed));
	}

	int m_188503_(int bound);

	int m_188502_();

	float m_188501_();

	double m_188500_();

	long m_188505_();

	boolean m_188499_();

	double m_188583_();

	/**
	 * Wraps java.util.Random; the real interface also has methods such as fork, which are absent
	 * here.
	 */
	final class Impl implements RandomSource {
		private final Random random;

		Impl(Random random) {
			this.random = random;
		}

		@Override
		public int m_188503_(int bound) {
			return random.nextInt(bound);
		}

		@Override
		public int m_188502_() {
			return random.nextInt();
		}

		@Override
		public float m_188501_() {
			return random.nextFloat();
		}

		@Override
		public double m_188500_() {
			return random.nextDouble();
		}

		@Override
		public long m_188505_() {
			return random.nextLong();
		}

		@Override
		public boolean m_188499_() {
			return random.nextBoolean();
		}

		@Override
		public double m_188583_() {
			return random.nextGaussian();
		}
	}
}
