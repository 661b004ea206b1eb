package com.dralelia.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dralelia.api.model.SurgeInfo;

import java.io.IOException;

import timber.log.Timber;

/**
 * Read-only adapter: write always emits null, so a SurgeInfo does not survive being serialized and
 * read back through it.
 */
public class SurgeInfoTypeAdapter extends TypeAdapter<SurgeInfo> {

    @Override
    public void write(JsonWriter out, SurgeInfo value) throws IOException {
        out.nullValue();
    }

    @Override
    public SurgeInfo read(JsonReader in) throws IOException {
        // Returned even after a parse error, carrying whatever fields were set before the failure.
        SurgeInfo surgeInfo = new SurgeInfo();
        try {
            in.beginObject();
            String name = null;
            // Skips outer fields until the "surge" key. If that key is absent, the loop ends at
            // the end of the object and surgeInfo stays unfilled.
            while (in.hasNext()) {
                name = in.nextName();
                if ("surge".equals(name)) {
                    break;
                } else {
                    in.skipValue(); // just skip unknown fields
                }
            }
            JsonToken token = in.peek();
            if (token == JsonToken.BEGIN_OBJECT) {
                    /* it looks like
                    "surge": {
                        "increase_percent": 5.0,
                        "occupation_percent": 70.0
                    }*/
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    switch (key) {
                        case "occupation_percent":
                            surgeInfo.setOccupationPercent(in.nextDouble());
                            break;
                        case "increase_percent":
                            surgeInfo.setIncreasePercent(in.nextDouble());
                            break;
                        default:
                            in.skipValue(); // just skip unknown fields
                            break;
                    }
                }
                // Enabled is switched on only when increase_percent was present. An object with
                // only occupation_percent leaves it unset.
                if (surgeInfo.getIncreasePercent() != null) {
                    surgeInfo.setEnabled(true);
                }
                // Closes the inner surge object. The outer one is closed further down.
                in.endObject();

            } else if ("surge".equals(name)) {

                // Other token kinds, such as a number or null, leave enabled unset.
                switch (token) {
                    case BOOLEAN:
                            /* it looks like
                             "surge": false
                             */
                        surgeInfo.setEnabled(in.nextBoolean());
                        break;
                    case STRING:
                            /* it looks like
                             "surge": "true"
                             */
                        surgeInfo.setEnabled(Boolean.valueOf(in.nextString()));
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            // Fields after the surge key are skipped, so the outer object is closed where it ends.
            while (in.hasNext()) {
                in.nextName();
                in.skipValue();
            }
            in.endObject();
        } catch (Exception e) {
            // All malformed input is logged and swallowed here, so callers never see an exception
            // from this adapter.
            Timber.e(e, "failed to parse SurgeInfo");
        }
        Timber.d("parsed surge info: %s", surgeInfo);
        return surgeInfo;
    }
}
