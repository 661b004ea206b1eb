/*
 * Runs the client's order lifecycle as a state machine. A table built in the constructor maps each
 * state and event pair to a next state, while a TinyMachine holds the current state id. Events
 * passed to submit reach the catch-all onEvent, which looks up the next state, records the event
 * and state in the shared OrderContext, moves the machine and pushes the step onto a backstack.
 * Per-state handlers then forward an action carrying that OrderContext to the callback given at
 * construction; the backstack is read only to build the log message for an event with no
 * transition.
 */
package com.dralelia.client.model.order;

import com.dralelia.client.model.Action;

import de.halfbit.tinymachine.StateHandler;
import de.halfbit.tinymachine.TinyMachine;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

class OrderFlowHandler {
    private OrderContext orderContext;
    private Flow flow;
    private TinyMachine stateMachine;
    /**
     * Receives every action built by the state handlers; this class never calls OrderStateHandler
     * itself, it only wraps the call in an Action and hands it over here.
     */
    private Action1<Action<OrderStateHandler>> actionHandler;
    /**
     * Grows by one entry per successful transition and is never popped; push puts the newest step
     * at the head.
     */
    private Deque<FlowbackstackEntry> flowBackstack = new ArrayDeque<>();

    OrderFlowHandler(OrderContext orderContext, Action1<Action<OrderStateHandler>> actionHandler) {
        this.actionHandler = actionHandler;
        this.orderContext = orderContext;
        // Rules given through fromAny are checked before the current state's own rules, so
        // initialize, setupOrder and adjustingCurrentOrder win in every state. The rule from
        // initial on initialize is therefore never reached, and confirmOrder's setupOrder rule
        // gives the same result as the catch-all. Several from() calls for one state are merged by
        // Flow.transit.
        flow =
                flow()
                        .transit(fromAny(on(OrderEvent.initialize).to(OrderState.setupOrder),
                                on(OrderEvent.setupOrder).to(OrderState.setupOrder),
                                on(OrderEvent.adjustingCurrentOrder).to(OrderState.adjustingCurrentOrder)))
                        .transit(from(OrderState.initial, on(OrderEvent.initialize).to(OrderState.setupOrder)))
                        .transit(from(OrderState.setupOrder, on(OrderEvent.confirmOrder).to(OrderState.confirmOrder),
                                on(OrderEvent.placeOrder).to(OrderState.placeOrder),
                                on(OrderEvent.placeScheduledOrder).to(OrderState.placeScheduledOrder),
                                on(OrderEvent.goingToDestination).to(OrderState.goingToDestination),
                                on(OrderEvent.driverIncoming).to(OrderState.driverIncoming),
                                on(OrderEvent.showLinkedOrder).to(OrderState.linkedOrder)))
                        .transit(from(OrderState.adjustingCurrentOrder, on(OrderEvent.noDriversFound).to(OrderState.noDriverFound),
                                on(OrderEvent.driverIncoming).to(OrderState.driverIncoming),
                                on(OrderEvent.goingToDestination).to(OrderState.goingToDestination),
                                on(OrderEvent.orderFinished).to(OrderState.orderFinished),
                                on(OrderEvent.clientNotPresent).to(OrderState.setupOrder),
                                on(OrderEvent.orderCanceledByDriver).to(OrderState.canceledByDriver)))
                        .transit(from(OrderState.placeOrder, on(OrderEvent.waitForDrivers).to(OrderState.waitForDrivers),
                                on(OrderEvent.orderCanceled).to(OrderState.cancelOrder)))
                        .transit(from(OrderState.waitForDrivers, on(OrderEvent.orderCanceled).to(OrderState.cancelOrder),
                                on(OrderEvent.driverIncoming).to(OrderState.driverIncoming),
                                on(OrderEvent.noDriversFound).to(OrderState.noDriverFound),
                                on(OrderEvent.acceptNoDriversFound).to(OrderState.setupOrder),
                                on(OrderEvent.placeOrderRetry).to(OrderState.placeOrderRetry)))
                        .transit(from(OrderState.driverIncoming, on(OrderEvent.orderCanceled).to(OrderState.cancelOrder),
                                on(OrderEvent.goingToDestination).to(OrderState.goingToDestination),
                                on(OrderEvent.clientNotPresent).to(OrderState.setupOrder),
                                on(OrderEvent.orderCanceledByDriver).to(OrderState.canceledByDriver)))
                        .transit(from(OrderState.cancelOrder, on(OrderEvent.setupOrder).to(OrderState.setupOrder)))
                        .transit(from(OrderState.noDriverFound, on(OrderEvent.acceptNoDriversFound).to(OrderState.setupOrder),
                                on(OrderEvent.placeOrderRetry).to(OrderState.placeOrderRetry)))
                        .transit(from(OrderState.placeOrderRetry, on(OrderEvent.waitForDrivers).to(OrderState.waitForDrivers)))
                        .transit(from(OrderState.goingToDestination, on(OrderEvent.orderFinished).to(OrderState.orderFinished)))
                        .transit(from(OrderState.confirmOrder, on(OrderEvent.setupOrder).to(OrderState.setupOrder),
                                on(OrderEvent.placeOrder).to(OrderState.placeOrder)))
                        .transit(from(OrderState.placeScheduledOrder, on(OrderEvent.confirmOrder).to(
                                OrderState.confirmScheduledOrder)))
                        .transit(from(OrderState.confirmScheduledOrder, on(OrderEvent.placeOrder).to(
                                OrderState.submitScheduledOrder)))
                        .transit(from(OrderState.submitScheduledOrder, on(OrderEvent.scheduledOrder).to(
                                OrderState.scheduledOrder)))
                        .transit(from(OrderState.linkedOrder, on(OrderEvent.orderCanceledByChild).to(OrderState.setupOrder),
                                on(OrderEvent.childNotPresent).to(OrderState.setupOrder),
                                on(OrderEvent.orderCanceledByDriver).to(OrderState.setupOrder),
                                on(OrderEvent.linkedOrderFinished).to(OrderState.linkedOrderFinished)))
                        .transit(from(OrderState.canceledByDriver, on(OrderEvent.placeOrder).to(OrderState.placeOrder)));
        // Built after the table, with this object as the handler holder, starting at the initial
        // state's id; currentState and Flow.getNextState read their state from this machine.
        stateMachine = new TinyMachine(this, OrderState.initial.id);
    }


