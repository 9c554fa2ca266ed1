package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Stand-in for Forge 47's event bus: calls the @SubscribeEvent methods of registered objects with the events posted. */
public class EventBus {

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** Subscribes the object's non-static @SubscribeEvent methods by their one parameter's type. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            listeners.add(event -> {
                if (type.isInstance(event) && !event.isCanceled()) {
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    /** Hands the event to each listener of its type until one cancels it; true when it was cancelled. */
    public boolean post(Event event) {
        listeners.forEach(listener -> listener.accept(event));
        return event.isCanceled();
    }

    /** The host's part: when the game stops, the bus forgets its listeners. */
    public void clear() {
        listeners.clear();
    }
}
