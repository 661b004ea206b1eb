package de.halfbit.tinymachine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for the tinymachine library's handler annotation (not served): marks a public
 * method of the handler object as the handler of a state. An OnEvent handler takes the event as
 * its one parameter; OnEnter and OnExit handlers take none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StateHandler {

    /** The state, or STATE_ANY for every state. */
    int state();

    int type() default Type.OnEvent;

    int STATE_ANY = Integer.MIN_VALUE;

    final class Type {
        public static final int OnEnter = 0;
        public static final int OnExit = 1;
        public static final int OnEvent = 2;

        private Type() {
        }
    }
}
