// Stand-in for Minecraft: the camera modes.
package net.minecraft.client;

public enum CameraType {
	FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

	public boolean m_90613_() {
		return this == THIRD_PERSON_FRONT;
	}

	public boolean m_90612_() {
		return this == FIRST_PERSON;
	}
}
