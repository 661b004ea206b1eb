/*
 * Gson adapter that maps a payment type to and from its numeric id. On read, the id arrives as a
 * JSON number or a numeric string and PaymentType.valueOfId turns it into a value. On write, the
 * id field is emitted, which is the form read expects. A string that cannot be turned into a value
 * is logged and yields null, so one bad field does not fail the whole document.
 */
package com.dralelia.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dralelia.api.model.PaymentType;

import java.io.IOException;

import timber.log.Timber;

public class PaymentTypeAdapter extends TypeAdapter<PaymentType> {

    @Override
    public void write(JsonWriter out, PaymentType value) throws IOException {
        if (value != null) {
            // Writes the id field, the same number that read hands to PaymentType.valueOfId.
            out.value(value.id);
        } else {
            out.nullValue();
        }
    }

    @Override
    public PaymentType read(JsonReader in) throws IOException {
        PaymentType value = null;
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                break;
            // "2" goes through Integer.valueOf to valueOfId; "card" throws NumberFormatException,
            // which is logged and leaves null, as does any exception valueOfId throws here.
            case STRING:
                String s = in.nextString();
                try {
                    // try parse as integer
                    value = PaymentType.valueOfId(Integer.valueOf(s));
                } catch (Exception e) {
                    Timber.w("failed to parse PaymentType from value: %s", s);
                }
                break;
            // Unlike the string branch, a failure from nextInt or valueOfId here is not caught and
            // leaves read.
            case NUMBER:
                int i = in.nextInt();
                value = PaymentType.valueOfId(i);
                break;
            default:
                throw new IllegalStateException("Expected STRING or NUMBER but was " + token);
        }
        return value;
    }
}
