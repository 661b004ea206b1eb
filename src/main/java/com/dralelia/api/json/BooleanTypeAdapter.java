/*
 * Gson adapter that reads a lenient JSON boolean from a real boolean, a number or a string, and
 * writes it back as a plain boolean or null.
 */
package com.dralelia.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        Boolean value;
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                value = null;
                break;
            case BOOLEAN:
                value = in.nextBoolean();
                break;
            // Numeric strings count by value, so "1" and "-3" become true and "0" false; other
            // strings fall back to Boolean.parseBoolean, so "TRUE" is true while "yes" and "" are
            // false.
            case STRING:
                String s = in.nextString();
                try {
                    // try parse as integer
                    int i = Integer.valueOf(s);
                    value = i != 0;
                } catch (Exception e) {
                    value = Boolean.parseBoolean(s);
                }
                break;
            // Any nonzero number is true; nextInt throws for a fractional value such as 1.5, and
            // that exception leaves read.
            case NUMBER:
                int i = in.nextInt();
                value = i != 0;
                break;
            // Objects and arrays end here with an IllegalStateException instead of a value.
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
        return value;
    }
}