    /**
     * Entry point for callers in the package; the machine routes the event to onEvent.
     */
    void submit(OrderEvent event) {
        stateMachine.fireEvent(event);
    }

    // Handles events in any state and moves the machine along the configured flow
    @StateHandler(state = -2147483648)
    public void onEvent(OrderEvent orderEvent) {
        // Read before the transition so the debug line can show where the step started.
        OrderState current = currentState();
        // Null when neither the catch-all rules nor the current state's rules know the event.
        OrderState target = flow.getNextState(orderEvent);
        if (target != null) {
            // The context is updated before transitionTo, so anything reading it during or after
            // the move sees the new event and target state.
            orderContext.setOrderEvent(orderEvent);
            orderContext.setOrderState(target);
            stateMachine.transitionTo(target.id);
            flowBackstack.push(new FlowbackstackEntry(target, orderEvent));
        } else {
            // The FlowException is created only to attach a stack trace to the log; the machine
            // state, context and backstack are left unchanged.
            Timber.e(new FlowException(), "no transition for event: %s, backstack: %s", orderEvent,
                    backstackEntriesToString());
        }
        // Runs on both branches, so a rejected event logs a null target.
        Timber.d("transit: %s -> %s, event: %s", current, target, orderEvent);
    }

    /**
     * Each handler below is bound to one numeric state id with type 0 and only forwards a single
     * call, passing the shared context, to the action handler.
     */
    @StateHandler(state = 1, type = 0)
    public void onSetupOrder() {
        submit(handler -> handler.onSetupOrder(orderContext));
    }

    @StateHandler(state = 2, type = 0)
    public void onConfirmOrder() {
        submit(handler -> handler.onConfirmOrder(orderContext));
    }

    @StateHandler(state = 3, type = 0)
    public void onPlaceOrder() {
        submit(handler -> handler.onPlaceOrder(orderContext));
    }

    @StateHandler(state = 5, type = 0)
    public void onWaitForDrivers() {
        submit(handler -> handler.onWaitForDrivers(orderContext));
    }

    @StateHandler(state = 6, type = 0)
    public void onDriverFound() {
        // Bound to state 6 and forwards onNoDriverFound, whatever the method name says.
        submit(handler -> handler.onNoDriverFound(orderContext));
    }

    @StateHandler(state = 7, type = 0)
    public void onDriverIncoming() {
        submit(handler -> handler.onDriverIncoming(orderContext));
    }

    @StateHandler(state = 8, type = 0)
    public void onGoingToDestination() {
        submit(handler -> handler.onGoingToDestination(orderContext));
    }

    @StateHandler(state = 9, type = 0)
    public void onOrderFinished() {
        // Two separate actions, sent in this order: the finish callback first, then onGetContext.
        submit(handler -> handler.onOrderFinished(orderContext));
        submit(handler -> handler.onGetContext(orderContext));
    }

    @StateHandler(state = 11, type = 0)
    public void onAdjustingCurrentOrder() {
        submit(handler -> handler.onAdjustingCurrentOrder(orderContext));
    }

    @StateHandler(state = 10, type = 0)
    public void onShowLinkedOrder() {
        submit(handler -> handler.onShowLinkedOrder(orderContext));
    }

    @StateHandler(state = 4, type = 0)
    public void onPlaceScheduledOrder() {
        submit(handler -> handler.onPlaceScheduledOrder(orderContext));
    }

    @StateHandler(state = 12, type = 0)
    public void onCancelOrder() {
        submit(handler -> handler.onCancelCurrentOrder(orderContext));
    }

