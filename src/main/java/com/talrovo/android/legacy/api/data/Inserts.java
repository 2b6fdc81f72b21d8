package com.talrovo.android.legacy.api.data;

import logging.AppLogger;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Represents inserts data for an event.  See the Insert class documentation for a description of these objects.
 */
public class Inserts {
    private Insert[] items;

    public Inserts(Insert[] items) {
        this.items = items;
    }

    /**
     * Returns null, rather than throwing, for an index at or past the end of the array.
     */
    public Insert get(int idx) {
        if (idx < items.length) {
            return items[idx];
        } else {
            return null;
        }
    }

    /**
     * Fixed-size list backed by the array. set writes through to it, while add and remove throw
     * UnsupportedOperationException.
     */
    public List<Insert> getItems() {
        return Arrays.asList(items);
    }

    public int size() {
        return items.length;
    }

    /**
     * Inserts data can appear in two formats.  In the deprecated format, inserts data is a JSON Object which
     * maps each card ID to a set of key-value pairs.  In the more recent format, inserts data is a JSON array with a "card_id" property for each element.
     */
    public static class InsertsDeserializer implements JsonDeserializer<Inserts> {

        private final String TAG = getClass().getName();

        @Override
        public Inserts deserialize(JsonElement json, Type type,
                                   JsonDeserializationContext context) throws JsonParseException {

            // Stays null, and is returned as null, when json is neither an array nor an object.
            Inserts inserts = null;

            if (json.isJsonArray()) {
                // Parse as Insert array -- later data format
                AppLogger.log("Found inserts data, parsing as array");
                Insert[] aitems = context.deserialize(json.getAsJsonArray(), Insert[].class);
                inserts = new Inserts(aitems);
            } else if (json.isJsonObject()) {
                // Old data format -- parse as Map
                AppLogger.log("Found old-format inserts data, parsing as map");
                JsonObject jObj = json.getAsJsonObject();
                List<Insert> tmpInserts = new ArrayList<Insert>();

                // An empty object yields an Inserts of size zero. Order follows the object's entry
                // iteration, not the card IDs.
                for (Map.Entry<String, JsonElement> elem : jObj.entrySet()) {
                    String cardId = elem.getKey();
                    Insert insert = context.deserialize(elem.getValue(), Insert.class);
                    // The map key always wins over any card_id given inside the value.
                    insert.cardId = cardId;
                    tmpInserts.add(insert);
                }

                // Convert List to Array
                Insert[] aitems = tmpInserts.toArray(new Insert[tmpInserts.size()]);
                inserts = new Inserts(aitems);
            }

            return inserts;
        }
    }
}
