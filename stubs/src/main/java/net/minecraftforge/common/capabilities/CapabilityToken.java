// Stand-in for Forge: names a capability's type; made as an anonymous subclass so that the type argument can be read back.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
	/** The type argument's name (its raw class for a generic type). */
	protected final String getType() {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		if (type instanceof ParameterizedType p)
			type = p.getRawType();
		return type.getTypeName();
	}
}