    @StateHandler(state = 13, type = 0)
    public void onCancelByDriver() {
        submit(handler -> handler.onCanceledByDriver(orderContext));
    }

    @StateHandler(state = 15, type = 0)
    public void onConfirmScheduledOrder() {
        submit(handler -> handler.onConfirmScheduledOrder(orderContext));
    }

    @StateHandler(state = 16, type = 0)
    public void onSubmitScheduledOrder() {
        submit(handler -> handler.onSubmitScheduledOrder(orderContext));
    }

    @StateHandler(state = 17, type = 0)
    public void onScheduledOrder() {
        submit(handler -> handler.onScheduledOrder(orderContext));
    }

    @StateHandler(state = 18, type = 0)
    public void onPlaceOrderRetry() {
        submit(handler -> handler.onPlaceOrderRetry(orderContext));
    }

    /**
     * Overload taking an Action; the public submit takes an OrderEvent instead.
     */
    private void submit(Action<OrderStateHandler> action) {
        actionHandler.call(action);
    }

    private Flow flow() {
        return new Flow();
    }

    /**
     * The helpers here let the constructor read as a DSL: from and fromAny build a Path, on starts
     * a Transition that to completes.
     */
    private Path from(OrderState from, Transition... to) {
        return new Path().from(from).transit(to);
    }

    private Path fromAny(Transition... to) {
        return new Path().fromAny().transit(to);
    }

    private Transition on(OrderEvent event) {
        return new Transition().on(event);
    }

    /**
     * Maps the machine's integer id back to the enum through OrderState.stateForId.
     */
    private OrderState currentState() {
        return OrderState.stateForId(getCurrentStateId());
    }

    int getCurrentStateId() {
        return stateMachine.getCurrentState();
    }

    /**
     * Inner rather than static because getNextState uses the outer currentState. A second fromAny
     * path would replace the first instead of merging.
     */
    private class Flow {
        Map<OrderState, Path> paths = new HashMap<>();
        Path any;

        /**
         * For a state seen before, the new transitions are added with putAll, so an event listed
         * twice for one state keeps the later target.
         */
        Flow transit(Path path) {
            if (path.fromAny) {
                any = path;
            } else {
                Path existingPath = paths.get(path.from);
                if (existingPath != null) {
                    existingPath.transitions.putAll(path.transitions);
                } else {
                    paths.put(path.from, path);
                }
            }
            return this;
        }

        /**
         * Example: in setupOrder with confirmOrder, the catch-all rules lack that event, so the
         * setupOrder path gives confirmOrder. In waitForDrivers with setupOrder, the catch-all
         * rule answers setupOrder before the state's own path is checked.
         */
        OrderState getNextState(OrderEvent onEvent) {
            OrderState next = null;
            OrderState current = currentState();
            if (any != null && any.transitions.containsKey(onEvent)) {
                next = any.transitions.get(onEvent);
            } else if (paths.containsKey(current)) {
                Path forCurrentState = paths.get(current);

                next = forCurrentState.transitions.get(onEvent);
            }

            return next;
        }
    }

    /**
     * Either fromAny is set or from holds the source state; Flow.transit checks fromAny first.
     */
    private class Path {
        OrderState from;
        boolean fromAny;
        Map<OrderEvent, OrderState> transitions = new HashMap<>();

        Path fromAny() {
            fromAny = true;
            return this;
        }

        Path from(OrderState s) {
            from = s;
            return this;
        }

        /**
         * Within one path a repeated event keeps the last Transition's target.
         */
        Path transit(Transition... transitions) {
            for (Transition t : transitions) {
                this.transitions.put(t.on, t.to);
            }
            return this;
        }
    }

    /**
     * Stays incomplete until to is called; a Transition without it would map its event to null,
     * which onEvent treats as no transition.
     */
    private class Transition {
        OrderEvent on;
        OrderState to;

        Transition on(OrderEvent event) {
            this.on = event;
            return this;
        }

        Transition to(OrderState state) {
            this.to = state;
            return this;
        }
    }

    private static class FlowException extends RuntimeException {
    }

    /**
     * Records the target state and the event that led there; it is used only in the failure log.
     */
    private static class FlowbackstackEntry {
        final OrderState state;
        final OrderEvent event;

        FlowbackstackEntry(OrderState state, OrderEvent event) {
            this.state = state;
            this.event = event;
        }
    }

    /**
     * Walks the deque from the head, so the output lists the newest steps first, each as
     * state/event joined by "<-", for example placeOrder/placeOrder<-setupOrder/initialize.
     */
    private String backstackEntriesToString() {
        StringBuilder b = new StringBuilder(512);
        int printed = 0;
        for (FlowbackstackEntry e : flowBackstack) {
            // The post-increment lets entries 0 to 24 through and stops at the twenty-sixth, so at
            // most 25 steps are printed.
            if (printed++ >= 25) break;
            if (b.length() > 0) {
                b.append("<-");
            }
            b.append(e.state).append('/').append(e.event);
        }
        return b.toString();
    }
}
