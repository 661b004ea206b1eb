/*
 * Exercises OrderStateViewModel on a fresh OrderContext without the service, submitting events and
 * checking the resulting state and handler callbacks. A dynamic proxy implements OrderStateHandler
 * and records the name of each callback, so a test can compare the exact sequence of actions the
 * view model emitted. The second test feeds server orders parsed with Gson to recover a ride and
 * then to end it.
 */
package com.dralelia.client.model.order;

import com.dralelia.api.model.Order;
import com.dralelia.data.DataStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The order flow's rules: which event moves which state, and what it tells the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    private OrderContext context;
    private OrderStateViewModel viewModel;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        context = new OrderContext();
        viewModel = new OrderStateViewModel(context, new DataStore(RuntimeEnvironment.getApplication()));
        // Every handler method has only its name recorded and returns null.
        OrderStateHandler handler = (OrderStateHandler) Proxy.newProxyInstance(OrderStateHandler.class.getClassLoader(),
                new Class[]{OrderStateHandler.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // Each action is run against the recording handler as soon as it is emitted, so calls
        // grows in emission order.
        viewModel.getActionObservable().subscribe(action -> action.invoke(handler));
        // Initialization puts the context in setupOrder and records the first onSetupOrder.
        viewModel.submitEvent(OrderEvent.initialize);
    }

    @After
    public void tearDown() {
        // Drops every Toothpick scope so that nothing built during one test is reused in the next.
        Toothpick.reset();
    }

    @Test
    public void eventsMoveOnlyAlongTheFlow() {
        assertEquals(OrderState.setupOrder, context.getOrderState());
        // a ride cannot finish before it is ordered
        viewModel.submitEvent(OrderEvent.orderFinished);
        // The refused event changes neither the state nor the calls list.
        assertEquals(OrderState.setupOrder, context.getOrderState());

        viewModel.submitEvent(OrderEvent.confirmOrder);
        viewModel.submitEvent(OrderEvent.placeOrder);
        viewModel.submitEvent(OrderEvent.waitForDrivers);
        viewModel.submitEvent(OrderEvent.noDriversFound);
        viewModel.submitEvent(OrderEvent.placeOrderRetry);
        assertEquals(OrderState.placeOrderRetry, context.getOrderState());
        // setupOrder is taken from any state
        viewModel.submitEvent(OrderEvent.setupOrder);
        // Handler names do not mirror the events one for one: noDriversFound is answered by
        // onNoDriverFound.
        assertEquals(Arrays.asList("onSetupOrder", "onConfirmOrder", "onPlaceOrder", "onWaitForDrivers", "onNoDriverFound",
                "onPlaceOrderRetry", "onSetupOrder"), calls);
    }

    @Test
    public void aRunningOrderFromTheServerIsRecovered() {
        // A picked order with ongoing status maps to goingToDestination; its address becomes the
        // pickup's first line and its taxiType id 1 the ride type.
        Order order = new Gson().fromJson("{\"id\":5,\"state\":\"picked\",\"status\":\"ongoing\",\"address\":\"King Fahd Road\","
                + "\"lat\":24.7136,\"lng\":46.6753,\"taxiType\":{\"id\":1}}", Order.class);
        viewModel.recoverOrder(order);
        assertEquals(OrderState.goingToDestination, context.getOrderState());
        assertSame(order, context.getOrder());
        assertEquals("King Fahd Road", context.getPickup().getAddressLine(0));
        assertEquals(1L, context.getRideType().getId().longValue());

        // the same order dropped by the server finishes the ride
        Order dropped = new Gson().fromJson("{\"id\":5,\"state\":\"dropped\",\"status\":\"finished\"}", Order.class);
        // An update for the same id replaces the held order with the new object and, being dropped
        // and finished, ends the ride.
        viewModel.adjustCurrentOrder(dropped);
        assertEquals(OrderState.orderFinished, context.getOrderState());
        assertSame(dropped, context.getOrder());
    }
}
