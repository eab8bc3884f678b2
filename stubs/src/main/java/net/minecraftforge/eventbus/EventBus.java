// Stand-in for Forge: the event bus at work: listeners by priority, then in registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {
	}

	private final List<Listener> listeners = new ArrayList<>();
	private long counter;

	@Override
	public synchronized void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> cls = statics ? (Class<?>) target : target.getClass();
		for (Method m : allMethods(cls, statics)) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(m.getModifiers()) != statics)
				continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes no single Event argument");
			m.setAccessible(true);
			Object instance = statics ? null : target;
			add(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> {
				try {
					m.invoke(instance, e);
				} catch (java.lang.reflect.InvocationTargetException ex) {
					throw sneaky(ex.getCause());
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			});
		}
	}

	private static List<Method> allMethods(Class<?> cls, boolean statics) {
		List<Method> out = new ArrayList<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = statics ? null : c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				out.add(m);
		out.sort(Comparator.comparing(Method::getName));
		return out;
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		addListener(EventPriority.NORMAL, consumer);
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
		// Forge reads the event type from the lambda's generic signature when the listener is
		// added. Here the type stays null, so a listener for another type is still called once for
		// each new event class before it is refused.
		add(null, priority, false, probing(consumer));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
		add(eventType, priority, receiveCanceled, e -> ((Consumer<Event>) consumer).accept(e));
	}

	/**
	 * A lambda's event type cannot be read back, so the listener is offered each event: a cast
	 * failure at its entry (thrown before any of its own code runs) means the event is not its type,
	 * and that event class is remembered as refused.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Event> Consumer<Event> probing(Consumer<T> consumer) {
		Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();
		String own = EventBus.class.getName();
		return e -> {
			Boolean ok = accepts.get(e.getClass());
			if (Boolean.FALSE.equals(ok))
				return;
			try {
				((Consumer<Event>) consumer).accept(e);
				accepts.put(e.getClass(), true);
			} catch (ClassCastException ex) {
				StackTraceElement[] st = ex.getStackTrace();
				boolean atEntry = ok == null && st.length > 0 && (st[0].getClassName().equals(own) || st[0].getClassName().startsWith(own + "$")
						|| st[0].getClassName().contains("$$Lambda"));
				if (!atEntry)
					throw ex;
				accepts.put(e.getClass(), false);
			}
		};
	}

	private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
		listeners.add(new Listener(type, priority, receiveCanceled, call, counter++));
		listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
	}

	@Override
	public boolean post(Event event) {
		List<Listener> snapshot;
		synchronized (this) {
			snapshot = new ArrayList<>(listeners);
		}
		for (Listener l : snapshot) {
			if (l.type != null && !l.type.isInstance(event))
				continue;
			if (event.isCanceled() && !l.receiveCanceled)
				continue;
			l.call.accept(event);
		}
		return event.isCanceled();
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
		throw (E) t;
	}
}
