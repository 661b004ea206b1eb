/*
 * Answers requests to the two Google web services from parsed coordinates alone, unlike the real
 * services: every query parameter but origin, destination, origins and destinations is ignored, so
 * an API key, travel mode, waypoints or alternatives change nothing, and a directions reply holds
 * at most one route with one leg.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.maps.internal.PolylineEncoding;
import com.google.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * Small replacement for Google's Directions and Distance Matrix web services, answering in the JSON
 * that google-maps-services reads: the route is the straight line between the two points, cut
 * into a few steps; the distance is the great-circle distance and the duration that distance at
 * the city speed of Backend. A point that is not "lat,lng" is not found.
 */
final class GoogleWebServices {

    private static final int STEPS = 4;

    private GoogleWebServices() {
    }

    static JsonObject answer(String path, HttpUrl url) {
        JsonObject reply = new JsonObject();
        if (path.startsWith("/maps/api/directions/")) {
            LatLng origin = point(url.queryParameter("origin"));
            LatLng destination = point(url.queryParameter("destination"));
            reply.add("routes", new JsonArray());
            reply.addProperty("status", origin == null || destination == null ? "NOT_FOUND" : "OK");
            if (origin != null && destination != null) {
                reply.getAsJsonArray("routes").add(route(origin, destination));
            }
        } else if (path.startsWith("/maps/api/distancematrix/")) {
            reply.addProperty("status", "OK");
            reply.add("origin_addresses", new JsonArray());
            reply.add("destination_addresses", new JsonArray());
            reply.add("rows", new JsonArray());
            for (String from : url.queryParameter("origins").split("\\|")) {
                JsonArray elements = new JsonArray();
                for (String to : url.queryParameter("destinations").split("\\|")) {
                    LatLng origin = point(from);
                    LatLng destination = point(to);
                    JsonObject element = origin == null || destination == null ? new JsonObject() : leg(origin, destination);
                    element.addProperty("status", origin == null || destination == null ? "NOT_FOUND" : "OK");
                    elements.add(element);
                }
                JsonObject row = new JsonObject();
                row.add("elements", elements);
                reply.getAsJsonArray("rows").add(row);
                // The real service returns resolved, formatted addresses here; this stub echoes
                // each request text exactly as it was sent, one entry per origin and one per
                // destination.
                reply.getAsJsonArray("origin_addresses").add(from);
            }
            for (String to : url.queryParameter("destinations").split("\\|")) {
                reply.getAsJsonArray("destination_addresses").add(to);
            }
        } else {
            reply.addProperty("status", "INVALID_REQUEST");
        }
        return reply;
    }

    private static JsonObject route(LatLng origin, LatLng destination) {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= STEPS; i++) {
            points.add(new LatLng(origin.lat + (destination.lat - origin.lat) * i / STEPS, origin.lng + (destination.lng - origin.lng) * i / STEPS));
        }
        JsonObject leg = leg(origin, destination);
        JsonArray steps = new JsonArray();
        for (int i = 0; i < STEPS; i++) {
            JsonObject step = leg(points.get(i), points.get(i + 1));
            step.addProperty("travel_mode", "DRIVING");
            step.add("polyline", polyline(points.subList(i, i + 2)));
            steps.add(step);
        }
        leg.add("steps", steps);
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", location(new LatLng(Math.max(origin.lat, destination.lat), Math.max(origin.lng, destination.lng))));
        bounds.add("southwest", location(new LatLng(Math.min(origin.lat, destination.lat), Math.min(origin.lng, destination.lng))));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("overview_polyline", polyline(points));
        route.add("legs", new JsonArray());
        route.getAsJsonArray("legs").add(leg);
        route.addProperty("summary", "straight line");
        return route;
    }

    private static JsonObject leg(LatLng from, LatLng to) {
        double metres = Backend.distance(from.lat, from.lng, to.lat, to.lng);
        long seconds = Math.round(metres / Backend.CITY_SPEED);
        JsonObject leg = new JsonObject();
        leg.add("start_location", location(from));
        leg.add("end_location", location(to));
        leg.add("distance", value(Math.round(metres), String.format(Locale.US, "%.1f km", metres / 1000)));
        leg.add("duration", value(seconds, (seconds + 59) / 60 + " mins"));
        return leg;
    }

    private static JsonObject value(long value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("value", value);
        object.addProperty("text", text);
        return object;
    }

    private static JsonObject location(LatLng point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point.lat);
        location.addProperty("lng", point.lng);
        return location;
    }

    private static JsonObject polyline(List<LatLng> points) {
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", PolylineEncoding.encode(points));
        return polyline;
    }

    private static LatLng point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
