package de.halfbit.tinymachine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Replacement for the tinymachine library's state machine (not served). It holds the current
 * state and calls the handler object's {@link StateHandler} methods: fireEvent calls the OnEvent
 * handlers of the current state, and of any state, whose parameter takes the event; transitionTo
 * calls the OnExit handlers of the state left, then the OnEnter handlers of the state entered.
 */
public class TinyMachine {

    private final Object handler;
    private int currentState;

    public TinyMachine(Object handler, int initialState) {
        this.handler = handler;
        this.currentState = initialState;
    }

    public void fireEvent(Object event) {
        for (Method method : handler.getClass().getMethods()) {
            StateHandler annotation = method.getAnnotation(StateHandler.class);
            if (annotation != null && annotation.type() == StateHandler.Type.OnEvent
                    && (annotation.state() == currentState || annotation.state() == StateHandler.STATE_ANY)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(event)) {
                call(method, event);
            }
        }
    }

    public void transitionTo(int state) {
        callAll(currentState, StateHandler.Type.OnExit);
        currentState = state;
        callAll(state, StateHandler.Type.OnEnter);
    }

    public int getCurrentState() {
        return currentState;
    }

    private void callAll(int state, int type) {
        for (Method method : handler.getClass().getMethods()) {
            StateHandler annotation = method.getAnnotation(StateHandler.class);
            if (annotation != null && annotation.type() == type && annotation.state() == state
                    && method.getParameterTypes().length == 0) {
                call(method);
            }
        }
    }

    private void call(Method method, Object... arguments) {
        try {
            // The handler's class need not be public.
            method.setAccessible(true);
            method.invoke(handler, arguments);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        }
    }
}
